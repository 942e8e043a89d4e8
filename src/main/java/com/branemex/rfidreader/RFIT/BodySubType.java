/*
 * Second step of the body defect flow: the user picks one defect sub-type from a single radio
 * group, and Save forwards it to RFIDReader_Rework. The rework type, defect type and scan type are
 * received as extras in onCreate and sent on alongside the label of the picked button, which goes
 * out as defectsubtype. defectstype is read from the intent again when Save is pressed and yields
 * the value read in onCreate. exit() builds a yes/no confirmation dialog whose buttons only show a
 * toast.
 */
package com.branemex.rfidreader.RFIT;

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

public class BodySubType extends AppCompatActivity {
    Button save;
    RadioButton improper, unmatchedseam, excessseam, twistedbody, twistedsleeve;
    RadioGroup radioGroup;
    String reworktype = "", defectstype = "", defectsubtype = "", scantype = "";
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_sub_type);

        // Requires the launching intent to carry extras; getExtras() would return null otherwise
        // and this line would throw.
        reworktype = getIntent().getExtras().getString("reworktype");

        defectstype = getIntent().getExtras().getString("defectstype");

        scantype = getIntent().getExtras().getString("ScanType");

        context = getApplicationContext();
        // Echoes the received rework type and defect type so the user can see what the previous
        // screens passed in.
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        excessseam = findViewById(R.id.excessid);
        unmatchedseam = findViewById(R.id.unmatchedseamid);
        improper = findViewById(R.id.improperid);
        twistedbody = findViewById(R.id.twisstedid);
        twistedsleeve = findViewById(R.id.twistedsleeveid);
        radioGroup = findViewById(R.id.radiogroupid);
        save = findViewById(R.id.saveid);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no button in the group is checked, so there is no label to forward yet.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(BodySubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    defectstype = getIntent().getExtras().getString("defectstype");
                    int radiobutton = radioGroup.getCheckedRadioButtonId();
                    // The checked id always belongs to a button in this layout, so the lookup
                    // finds it and its label becomes defectsubtype.
                    RadioButton radioButton = (RadioButton) findViewById(radiobutton);
                    Intent i = new Intent(BodySubType.this, RFIDReader_Rework.class);
                    i.putExtra("defectsubtype", radioButton.getText());
                    i.putExtra("reworktype", reworktype);
                    i.putExtra("defectstype", defectstype);
                    i.putExtra("ScanType", scantype);

                    startActivity(i);
                }
            }
        });
    }

    /**
     * Asks for confirmation; both answers only display a toast, and neither one writes or saves
     * anything itself.
     */
    public void exit() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(BodySubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(BodySubType.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
