/*
 * Second step of the seaming-defect flow: shows one radio group of seam fault kinds. On save it
 * starts RFIDReader_Rework with the chosen label as defectsubtype. The reworktype, defectstype and
 * ScanType extras received from SeamingDefects are forwarded unchanged. exit() builds a Yes/No
 * confirmation dialog whose buttons each only show a toast.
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

public class SeamingSubDefect extends AppCompatActivity {

    Context context;
    Button save;
    /**
     * defectsubtype is not assigned here; the value sent onward comes straight from the checked
     * button's text.
     */
    String reworktype = "", defectstype = "", defectsubtype = "", scantype = "";

    RadioGroup radioGroup;
    /**
     * Bound in onCreate; the save handler finds the choice through radioGroup rather than through
     * these fields.
     */
    RadioButton openseam, seamslippage, puckeredseam, pleatedseam, asymmetric, twistedseam, unmatchedseam, insufficientseam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seaming_sub_defect);

        // Throws NullPointerException if the starting Intent has no extras; a missing key leaves
        // the field null.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");
        context = getApplicationContext();
        // Echoes both received values so the user can see which area was chosen on the previous
        // screen.
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        openseam = findViewById(R.id.openseamid);
        seamslippage = findViewById(R.id.seamid);
        puckeredseam = findViewById(R.id.puckeredseamid);
        pleatedseam = findViewById(R.id.pleatedid);
        asymmetric = findViewById(R.id.asymmetricid);
        twistedseam = findViewById(R.id.twistedseamid);
        unmatchedseam = findViewById(R.id.unmatchedid);
        insufficientseam = findViewById(R.id.insufficientid);

        radioGroup = findViewById(R.id.radiogroupid);

        save = findViewById(R.id.saveid);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 is RadioGroup's value for no selection, so a defect must be picked before
                // anything is sent.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(SeamingSubDefect.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads defectstype from the Intent again, so the value sent is always the one
                    // this activity was started with.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                    Context context = SeamingSubDefect.this;
                    // Opens the reader screen without finishing this activity.
                    Intent intent = new Intent(context, RFIDReader_Rework.class);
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
     * Shows a confirmation dialog; Yes toasts "Saved successfully", No toasts "Failed", and
     * neither button does anything else.
     */
    public void exit() {
        new AlertDialog.Builder(this).setTitle("Information").setMessage("Are you sure you want to save ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(SeamingSubDefect.this, "Saved successfully", Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(SeamingSubDefect.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }
}
