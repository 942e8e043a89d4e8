/*
 * Shows a screen of seaming-defect areas split across two radio groups, lets the user pick one
 * area, and forwards it to SeamingSubDefect. onCreate reads the ScanType and reworktype extras,
 * binds the buttons, clears both groups and attaches two listeners that clear each other's group.
 * The next button then reads whichever group holds the choice. The id arithmetic in the click
 * handler depends on those listeners keeping at most one button checked across both groups. The
 * rework type and scan type are passed on unchanged, along with the chosen button's label.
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

public class SeamingDefects extends AppCompatActivity {
    Button next;
    /**
     * Area buttons bound in onCreate; the click handler does not read these fields but finds the
     * checked button by id through rg1 and rg2.
     */
    RadioButton front, back, sleeve, neck, riborcollar, frontback, bodytosleeve, armhole, sideseam, bottomhem, sleevehem, sleevecuff, pocket, waistband,
            inseam, crotch, frontcrotch, backcrotch, guezzet, specificarea, shoulder, yoke, chest, ribtobody, rnhtlabels, brandhtlabel, insidegarments,
            topstitch, backstitch, v_neck;

    Context context;
    /**
     * Start as empty strings, but onCreate overwrites both with getString results, which are null
     * when the key is absent.
     */
    String reworktype = "", scantype = "";
    /**
     * Two groups of area buttons that behave as one single-choice list through listener1 and
     * listener2.
     */
    RadioGroup rg1, rg2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seaming_defects);

        // Requires the starting Intent to carry extras; getExtras() returns null otherwise and
        // this call throws NullPointerException.
        scantype = getIntent().getExtras().getString("ScanType");

        reworktype = getIntent().getExtras().getString("reworktype");
        context = getApplicationContext();
        // Echoes the received rework type; a missing extra shows as "1 : null".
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

        // Cleared before the listeners are attached, so these clears trigger no cross-clearing.
        rg1.clearCheck();
        rg2.clearCheck();

        // listener1 and listener2 are field initialisers, so they already exist when onCreate
        // runs.
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPicked is true when neither group has a checked button; the non-short-circuit
                // & just evaluates both lookups, which have no side effects.
                boolean isPicked = rg1.getCheckedRadioButtonId() == -1 & rg2.getCheckedRadioButtonId() == -1;

                if (isPicked) {
                    Toast.makeText(SeamingDefects.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Only one group is checked at a time; the other yields -1, so the AND gives the checked id
                    RadioButton radioButton = (RadioButton) findViewById(rg1.getCheckedRadioButtonId() & rg2.getCheckedRadioButtonId());

                    // Example: if rg1 has nothing checked it returns -1, which has every bit set,
                    // so -1 & id equals id and the button found above is rg2's checked one.
                    Context context = SeamingDefects.this;
                    Intent intent = new Intent(context, SeamingSubDefect.class);
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("ScanType", scantype);
                    // The button's visible label, not its id, becomes defectstype, and the next
                    // screen forwards it on.
                    intent.putExtra("defectstype", radioButton.getText());
                    startActivity(intent);
                }
            }
        });
    }

    // Checking a button in one group clears the other group
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // clearCheck reports -1 through this callback, so the guard ignores clears and reacts
            // only to a real selection.
            if(checkedId!=-1) {
                // Detaching listener2 keeps rg2.clearCheck from calling back into it; reattaching
                // it afterwards lets later picks in rg2 clear rg1 again.
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
                Log.e("XXX2", "do the work");
            }
        }
    };
    /**
     * Mirror of listener1: a pick in rg2 clears rg1 while rg1's listener is detached.
     */
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {

        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if(checkedId!=-1) {
                rg1.setOnCheckedChangeListener(null);
                rg1.clearCheck();
                rg1.setOnCheckedChangeListener(listener1);
                Log.e("XXX2", "do the work");
            }
        }
    };
}
