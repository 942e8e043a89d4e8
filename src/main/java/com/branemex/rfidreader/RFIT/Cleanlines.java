/*
 * Shows a screen where the user picks one garment area for a cleanliness defect from two radio
 * groups that act as one choice, then opens CleanlinesSubDefect. The scan type and rework type
 * come in as intent extras in onCreate and are passed on unchanged, with the picked button's label
 * added as defectstype. The two checked-change listeners keep at most one button checked across
 * both groups by clearing the other group when one receives a check. The Next button refuses to
 * continue until some button is checked.
 */
package com.branemex.rfidreader.RFIT;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;

public class Cleanlines extends AppCompatActivity {
    RadioButton front, back, sleeve, neck, riborcollar, frontback, bodytosleeve, armhole, sideseam,
            bottomhem, sleevehem, sleevecuff, pocket, waistband, inseam, frontcrotch, backcrotch, guezzet, specificarea, shoulder, v_neck,
            topstitch, insidegarments, brandhtlabel, rnhtlabels, ribtobody, chest, crotch, yoke, backstitch;
    Button next;
    RadioGroup rg1, rg2;
    Context context;
    /**
     * Both start empty, but onCreate replaces them with the extras; a missing key leaves them null
     * rather than empty.
     */
    String reworktype = "", scantype = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleanlines);

        // The launching intent must carry extras; getExtras() returns null when none were put, and
        // this call would then throw.
        scantype = getIntent().getExtras().getString("ScanType");
        reworktype = getIntent().getExtras().getString("reworktype");


        context = getApplicationContext();
        Toast.makeText(context, "1 : " + reworktype, Toast.LENGTH_SHORT).show();
        front = findViewById(R.id.frontid);
        back = findViewById(R.id.backid);
        sleeve = findViewById(R.id.sleeveid);
        neck = findViewById(R.id.neckid);
        riborcollar = findViewById(R.id.ribid);
        frontback = findViewById(R.id.frontbackid);
        bodytosleeve = findViewById(R.id.bodytosleeveid);
        armhole = findViewById(R.id.armholeid);
        sideseam = findViewById(R.id.sideseamid);
        bottomhem = findViewById(R.id.bottomhemid);
        sleevehem = findViewById(R.id.sleevehemid);
        sleevecuff = findViewById(R.id.sleevecuffid);
        pocket = findViewById(R.id.pocketid);
        waistband = findViewById(R.id.waistbandid);
        inseam = findViewById(R.id.inseamid);
        frontcrotch = findViewById(R.id.frontcrotchid);
        backcrotch = findViewById(R.id.backcrotchid);
        guezzet = findViewById(R.id.guezzetid);
        specificarea = findViewById(R.id.specificareaid);
        shoulder = findViewById(R.id.shoulderid);
        v_neck = findViewById(R.id.vneckid);
        topstitch = findViewById(R.id.topstitchid);
        insidegarments = findViewById(R.id.insidegarmentsid);
        brandhtlabel = findViewById(R.id.bandhtlabelsid);
        rnhtlabels = findViewById(R.id.rnidlabelid);
        ribtobody = findViewById(R.id.ribtobodyid);
        chest = findViewById(R.id.chestid);
        crotch = findViewById(R.id.crotchid);
        yoke = findViewById(R.id.yokeid);
        backstitch = findViewById(R.id.backstitchid);
        next = findViewById(R.id.nextid);
        rg1 = (RadioGroup) findViewById(R.id.group1);
        rg2 = (RadioGroup) findViewById(R.id.group2);

        // Reset before the listeners are attached, so neither listener runs for it and both groups
        // begin unchecked.
        rg1.clearCheck();
        rg2.clearCheck();

        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -1 is what RadioGroup returns as the checked id when none of its buttons is
                // checked.
                boolean c1 = rg1.getCheckedRadioButtonId() == -1;
                boolean c2 = rg2.getCheckedRadioButtonId() == -1;
                // Both -1 means nothing is picked; any other case leaves exactly one group
                // checked, because each listener clears the other group.
                if (c1 & c2) {
                    Toast.makeText(Cleanlines.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // only one group has a checked button; the other's -1 leaves the checked id unchanged
                    int radiobutton = rg1.getCheckedRadioButtonId() & rg2.getCheckedRadioButtonId();
                    // Looks up the checked button by id in this activity's layout to read its
                    // label.
                    RadioButton rb = (RadioButton) findViewById(radiobutton);

                    Intent i = new Intent(Cleanlines.this, CleanlinesSubDefect.class);
                    i.putExtra("reworktype", reworktype);
                    i.putExtra("ScanType", scantype);
                    // The label text, not the view id, is what the next screen reads as
                    // defectstype.
                    i.putExtra("defectstype", rb.getText());
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Handles rg1: a real check there empties rg2, so only one pick exists across the two groups.
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // -1 arrives when the group is cleared, such as the clear done by listener2, and needs
            // no action.
            if (checkedId == -1) {

            } else {
                // Detaching rg2's listener stops the clear from calling listener2; reattaching it
                // afterwards lets a later pick in rg2 clear rg1 in return.
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);

                Log.e("XXX2", "do the work");

            }
        }
    };

    /**
     * Mirror of listener1: a check in rg2 clears rg1, with rg1's listener detached only while the
     * clear runs.
     */
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == -1) {

            } else {
                rg1.setOnCheckedChangeListener(null);
                rg1.clearCheck();
                rg1.setOnCheckedChangeListener(listener1);
                Log.e("XXX2", "do the work");
            }
        }
    };
}
