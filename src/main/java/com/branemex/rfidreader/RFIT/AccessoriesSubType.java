/*
 * Second step of the accessories defect flow: shows accessory defect subtypes in a single
 * RadioGroup and, on Save, starts RFIDReader_Rework. The chosen button's text goes as
 * "defectsubtype", together with the "reworktype", "defectstype" and "ScanType" values from this
 * activity's own intent. onCreate reads those extras and wires the Save button. Nothing is sent on
 * until a button in the group is checked. exit builds a yes/no confirmation dialog whose buttons
 * only show a toast.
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

public class AccessoriesSubType extends AppCompatActivity {
    String reworktype = "", defectstype = "", defectsubtype = "", scantype="";
    RadioButton wrongaccessories, pressbutton, fabrictornaroundbutton, damagedaccessories, sharpedges, colordischarged,
            mulfunction, zipperslider, missingzipper, wavyzipper, poorsettingzipper;
    Button save;
    Context context;
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories_sub_type);
        // These keys are the ones Accessories puts into the intent it starts; the activity cannot
        // proceed without that intent's extras.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");
        context = getApplicationContext();
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        wrongaccessories = findViewById(R.id.wrongaccessoriesid);
        pressbutton = findViewById(R.id.pressbuttonid);
        fabrictornaroundbutton = findViewById(R.id.fabrictornaroundid);
        damagedaccessories = findViewById(R.id.damagedaccessoriesid);
        sharpedges = findViewById(R.id.sharpedgesid);
        colordischarged = findViewById(R.id.colordischargedid);
        mulfunction = findViewById(R.id.mulfunctionid);
        zipperslider = findViewById(R.id.zippersliderid);
        missingzipper = findViewById(R.id.missingzipperid);
        wavyzipper = findViewById(R.id.wavyzipperid);
        poorsettingzipper = findViewById(R.id.poorsettingid);
        radioGroup = findViewById(R.id.radiogroupid);
        save = findViewById(R.id.saveid);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when nothing in the group is checked, so the
                // user is prompted and stays on this screen.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(AccessoriesSubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads defectstype again from the same intent extras, so the value sent on
                    // matches what onCreate stored.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // The checked button is looked up by its ID so that its label text, not the
                    // numeric ID, becomes "defectsubtype".
                    RadioButton radioButton = findViewById(selectedId);
                    Intent intent = new Intent(AccessoriesSubType.this, RFIDReader_Rework.class);
                    intent.putExtra("defectsubtype", radioButton.getText());
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("defectstype", defectstype);
                    intent.putExtra("ScanType", scantype);
                    // This activity is not finished here, so it stays on the back stack beneath
                    // the reader screen.
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Confirmation dialog: Yes shows a success toast and No a failure toast. Neither button writes
     * data or closes the screen.
     */
    public void exit() {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(AccessoriesSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(AccessoriesSubType.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
