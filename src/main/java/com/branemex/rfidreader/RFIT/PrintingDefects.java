/*
 * Offers one garment location split over two radio groups and forwards the pick to
 * PrintingDefectsinLogoSubType. onCreate takes ScanType and reworktype from the Intent extras,
 * binds every view, empties both groups, and then registers listener1 and listener2. Each listener
 * clears the opposite group whenever its own group gains a check, which leaves at most one
 * selection across the pair. Pressing next sends that selection's label as "defectstype" together
 * with the two received values.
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

public class PrintingDefects extends AppCompatActivity {

    /**
     * These location views are looked up in onCreate, while the chosen one is recovered from rg1
     * or rg2 by checked id, so the fields just keep references to the views.
     */
    RadioButton front, back, sleeve, neck, riborcollar, frontback, bodytosleeve, armhole, sideseam, bottomhem,
            sleevehem, sleevecuff, pocket, waistband, inseam, frontcrotch, backcrotch, guezzet, specificarea,
            shoulder, v_neck, topstitch, insidegarments, brandhtlabel, rnhtlabels, ribtobody, chest, crotch,
            yoke, backstitch;

    RadioGroup rg1, rg2;
    Context context;

    String reworktype = "", scantype = "";

    Button next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printing_defects);

        // Both reads depend on the Intent having an extras bundle, because getExtras() returns
        // null without one and getString would then throw. Absent keys come back as null and are
        // forwarded that way.
        scantype = getIntent().getExtras().getString("ScanType");
        reworktype = getIntent().getExtras().getString("reworktype");

        context = getApplicationContext();


        // Shows the received rework type on entry; if that extra is missing, concatenation prints
        // it as "null".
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
        // Emptying the groups before any listener is attached gives a blank starting state without
        // firing the cross-clearing logic.
        rg1.clearCheck();
        rg2.clearCheck();
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);



        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                    // If both groups return -1, no location has been chosen and only a prompt is
                    // shown; & evaluates both operands, which gives the same outcome as && here.
                    if ((rg1.getCheckedRadioButtonId() == -1) & (rg2.getCheckedRadioButtonId() == -1)) {
                        Toast.makeText(PrintingDefects.this, "Please select defects", Toast.LENGTH_SHORT).show();
                    } else {
                        // One group is always unchecked (-1), so the AND yields the checked button's id
                        RadioButton rb = (RadioButton) findViewById(rg1.getCheckedRadioButtonId() & rg2.getCheckedRadioButtonId());
                        // Only the label of the single checked button travels on as "defectstype";
                        // reworktype and ScanType are copied through unchanged under their
                        // original keys.
                        Intent intent2 = new Intent(PrintingDefects.this, PrintingDefectsinLogoSubType.class);
                        intent2.putExtra("reworktype", reworktype);
                        intent2.putExtra("ScanType", scantype);
                        intent2.putExtra("defectstype", rb.getText());
                        startActivity(intent2);
                    }
                }
        });
    }

    // Keeps the two radio groups mutually exclusive
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {

        // Both listener objects are created during construction, ahead of onCreate, so they are
        // ready for registration there. The callbacks touch rg1 and rg2 only after onCreate has
        // bound them.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // -1 arrives when this group is emptied; only a real pick should clear the other
            // group.
            if (checkedId != -1) {
                // Clearing rg2 with listener2 removed stops rg2's callback from running for that
                // clear. Putting listener2 back afterwards keeps a later tap in rg2 able to empty
                // rg1. Trace: rg2 holds a check, the user taps in rg1, rg2 goes blank, and the rg1
                // pick is the only one left.
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);

                Log.e("XXX2", "do the work");
            }
        }
    };
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Same handshake in the other direction: a pick in rg2 silently empties rg1, then
            // listener1 is reattached.
            if (checkedId != -1) {
                rg1.setOnCheckedChangeListener(null);
                rg1.clearCheck();
                rg1.setOnCheckedChangeListener(listener1);
                Log.e("XXX2", "do the work");
            }
        }
    };


}
