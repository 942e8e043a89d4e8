/*
 * Lets the user pick one leg defect subtype from a radio group and forwards it to
 * RFIDReader_Rework. The rework type, defect type and scan type arrive as extras on the launching
 * intent. onCreate stores them in fields, and the save handler sends them on unchanged alongside
 * the chosen subtype.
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

public class LegSubType extends AppCompatActivity {
    RadioButton twistedleg, unevenleg;
    RadioGroup radioGroup;
    Button save;
    Context context;
    String reworktype = "", defectstype = "", defectsubtype = "", scantype = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leg_sub_type);
        Bundle extras = getIntent().getExtras();
        reworktype = extras.getString("reworktype");
        defectstype = extras.getString("defectstype");
        scantype = extras.getString("ScanType");

        context = getApplicationContext();

        Toast.makeText(context, "1 : " + reworktype +" ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        twistedleg = (RadioButton) findViewById(R.id.twistedlegid);
        unevenleg = (RadioButton) findViewById(R.id.unevenlegid);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroupid);
        save = (Button) findViewById(R.id.saveid);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when no button in the group is checked, so
                // the user stays on this screen with a prompt instead of moving on.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(LegSubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads the same "defectstype" extra that onCreate already stored, so the
                    // value forwarded matches the one received.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    // The checked id resolves to whichever RadioButton in the group is selected;
                    // its visible label becomes the subtype.
                    RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                    Intent intent = new Intent(LegSubType.this, RFIDReader_Rework.class);
                    // getText returns a CharSequence, so the label text from the layout is exactly
                    // what the next screen receives as the subtype.
                    intent.putExtra("defectsubtype", radioButton.getText());
                    intent.putExtra("reworktype",reworktype);
                    intent.putExtra("defectstype",defectstype);
                    // The key "ScanType" keeps the capitalisation used when reading it in
                    // onCreate, so the value passes through under the same name.
                    intent.putExtra("ScanType",scantype);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a Yes/No confirmation dialog in which each button only shows a toast; nothing is
     * written or closed here.
     */
    public void exit() {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(LegSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(LegSubType.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

}
