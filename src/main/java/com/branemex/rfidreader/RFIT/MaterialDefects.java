/*
 * Lets the user pick one garment area from two radio groups, then forwards that choice to
 * MaterialDefectSubType with the rework type and scan type this screen was started with. onCreate
 * reads both intent extras, binds the views and attaches the groups' listeners, which together
 * keep at most one button checked across both groups. The Next handler reads whichever group holds
 * the selection and starts the next screen with that button's label as "defectstype". Nothing is
 * stored here; the choice only travels onward in the intent.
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

public class MaterialDefects extends AppCompatActivity {
    /**
     * The two groups act as one list: the listeners below clear one group whenever the other gets
     * a checked button, so at most one of them holds a selection.
     */
    RadioGroup rg1, rg2;
    /**
     * Each of these is bound to its layout button in onCreate; the click handler finds the checked
     * button by id rather than through these fields.
     */
    RadioButton front, back, sleeve, neck, riborcollar, frontback, bodytosleeve, armhole, sideseam,
            bottomhem, sleevehem, sleevecuff, pocket, waistband, inseam, frontcrotch, backcrotch, guezzet, specificarea, shoulder,
            v_neck, topstitch, insidegarments, brandhtlabel, rnhtlabels, ribtobody, chest, crotch, yoke, backstitch;


    Button next;
    Context context;
    /**
     * Both strings come from the launching intent and are passed on unchanged; getString yields
     * null for an absent key, which replaces the empty default.
     */
    String reworktype="";
    String scantype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_defects);

        // Expects the launching intent to carry extras, including "ScanType" and "reworktype".
        scantype = getIntent().getExtras().getString("ScanType");
        reworktype = getIntent().getExtras().getString("reworktype");
        context = getApplicationContext();
        // Briefly shows the received rework type, prefixed with "1 : ".
        Toast.makeText(context, "1 : "+reworktype, Toast.LENGTH_SHORT).show();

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

        // Starts with nothing checked, so the Next handler's -1 test holds until the user taps a
        // button.
        rg1.clearCheck();
        rg2.clearCheck();

         // The listeners are fields initialized when the activity is constructed, so both exist
         // here even though each one refers to the other.
         rg1.setOnCheckedChangeListener(listener1);
         rg2.setOnCheckedChangeListener(listener2);


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId returns -1 for a group with no selection; only when both
                // groups report -1 is the user warned and no screen started. The single &
                // evaluates both sides, which gives the same result here.
                if (rg1.getCheckedRadioButtonId() == -1
                        & rg2.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(MaterialDefects.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    int radioId = rg1.getCheckedRadioButtonId();
                    int radioId2 = rg2.getCheckedRadioButtonId();

                    // only one group holds a selection, the other reports -1, so the AND yields the checked id
                    RadioButton radioButton = findViewById(radioId & radioId2);
                    Intent intent = new Intent(MaterialDefects.this, MaterialDefectSubType.class);
                    intent.putExtra("reworktype",reworktype);
                    intent.putExtra("ScanType",scantype);
                    // The button's visible label, not its id, is sent as "defectstype", so the
                    // next screen receives the text shown to the user.
                    intent.putExtra("defectstype", radioButton.getText());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * When rg1 gains a checked button, rg2 is cleared with its listener detached, and the listener
     * is then reattached, so listener2 does not run for that clear. The -1 guard skips the
     * callback that a clearCheck on this group produces.
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
                // Logs at error level under tag "XXX2" on each real selection in rg1.
                Log.e("XXX2", "do the work");

            }
        }
    };

    /**
     * Mirror of listener1: a selection in rg2 clears rg1 while rg1's listener is detached, then
     * restores that listener.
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
