/*
 * Last step of the measurements path: the user picks one sub-type from a single radio group, and
 * Save starts RFIDReader_Rework with that label plus the rework type, defect type and scan type
 * received from Measurements. No record is written in this class; the values only move on in the
 * intent. exit() builds a separate confirmation dialog whose buttons only show toasts.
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

public class MeasurementsSubType extends AppCompatActivity {
    RadioGroup radioGroup;
    RadioButton outsideseam;
    Button save;
    Context context;
    String reworktype = "";
    String defectstype = "";
    String defectsubtype = "";
    String scantype="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurements_sub_type);
        // Needs extras "reworktype", "defectstype" and "ScanType" as sent by Measurements; a
        // missing key leaves its field null.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");
        context = getApplicationContext();
        // Shows both received values as "1 : <rework type> ,  2 : <defect type>".
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();


        outsideseam = (RadioButton) findViewById(R.id.outsideid);


        radioGroup = (RadioGroup) findViewById(R.id.radiogroupid);

        save = (Button) findViewById(R.id.saveid);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 means no button in the group is checked; then only a warning toast appears.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(MeasurementsSubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads the same extra that onCreate read, so defectstype keeps the value the
                    // screen was opened with.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    int radioId = radioGroup.getCheckedRadioButtonId();

                    RadioButton radioButton = findViewById(radioId);
                    Intent intent = new Intent(MeasurementsSubType.this, RFIDReader_Rework.class);
                    // The checked button's label becomes "defectsubtype"; the other three values
                    // pass through unchanged.
                    intent.putExtra("defectsubtype", radioButton.getText());
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("defectstype", defectstype);
                    intent.putExtra("ScanType", scantype);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks "Are you sure you want to save ?"; "Yes" shows "Saved successfully", "No" shows
     * "Failed", and neither choice does anything else.
     */
    public void exit() {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MeasurementsSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MeasurementsSubType.this, "Failed", Toast.LENGTH_SHORT).show();

                    }
                }).show();

    }
}
