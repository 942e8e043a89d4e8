/*
 * Lets the user choose the garment area of a placket, fly or buttoning defect from two radio
 * groups and hands the choice to PlacketFlyButtoningSubDefect together with the rework type and
 * scan type it received. onCreate reads the extras, binds the buttons and groups, and installs two
 * listeners that keep the groups mutually exclusive. Pressing Next requires a selection, looks up
 * the single checked button from both groups' ids and starts the sub-defect screen with its label
 * as "defectstype". The screen itself stores nothing.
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

public class PlacketFlyButtoning extends AppCompatActivity {
    /**
     * Both groups form one choice: selecting in either one clears the other through the listeners
     * below.
     */
    RadioGroup rg1, rg2;
    /**
     * Bound to layout buttons in onCreate; the Next handler finds the checked button through its
     * id, not through these fields.
     */
    RadioButton front, back, sleeve, neck, riborcollar, frontback, bodytosleeve, armhole, sideseam,
            bottomhem, sleevehem, sleevecuff, pocket, waistband, inseam, frontcrotch, backcrotch, guezzet, specificarea, shoulder,
            v_neck, topstitch, insidegarments, brandhtlabel, rnhtlabels, ribtobody, chest, crotch, yoke, backstitch;


    Button next;
    Context context;
    /**
     * Taken from the launching intent and forwarded untouched; an absent key gives null here.
     */
    String reworktype = "";
    String scantype = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placket_fly_buttoning);

        // Depends on the intent carrying extras with "ScanType" and "reworktype".
        scantype = getIntent().getExtras().getString("ScanType");
        reworktype = getIntent().getExtras().getString("reworktype");
        context = getApplicationContext();
        // Short toast echoing the received rework type after "1 : ".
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

        // Both groups begin empty, so each returns -1 from getCheckedRadioButtonId until a button
        // is tapped.
        rg1.clearCheck();
        rg2.clearCheck();

        // The listener fields are set up at construction, before onCreate, so both can be attached
        // here and can refer to each other.
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only when neither group has a checked button (both -1) does the user get a
                // warning and stay on this screen. Both comparisons run because & does not
                // short-circuit.
                if (rg1.getCheckedRadioButtonId() == -1
                        & rg2.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(PlacketFlyButtoning.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    int radioId = rg1.getCheckedRadioButtonId();
                    int radioId2 = rg2.getCheckedRadioButtonId();

                    // only one group holds a selection, the other reports -1, so the AND yields the checked id
                    RadioButton radioButton = findViewById(radioId & radioId2);
                    Intent intent = new Intent(PlacketFlyButtoning.this, PlacketFlyButtoningSubDefect.class);
                    intent.putExtra("reworktype",reworktype);
                    intent.putExtra("ScanType",scantype);
                    // The label text of the checked button, not its numeric id, is what the next
                    // screen receives as "defectstype".
                    intent.putExtra("defectstype", radioButton.getText());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * A real pick in rg1 clears rg2 while listener2 is detached, then reattaches it. Callbacks
     * with checkedId -1, as clearCheck on this group produces, are ignored.
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
                // Logs under tag "XXX2" at error level for each selection in rg1.
                Log.e("XXX2", "do the work");

            }
        }
    };

    /**
     * Counterpart of listener1: a pick in rg2 clears rg1 with listener1 detached, then restores
     * listener1.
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
