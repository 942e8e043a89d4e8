/*
 * Second step of the stitching-defect flow: lists stitching fault kinds in a single radio group.
 * It sends the chosen label, as defectsubtype, to RFIDReader_Rework. The reworktype, defectstype
 * and ScanType extras read in onCreate travel on unchanged, so the reader receives the full chain
 * of choices made across both screens. exit() offers a Yes/No dialog that only reports the choice
 * with a toast.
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

public class StitchingDefectSubType extends AppCompatActivity {

    Context context;
    Button save;
    /**
     * defectsubtype keeps its initial empty value; the outgoing subtype is read from the checked
     * button when save is pressed.
     */
    String reworktype = "", defectstype = "", defectsubtype = "", scantype = "";

    RadioGroup radioGroup;

    /**
     * Fault-kind buttons bound in onCreate; only their ids matter to the save handler, which looks
     * the checked one up through radioGroup.
     */
    RadioButton brokenstitch, missedstitch, missedbartack, unmatchedjoinstitch, needleholes, trimmercuthole, skippedstitching, runoffstitching, wavystitching, insecurebackstitching,
            loosestitching, unevenstitchingtension, unevendensity, holes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stitching_defect_sub_type);

        // Needs the starting Intent to carry extras, or getExtras() returns null and this line
        // throws; absent keys give null fields.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");
        context = getApplicationContext();
        // Shows both received values; a missing extra appears as the word null.
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        brokenstitch = findViewById(R.id.brokenstitchid);
        missedstitch = findViewById(R.id.missedstitchingid);
        missedbartack = findViewById(R.id.missedbartackid);
        unmatchedjoinstitch = findViewById(R.id.unmatchedjoinid);
        needleholes = findViewById(R.id.needleholesid);
        trimmercuthole = findViewById(R.id.trimmercutholeid);
        skippedstitching = findViewById(R.id.skippedstitchingid);
        runoffstitching = findViewById(R.id.runoffid);
        wavystitching = findViewById(R.id.wavystitchingid);
        insecurebackstitching = findViewById(R.id.insecurebackstitchingid);
        loosestitching = findViewById(R.id.loosestitchingid);
        unevenstitchingtension = findViewById(R.id.uneventensionid);
        unevendensity = findViewById(R.id.unevendensityid);
        // The holes field is bound to the notchholeid view.
        holes = findViewById(R.id.notchholeid);

        radioGroup = findViewById(R.id.radiogroupid);

        save = findViewById(R.id.saveid);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 means no button in radioGroup is checked, so the user is asked to choose and
                // no screen is opened.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(StitchingDefectSubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Takes defectstype from the Intent again rather than trusting the field, so
                    // the forwarded value matches the one this screen was started with.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                    Context context = StitchingDefectSubType.this;
                    // Opens the reader screen and leaves this activity in place.
                    Intent intent = new Intent(context, RFIDReader_Rework.class);
                    // The checked button's visible text, not its id, is what the reader receives
                    // as defectsubtype.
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
     * Builds a modal confirmation dialog; Yes shows "Saved successfully" and No shows "Failed",
     * with no other effect.
     */
    public void exit() {
        new AlertDialog.Builder(this).setTitle("Information").setMessage("Are you sure you want to save ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(StitchingDefectSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(StitchingDefectSubType.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }
}
