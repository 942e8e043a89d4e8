/*
 * Gathers a single sub-defect choice from one radio group and forwards it to the rework screen.
 * onCreate pulls reworktype, defectstype and ScanType from the launching Intent, toasts the first
 * two and wires the save button. On save, an empty group produces a prompt. Otherwise
 * RFIDReader_Rework is started with the checked button's label as "defectsubtype" plus the three
 * received values.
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

public class PocketPocketFlapSubDefect extends AppCompatActivity {

    /**
     * Bound for the layout's two options; the chosen one is found again through radioGroup's
     * checked id, not through these fields.
     */
    RadioButton wrongpocket, incorrectpocket;
    Button save;
    RadioGroup radioGroup;
    String reworktype = "", defectstype = "", defectsubtype = "", scantype = "";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_pocket_flap_sub_defect);

        // getExtras() is null when the sender attached no extras, and each chained getString would
        // then throw. An absent key simply yields null here.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");

        context = getApplicationContext();

        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        wrongpocket = (RadioButton) findViewById(R.id.wrongid);
        incorrectpocket = (RadioButton) findViewById(R.id.incorrectid);

        radioGroup = (RadioGroup) findViewById(R.id.radiogroupid);

        save = (Button) findViewById(R.id.saveid);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A checked id of -1 is the group's empty state, so save does nothing but prompt
                // until one option is chosen.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(PocketPocketFlapSubDefect.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Refreshes defectstype from the launching Intent immediately before
                    // forwarding, so the outgoing value matches what this screen received.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    // The checked button's label text, not its numeric id, is what the rework
                    // screen receives as "defectsubtype".
                    RadioButton rb1 = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                    Intent defects = new Intent(PocketPocketFlapSubDefect.this, RFIDReader_Rework.class);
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
                        Toast.makeText(PocketPocketFlapSubDefect.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(PocketPocketFlapSubDefect.this, "Failed", Toast.LENGTH_SHORT).show();
            }

        })
                .show();

    }
}
