/*
 * Second appearance step: lists appearance defect subtypes in one RadioGroup, and Save starts
 * RFIDReader_Rework. The checked label goes as "defectsubtype", plus the "reworktype",
 * "defectstype" and "ScanType" extras this screen was started with. Save does nothing but prompt
 * while the group has no checked button. exit offers a yes/no dialog that only shows toasts.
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

public class AppearanceSubType extends AppCompatActivity {
    String reworktype = "", defectstype = "", defectsubtype = "", scantype="";
    RadioButton colorshadevariation, poorironing, creasemark, flodmark, sewn, overpressed, shapeoff;
    Button save;
    Context context;
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearance_sub_type);
        // The extras come from the intent Appearance builds, which puts these three keys.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");
        context = getApplicationContext();
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        colorshadevariation = findViewById(R.id.colorshadeid);
        poorironing = findViewById(R.id.poorironingid);
        creasemark = findViewById(R.id.creasemarkid);
        flodmark = findViewById(R.id.flodmarkid);
        sewn = findViewById(R.id.sewnid);
        overpressed = findViewById(R.id.overpressedid);
        shapeoff =findViewById(R.id.shapeoffid);
        radioGroup = findViewById(R.id.radiogroupid);
        save = findViewById(R.id.saveid);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -1 means no subtype is checked yet, so the user is prompted and no screen is
                // started.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(AppearanceSubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Re-reading the extra returns the same value onCreate stored, since the
                    // intent has not changed.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // Finds the checked button by ID to take its label text.
                    RadioButton radioButton = findViewById(selectedId);
                    Intent intent = new Intent(AppearanceSubType.this, RFIDReader_Rework.class);
                    intent.putExtra("defectsubtype", radioButton.getText());
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("defectstype", defectstype);
                    intent.putExtra("ScanType", scantype);
                    // The current screen remains on the back stack beneath RFIDReader_Rework.
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * Both dialog buttons only show a toast; no data is written and the screen stays open.
     */
    public void exit() {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(AppearanceSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(AppearanceSubType.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
