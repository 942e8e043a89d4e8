/*
 * A screen where the user picks one defect subtype from a radio group. It reads the reworktype,
 * defectstype and ScanType extras from the launching intent and, on save, forwards them with the
 * checked button's label to RFIDReader_Rework. exit() shows a yes/no dialog whose buttons only
 * show toasts.
 */
package com.branemex.rfidreader.RFIT;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;
import com.branemex.rfidreader.RFIDReader_Rework;

public class MaterialDefectSubType extends AppCompatActivity
{
	
	/**
	 * These buttons are looked up but never read directly. The save handler finds the checked one
	 * through radioGroup and uses its label as the subtype.
	 */
	RadioButton brokenyarn,slubyarn,dyebars,needlelines,dropstitches,holes,fabrictron,permanentcreaselines,permanentfoldlines;
    RadioGroup radioGroup;
    Button save;
	
	Context context;
    String reworktype,defectstype,defectsubtype,scantype;

	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_material_defect_sub_type);
        
        // The empty defaults are overwritten right away. The launching intent must carry extras,
        // or getExtras() returns null and onCreate throws.
        reworktype = "";
        defectstype = "";
        defectsubtype = "";
        scantype = "";
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");
        
        context = getApplicationContext();
        // Echoes the two received values on screen as "1 : reworktype ,  2 : defectstype".
        Toast.makeText(context, "1 : "+reworktype+" ,  2 : "+defectstype, Toast.LENGTH_SHORT).show();
        
        brokenyarn = (RadioButton)findViewById(R.id.brokenyarnid);
        slubyarn = (RadioButton)findViewById(R.id.slubyarnid);
        dyebars = (RadioButton)findViewById(R.id.dyebarsid);
        needlelines = (RadioButton)findViewById(R.id.needlelineid);
        dropstitches = (RadioButton)findViewById(R.id.dropstitchesid);
        holes = (RadioButton)findViewById(R.id.holesid);
        fabrictron = (RadioButton)findViewById(R.id.fabrictornid);
        permanentcreaselines = (RadioButton)findViewById(R.id.permanetcreaseid);
        permanentfoldlines = (RadioButton)findViewById(R.id.permanentfoldid);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroupid);
        save = (Button)findViewById(R.id.saveid);
        
        
        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getCheckedRadioButtonId returns -1 when nothing is checked, which blocks
                // navigation with a prompt.
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // -1 means no defect is selected
                if (selectedId == -1) {
                    Toast.makeText(MaterialDefectSubType.this, "Please select defects",
                            Toast.LENGTH_SHORT).show();
                } else {
                    RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                    Intent in = new Intent(MaterialDefectSubType.this, RFIDReader_Rework.class);
                    // The label is put as a CharSequence extra, while the other three values
                    // travel as Strings.
                    in.putExtra("defectsubtype",radioButton.getText());
                    in.putExtra("reworktype",reworktype);
                    in.putExtra("defectstype",defectstype);
                    in.putExtra("ScanType",scantype);
                    // This activity is not finished, so pressing back from the next screen returns
                    // here with the choice still checked.
                    startActivity(in);
                }
            }
        });
    }
	
	
	 /**
	  * A confirmation dialog. "Yes" only shows "Saved successfully" and "No" only shows "Failed";
	  * neither one stores or sends anything.
	  */
	 public void exit()
    {
        new AlertDialog.Builder(MaterialDefectSubType.this) .setTitle("Information").setMessage("Are you sure you want to save ?").setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {public void onClick(DialogInterface dialog, int which) {
             Toast.makeText(MaterialDefectSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();

            }
        }).setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                Toast.makeText(MaterialDefectSubType.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }
	
	
	 
}
