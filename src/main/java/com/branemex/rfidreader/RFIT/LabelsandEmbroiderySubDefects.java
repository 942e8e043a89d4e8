/*
 * Shows the sub-defect choices for a label or embroidery defect and hands the full selection to
 * the RFID rework screen. onCreate reads the rework type, defect type and scan type from the
 * launching intent and binds one radio group and a save button. Save refuses to continue with
 * nothing checked; otherwise it starts RFIDReader_Rework with the checked button's label as
 * defectsubtype plus the three incoming values. exit() shows a yes/no confirmation that only
 * displays a toast for either answer.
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

public class LabelsandEmbroiderySubDefects extends AppCompatActivity {

    RadioGroup radioGroup;
    /**
     * Bound in onCreate; the selection itself is read through radioGroup's checked id.
     */
    RadioButton htlabel,labelfoldedbystitch,labelinsecuredstitch,missinglogolabel,missingsizelabel,wrongsizelabel,wronglabelposition;
    Button save ;
    /**
     * reworktype, defectstype and scantype come from the launching intent and are passed on
     * unchanged.
     */
    String reworktype ="" ,defectstype ="",defectsubtype ="", scantype ="";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labelsand_embroidery_sub_defects);
        // Requires extras on the intent, since getExtras() is dereferenced directly; an absent key
        // yields null.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");

        context = getApplicationContext();
        // Echoes the rework type and defect type that this screen received.
        Toast.makeText(context, "1 : "+reworktype+" ,  2 : "+defectstype, Toast.LENGTH_SHORT).show();
        missinglogolabel=(RadioButton) findViewById(R.id.missinglogolabelid);
        missingsizelabel=(RadioButton) findViewById(R.id.missingsizelabelid);
        htlabel=(RadioButton) findViewById(R.id.htlabelid);
        labelinsecuredstitch=(RadioButton) findViewById(R.id.insecrelystitchedid);
        labelfoldedbystitch=(RadioButton) findViewById(R.id.labelfoldedid);
        wronglabelposition=(RadioButton) findViewById(R.id.wrounglabelid);
        wrongsizelabel=(RadioButton) findViewById(R.id.wrongsizelabelid);

        // A single group allows at most one checked button, so no cross-group clearing is needed
        // here.
        radioGroup = (RadioGroup)findViewById(R.id.radiogroupid);
        save=(Button) findViewById(R.id.saveid);


        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // -1 from getCheckedRadioButtonId() means no button is checked.
                boolean msg = radioGroup.getCheckedRadioButtonId()==-1 ;
                if(msg) {
                    Toast.makeText(LabelsandEmbroiderySubDefects.this, "Please select defects",
                            Toast.LENGTH_SHORT).show();
                }
                else {

                    // Reads the same extra as onCreate, so the value is the one this screen was
                    // opened with.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    int radioButtonID = radioGroup.getCheckedRadioButtonId();

                    // The checked button's label text, not its id, becomes defectsubtype.
                    RadioButton radio1 = (RadioButton) findViewById(radioButtonID);
                    Intent i = new Intent(LabelsandEmbroiderySubDefects.this, RFIDReader_Rework.class);
                    i.putExtra("defectsubtype", radio1.getText());
                    i.putExtra("reworktype", reworktype);
                    i.putExtra("defectstype", defectstype);
                    i.putExtra("ScanType", scantype);

                    startActivity(i);
                }



            }
        });




    }

    /**
     * Builds and shows a confirmation dialog; Yes shows a "Saved successfully" toast, No shows
     * "Failed", and neither choice does anything else.
     */
    public void exit() {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        Toast.makeText(LabelsandEmbroiderySubDefects.this,"Saved successfully",Toast.LENGTH_SHORT).show();
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(LabelsandEmbroiderySubDefects.this,"Failed",Toast.LENGTH_SHORT).show();

                    }
                })
                .show();
    }

}
