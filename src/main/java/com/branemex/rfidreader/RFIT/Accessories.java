/*
 * Lets the user pick one garment area from radio buttons spread across two RadioGroups, then opens
 * AccessoriesSubType with that button's label as "defectstype", forwarding the "reworktype" and
 * "ScanType" extras it received. onCreate reads the extras, binds the views, clears both groups
 * and only then attaches listener1 and listener2. Each listener clears the other group whenever
 * its own group gets a real check, so after any tap at most one group holds a selection. The Next
 * handler depends on that when it merges the two checked IDs into one.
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

public class Accessories extends AppCompatActivity {
    RadioButton v_neck, topstitch, insidegarments, brandhtlabel, rnhtlabels, ribtobody, chest, crotch, yoke, backstitch;
    RadioGroup rg1, rg2;
RadioButton bodytosleeve,front, back, sleeve, frontback, neck, armhole, sideseam, bottomhem, sleevehem, sleevecuff, pocket, waistband,
        inseam, frontcrotch, backcrotch, shoulder, guezzet, specificarea, riborcollar;
    Button next;
    Context context;
    /**
     * Both values are copied from the launching intent in onCreate and passed on unchanged to
     * AccessoriesSubType.
     */
    String reworktype = "", scantype = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories);
        // The launching intent must carry extras; getString returns null for an absent key, and
        // that null would be forwarded as is.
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
        rg1 = findViewById(R.id.group1);
        rg2 = findViewById(R.id.group2);
        // The groups are cleared before the listeners are attached, so this reset triggers no
        // cross-clearing callbacks.
        rg1.clearCheck();
        rg2.clearCheck();
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The non-short-circuit & reads both IDs; the prompt appears only when both groups
                // return -1, meaning nothing is selected anywhere.
                if (rg1.getCheckedRadioButtonId() == -1 &
                        rg2.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(Accessories.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Because the listeners leave only one group checked, the other returns -1,
                    // whose bits are all ones, so the AND yields the checked ID: for example -1 &
                    // 42 gives 42.
                    int selectedId = rg1.getCheckedRadioButtonId() &
                            rg2.getCheckedRadioButtonId();
                    RadioButton radioGroup = findViewById(selectedId);
                    Intent intent = new Intent(Accessories.this, AccessoriesSubType.class);
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("ScanType", scantype);
                    // The button's label text, not its ID, is what travels on as "defectstype".
                    intent.putExtra("defectstype", radioGroup.getText());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fires whenever rg1's selection changes; only a real check (not -1) acts. listener2 is
     * detached around rg2.clearCheck so the clear raises no callback in it, then reattached so
     * that later taps in rg2 still clear rg1.
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
                Log.e("XXX2", "do the work");
            }
        }
    };
    /**
     * Mirror of listener1: a real check in rg2 clears rg1, with listener1 detached during the
     * clear and attached again afterwards.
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
