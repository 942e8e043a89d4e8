/*
 * Offers a choice of garment area for a measurement defect across two radio groups and passes the
 * chosen label to MeasurementsSubType with the incoming rework type and scan type. onCreate pulls
 * the two extras, binds the views and installs paired listeners so that checking a button in one
 * group empties the other. Next checks that some button is selected, finds it by combining both
 * groups' checked ids, and starts MeasurementsSubType with its text as "defectstype". No data is
 * saved on this screen.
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

public class Measurements extends AppCompatActivity {
    /**
     * Shown as two groups but handled as one choice: each group's listener empties the other
     * group, so at most one group has a checked button.
     */
    RadioGroup rg1, rg2;
    /**
     * Assigned from the layout in onCreate; the Next handler looks up the checked button by id
     * instead of using these references.
     */
    RadioButton front, back, sleeve, neck, riborcollar, frontback, bodytosleeve, armhole, sideseam,
            bottomhem, sleevehem, sleevecuff, pocket, waistband, inseam, frontcrotch, backcrotch, guezzet, specificarea, shoulder,
            v_neck, topstitch, insidegarments, brandhtlabel, rnhtlabels, ribtobody, chest, crotch, yoke, backstitch;


    Button next;
    Context context;
    /**
     * Filled from the intent in onCreate and forwarded as-is; a missing key makes the field null.
     */
    String reworktype = "";
    String scantype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurements);

        // Requires the intent to have extras holding "ScanType" and "reworktype".
        scantype = getIntent().getExtras().getString("ScanType");
        reworktype = getIntent().getExtras().getString("reworktype");
        context = getApplicationContext();
        // Echoes the rework type in a short toast as "1 : " followed by the value.
        Toast.makeText(context, "1 : " + reworktype, Toast.LENGTH_SHORT).show();

        front = (RadioButton) findViewById(R.id.frontid);
        back = (RadioButton) findViewById(R.id.backid);
        sleeve = (RadioButton) findViewById(R.id.sleeveid);
        neck = (RadioButton) findViewById(R.id.neckid);
        riborcollar = (RadioButton) findViewById(R.id.ribid);
        frontback = (RadioButton) findViewById(R.id.frontbackid);
        bodytosleeve = (RadioButton) findViewById(R.id.bodytosleeveid);
        armhole = (RadioButton) findViewById(R.id.armholeid);
        sideseam = (RadioButton) findViewById(R.id.sideseamid);
        bottomhem = (RadioButton) findViewById(R.id.bottomhemid);
        sleevehem = (RadioButton) findViewById(R.id.sleevehemid);
        sleevecuff = (RadioButton) findViewById(R.id.sleevecuffid);
        pocket = (RadioButton) findViewById(R.id.pocketid);
        waistband = (RadioButton) findViewById(R.id.waistbandid);
        inseam = (RadioButton) findViewById(R.id.inseamid);
        frontcrotch = (RadioButton) findViewById(R.id.frontcrotchid);
        backcrotch = (RadioButton) findViewById(R.id.backcrotchid);
        guezzet = (RadioButton) findViewById(R.id.guezzetid);
        specificarea = (RadioButton) findViewById(R.id.specificareaid);
        shoulder = (RadioButton) findViewById(R.id.shoulderid);
        v_neck = (RadioButton) findViewById(R.id.vneckid);
        topstitch = (RadioButton) findViewById(R.id.topstitchid);
        insidegarments = (RadioButton) findViewById(R.id.insidegarmentsid);
        brandhtlabel = (RadioButton) findViewById(R.id.bandhtlabelsid);
        rnhtlabels = (RadioButton) findViewById(R.id.rnidlabelid);
        ribtobody = (RadioButton) findViewById(R.id.ribtobodyid);
        chest = (RadioButton) findViewById(R.id.chestid);
        crotch = (RadioButton) findViewById(R.id.crotchid);
        yoke = (RadioButton) findViewById(R.id.yokeid);
        backstitch = (RadioButton) findViewById(R.id.backstitchid);

        next = (Button) findViewById(R.id.nextid);

        rg1 = (RadioGroup) findViewById(R.id.group1);
        rg2 = (RadioGroup) findViewById(R.id.group2);

        // Clearing both groups means each reports -1 until the user picks a button.
        rg1.clearCheck();
        rg2.clearCheck();

        // listener1 and listener2 are created with the activity object, before onCreate runs, so
        // they are ready to attach.
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A group with no checked button reports -1; if both do, only the "Please select
                // defects" toast is shown. With the non-short-circuit &, both ids are read either
                // way.
                if (rg1.getCheckedRadioButtonId() == -1
                        & rg2.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(Measurements.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    int radioId = rg1.getCheckedRadioButtonId();
                    int radioId2 = rg2.getCheckedRadioButtonId();

                    // only one group holds a selection, the other reports -1, so the AND yields the checked id
                    RadioButton radioButton = findViewById(radioId & radioId2);
                    Intent intent = new Intent(Measurements.this, MeasurementsSubType.class);
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("ScanType", scantype);
                    // Sends the checked button's displayed text, not its id, as "defectstype".
                    intent.putExtra("defectstype", radioButton.getText());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * On a real selection in rg1, rg2 is emptied with listener2 removed for the duration and then
     * put back. The checkedId -1 test ignores the notification that clearCheck on this group
     * delivers.
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
                // Error-level log with tag "XXX2" for each selection in rg1.
                Log.e("XXX2", "do the work");

            }
        }
    };

    /**
     * Same as listener1 with the groups swapped: a pick in rg2 empties rg1 while listener1 is
     * detached.
     */
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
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
