/*
 * Collects one sub-defect choice and hands it on to the rework screen. onCreate reads the rework
 * type, defect type and scan type from the launching Intent's extras, shows the first two in a
 * toast, and wires the save button. Pressing save either prompts when nothing in the radio group
 * is checked, or starts RFIDReader_Rework with the checked button's label as "defectsubtype"
 * alongside the three received values. Nothing is stored by this activity itself.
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

public class PlacketFlyButtoningSubDefect extends AppCompatActivity {

    /**
     * The three option buttons are located in onCreate, but the save handler reads the choice
     * through radioGroup by checked id, so these references are not used to build the result.
     */
    RadioButton unevenplacketwidth, unevenplacketlength, visibleunderplacket;
    Button save;
    RadioGroup radioGroup;
    String reworktype = "", defectstype = "", defectsubtype = "", scantype = "";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placket_fly_buttoning_sub_defect);

        // Each of these calls needs the launching Intent to carry an extras bundle, because
        // getExtras() returns null when none were added and the chained getString would then
        // throw. Keys are case-sensitive, so "ScanType" must match the sender exactly. A missing
        // key yields null, which is later forwarded as is.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");

        context = getApplicationContext();

        // Shows the received values on entry; a missing extra appears as the text "null" through
        // string concatenation.
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        unevenplacketwidth = (RadioButton) findViewById(R.id.widthid);
        unevenplacketlength = (RadioButton) findViewById(R.id.lengthid);
        visibleunderplacket = (RadioButton) findViewById(R.id.visibleid);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroupid);

        save = (Button) findViewById(R.id.saveid);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // RadioGroup reports -1 when no button is checked, so the user must pick an option
                // before anything is sent.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(PlacketFlyButtoningSubDefect.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads the defect type again from the launching Intent, so the value
                    // forwarded is the one this screen was started with.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    // Looks up the checked button by the id the group reports. Its visible label,
                    // not the id, becomes the sub-type that is sent on.
                    RadioButton rb1 = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                    // Four extras travel on: the label as "defectsubtype", plus the three values
                    // received in onCreate under the same keys they arrived with.
                    Intent defects = new Intent(PlacketFlyButtoningSubDefect.this, RFIDReader_Rework.class);
                    defects.putExtra("defectsubtype", rb1.getText());
                    defects.putExtra("reworktype", reworktype);
                    defects.putExtra("defectstype", defectstype);
                    defects.putExtra("ScanType", scantype);
                    startActivity(defects);
                }
            }
        });
    }

    public void exit() {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(PlacketFlyButtoningSubDefect.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(PlacketFlyButtoningSubDefect.this, "Failed", Toast.LENGTH_SHORT).show();
            }

        })
                .show();

    }
}
