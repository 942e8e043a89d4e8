/*
 * Asks for one transponder defect sub-type and hands the full selection to the rework reader
 * screen. onCreate reads reworktype, defectstype and ScanType from the Intent that Transponder
 * sends, and shows the first two in a toast. Save requires a checked button, then starts
 * RFIDReader_Rework with the three values plus the button's label as defectsubtype. exit() is a
 * separate confirmation dialog that only shows a toast for each answer.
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

public class TransponderSubType extends AppCompatActivity {
    RadioGroup radioGroup;
    Button save;
    RadioButton missingtransponder,gelout,pealout;
    Context context;
    String reworktype="",defectstype="",defectsubtype="",scantype="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transponder_sub_type);

        missingtransponder=(RadioButton)findViewById(R.id.missingtransponderid);
        gelout=(RadioButton)findViewById(R.id.geloutid);
        pealout=(RadioButton)findViewById(R.id.pealout);

        save=(Button)findViewById(R.id.saveid);
        radioGroup=(RadioGroup)findViewById(R.id.radiogroupid);

        // These keys must match the ones Transponder puts in its Intent; a key it did not set
        // reads as null.
        reworktype=getIntent().getExtras().getString("reworktype");
        defectstype=getIntent().getExtras().getString("defectstype");
        scantype=getIntent().getExtras().getString("ScanType");


        context=getApplicationContext();
        // String concatenation prints a null extra as "null" in this toast.
        Toast.makeText(context, "1 : "+reworktype+" ,  2 : "+defectstype, Toast.LENGTH_SHORT).show();

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no button in the group is checked.
                if(radioGroup.getCheckedRadioButtonId()==-1)
                {
                    Toast.makeText(TransponderSubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                }
                else
                {

                         defectstype=getIntent().getExtras().getString("defectstype");

                    // The checked id belongs to a button in this layout, so the lookup finds it;
                    // its text is the sub-type label.
                    RadioButton rb=(RadioButton)findViewById(radioGroup.getCheckedRadioButtonId());
                    Intent intent = new Intent(TransponderSubType.this, RFIDReader_Rework.class);
                    intent.putExtra("defectsubtype", rb.getText());
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("defectstype", defectstype);
                    intent.putExtra("ScanType", scantype);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds and shows a Yes/No dialog; each answer only displays a toast, and no data is written
     * here.
     */
    public void exit()
    {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(TransponderSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(TransponderSubType.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
