/*
 * Lets the user choose a stitching-defect area from two radio groups and passes it to
 * StitchingDefectSubType. onCreate takes ScanType and reworktype from the Intent, binds the views,
 * clears both groups and installs listeners that each clear the other group. The click handler
 * relies on that to merge the two checked ids into one. The chosen button's label travels on as
 * defectstype, together with the unchanged rework and scan types.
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

public class StitchingDefects extends AppCompatActivity {
    Button next;
    /**
     * Area buttons bound in onCreate; selection is read through rg1 and rg2 rather than through
     * these fields.
     */
    RadioButton front, back, sleeve, neck, riborcollar, frontback, bodytosleeve, armhole, sideseam, bottomhem, sleevehem, sleevecuff, pocket, waistband,
            inseam, crotch, frontcrotch, backcrotch, guezzet, specificarea, shoulder, yoke, chest, ribtobody, rnhtlabels, brandhtlabel, insidegarments,
            topstitch, backstitch, v_neck;

    Context context;
    /**
     * Overwritten in onCreate with getString results, so they end up null rather than empty when a
     * key is missing.
     */
    String reworktype = "", scantype = "";

    /**
     * Two groups of area buttons that act as one single-choice list through listener1 and
     * listener2.
     */
    RadioGroup rg1, rg2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stitching_defects);

        // Throws NullPointerException if the starting Intent carries no extras.
        scantype = getIntent().getExtras().getString("ScanType");


        reworktype = getIntent().getExtras().getString("reworktype");
        context = getApplicationContext();
        // Echoes the rework type; an absent extra displays as "1 : null".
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

        // Both groups start empty; these clears run before any listener is attached, so they
        // trigger nothing.
        rg1.clearCheck();
        rg2.clearCheck();

        // The listener fields are initialised when the activity object is constructed, so they are
        // non-null here.
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True only when both groups return -1, meaning no area is selected in either.
                boolean isPicked = rg1.getCheckedRadioButtonId() == -1 & rg2.getCheckedRadioButtonId() == -1;

                if (isPicked) {
                    Toast.makeText(StitchingDefects.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Only one group is checked at a time; the other yields -1, so the AND gives the checked id
                    RadioButton radioButton = (RadioButton) findViewById(rg1.getCheckedRadioButtonId() & rg2.getCheckedRadioButtonId());

                    // Example: with rg2 empty, rg1 id & -1 keeps every bit of the rg1 id, because
                    // -1 has all bits set, so the button found above is rg1's checked one.
                    Context context = StitchingDefects.this;
                    Intent intent = new Intent(context, StitchingDefectSubType.class);
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("ScanType", scantype);
                    // The visible label of the chosen button becomes defectstype for the sub-type
                    // screen.
                    intent.putExtra("defectstype", radioButton.getText());
                    // Putting ScanType again replaces the earlier entry with the same value, so
                    // the Intent still carries a single ScanType.
                    intent.putExtra("ScanType", scantype);
                    startActivity(intent);

                }


            }
        });


    }

    // Checking a button in one group clears the other group
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Clearing a group reports -1 to its listener, so this guard lets only an actual
            // selection clear the other group.
            if (checkedId != -1) {
                // With listener2 detached, rg2.clearCheck cannot call back and clear rg1;
                // listener2 is restored at once so rg2 keeps clearing rg1 on later picks.
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
                Log.e("XXX2", "do the work");
            }
        }
    };
    /**
     * Mirror of listener1: a selection in rg2 clears rg1 while rg1's listener is briefly detached.
     */
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {

        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (checkedId != -1) {
                rg1.setOnCheckedChangeListener(null);
                rg1.clearCheck();
                rg1.setOnCheckedChangeListener(listener1);
                Log.e("XXX2", "do the work");
            }
        }
    };
}
