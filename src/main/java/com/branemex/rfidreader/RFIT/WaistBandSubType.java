/*
 * Collects the waistband defect sub-type and sends the complete defect selection to
 * RFIDReader_Rework. onCreate loads reworktype, defectstype and ScanType from the Intent that
 * WaistBand starts, echoes the first two in a toast, and binds the group and the Save button. Save
 * rejects an empty group; otherwise it starts the reader screen with those three values and the
 * checked button's label as defectsubtype. exit() shows a confirmation dialog whose answers only
 * produce toasts.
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

public class WaistBandSubType extends AppCompatActivity {

    RadioGroup radioGroup;
    Button save;
    RadioButton waistBand,poorfinishing,stretched;
    Context context;
    String reworktype="",defectstype="",defectsubtype="",scantype="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waist_band_sub_type);


        // Keys are case-sensitive and must match the sender: "ScanType" is capitalised, while
        // "reworktype" and "defectstype" are lower case.
        reworktype=getIntent().getExtras().getString("reworktype");
        defectstype=getIntent().getExtras().getString("defectstype");
        scantype=getIntent().getExtras().getString("ScanType");

        context=getApplicationContext();
        // String concatenation shows a null extra as "null" in this text.
        Toast.makeText(context, "1 : "+reworktype+" ,  2 : "+defectstype, Toast.LENGTH_SHORT).show();
        waistBand=(RadioButton)findViewById(R.id.unevenwaistbandid);
        poorfinishing=(RadioButton)findViewById(R.id.poorid);
        stretched=(RadioButton)findViewById(R.id.stretchedid);
        radioGroup=(RadioGroup)findViewById(R.id.radiogroupid);
        save=(Button)findViewById(R.id.saveid);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 is RadioGroup's value for no checked button.
                if(radioGroup.getCheckedRadioButtonId()==-1)
                {
                    Toast.makeText(WaistBandSubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                }
                else
                {

                    // The checked id is looked up across the whole layout, and the button's text
                    // is the sub-type label.
                    RadioButton rb=(RadioButton)findViewById(radioGroup.getCheckedRadioButtonId());
                    Intent intent = new Intent(WaistBandSubType.this, RFIDReader_Rework.class);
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
     * Confirmation dialog in which Yes toasts "Saved successfully" and No toasts "Failed"; nothing
     * else is done here.
     */
    public void exit()
    {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(WaistBandSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(WaistBandSubType.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
