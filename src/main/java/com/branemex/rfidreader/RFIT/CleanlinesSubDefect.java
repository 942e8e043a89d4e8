/*
 * Second step of the cleanliness defect flow: the user picks one stain or thread defect from a
 * single radio group, and Save sends it on to RFIDReader_Rework. The rework type, defect type and
 * scan type are read as extras in onCreate, read a second time there after the views are found,
 * and forwarded with the picked label as defectsubtype. Rereading yields the same values, since
 * the intent does not change in between. exit() builds a yes/no confirmation dialog whose buttons
 * only show a toast.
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

public class CleanlinesSubDefect extends AppCompatActivity {

    RadioButton stains,oilspots,oilstain,penmark,pencilmark,untrimmedthread,loosethread;

    String reworktype = "", defectstype = "", defectsubtype = "", scantype = "";
    RadioGroup radioGroup;
    Context context;
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleanlines_sub_defect);

        // Needs extras on the launching intent; getExtras() is null when there are none, and this
        // line would throw.
        reworktype = getIntent().getExtras().getString("reworktype");

        defectstype = getIntent().getExtras().getString("defectstype");

        scantype = getIntent().getExtras().getString("ScanType");

        context = getApplicationContext();
        // Echoes the rework type and defect type handed over by the previous screens.
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();


        // These buttons are looked up here; the Save handler finds the checked one again by id
        // from the group.
        stains = findViewById(R.id.stainsid);
        oilspots = findViewById(R.id.oilspotsid);
        oilstain = findViewById(R.id.oilstainid);
        penmark = findViewById(R.id.penmarkid);
        pencilmark = findViewById(R.id.pencilmarkid);
        untrimmedthread = findViewById(R.id.untrimmedthreadid);
        loosethread = findViewById(R.id.loosethreadid);
        radioGroup = findViewById(R.id.radiogroupid);
        save = findViewById(R.id.saveid);
        // Reads the same three extras again; the values match those read above because the intent
        // is unchanged.
        reworktype = getIntent().getExtras().getString("reworktype");

        defectstype = getIntent().getExtras().getString("defectstype");

        scantype = getIntent().getExtras().getString("ScanType");

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing in the group is checked, so Save stops and asks for a pick.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(CleanlinesSubDefect.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    defectstype = getIntent().getExtras().getString("defectstype");

                    int radiobutton = radioGroup.getCheckedRadioButtonId();
                    // Any id other than -1 belongs to a button in this layout, so the lookup
                    // succeeds and its label is forwarded as defectsubtype.
                    RadioButton radioButton = (RadioButton) findViewById(radiobutton);
                    Intent i = new Intent(CleanlinesSubDefect.this, RFIDReader_Rework.class);
                    i.putExtra("defectsubtype",radioButton.getText());
                    i.putExtra("reworktype", reworktype);
                    i.putExtra("defectstype", defectstype);
                    i.putExtra("ScanType", scantype);

                    startActivity(i);
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog whose two answers each just display a toast; neither answer
     * saves anything by itself.
     */
    public void exit() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(CleanlinesSubDefect.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(CleanlinesSubDefect.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
