/*
 * Presents two radio groups of garment areas for a hem defect and hands the chosen area to
 * HemSubDefects. After onCreate reads the ScanType and reworktype extras and binds the views,
 * listener1 and listener2 make the two groups behave as a single radio set, so that selecting in
 * one clears the other. The Next handler uses that guarantee to pick the one checked id. The
 * incoming values and that button's text are sent on under reworktype, ScanType and defectstype.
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

public class Hem extends AppCompatActivity {
    /**
     * Filled from the launching Intent in onCreate and passed along unchanged when Next is
     * pressed.
     */
    String reworktype = "";
    String scantype = "";
    Context context;
    /**
     * Split across two groups but treated as one choice; the listeners ensure at most one group
     * has a checked button.
     */
    RadioGroup rg1,rg2;
    Button next;
    RadioButton front,back,sleeve,neck,riborcollar,frontback,bodytosleeve,armhole,sideseam;
    RadioButton bottomhem,sleevehem,sleevecuff,pocket,waistband,inseam,frontcrotch,backcrotch;
    RadioButton guezzet,specificarea,shoulder,v_neck,topstitch,insidegarments,brandhtlabel;
    RadioButton rnhtlabels,ribtobody,chest,crotch,yoke,backstitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hem);
        // Requires the Intent to have extras, since getExtras() is used without a check; an absent
        // key leaves null, which is forwarded.
        scantype = getIntent().getExtras().getString("ScanType");
        reworktype = getIntent().getExtras().getString("reworktype");
        context = getApplicationContext();
        // Short on-screen echo of the incoming rework type.
        Toast.makeText(context,"1 : " + reworktype,Toast.LENGTH_SHORT).show();
        front = (RadioButton)findViewById(R.id.frontid);
        back = (RadioButton)findViewById(R.id.backid);
        sleeve = (RadioButton)findViewById(R.id.sleeveid);
        neck = (RadioButton)findViewById(R.id.neckid);
        riborcollar = (RadioButton)findViewById(R.id.ribid);
        frontback = (RadioButton)findViewById(R.id.frontbackid);
        bodytosleeve = (RadioButton)findViewById(R.id.bodytosleeveid);
        armhole = (RadioButton)findViewById(R.id.armholeid);
        sideseam = (RadioButton)findViewById(R.id.sideseamid);
        bottomhem = (RadioButton)findViewById(R.id.bottomhemid);
        sleevehem = (RadioButton)findViewById(R.id.sleevehemid);
        sleevecuff = (RadioButton)findViewById(R.id.sleevecuffid);
        pocket = (RadioButton)findViewById(R.id.pocketid);
        waistband = (RadioButton)findViewById(R.id.waistbandid);
        inseam = (RadioButton)findViewById(R.id.inseamid);
        frontcrotch = (RadioButton)findViewById(R.id.frontcrotchid);
        backcrotch = (RadioButton)findViewById(R.id.backcrotchid);
        guezzet = (RadioButton)findViewById(R.id.guezzetid);
        specificarea = (RadioButton)findViewById(R.id.specificareaid);
        shoulder = (RadioButton)findViewById(R.id.shoulderid);
        v_neck = (RadioButton)findViewById(R.id.vneckid);
        topstitch = (RadioButton)findViewById(R.id.topstitchid);
        insidegarments = (RadioButton)findViewById(R.id.insidegarmentsid);
        brandhtlabel = (RadioButton)findViewById(R.id.bandhtlabelsid);
        rnhtlabels = (RadioButton)findViewById(R.id.rnidlabelid);
        ribtobody = (RadioButton)findViewById(R.id.ribtobodyid);
        chest = (RadioButton)findViewById(R.id.chestid);
        crotch = (RadioButton)findViewById(R.id.crotchid);
        yoke = (RadioButton)findViewById(R.id.yokeid);
        backstitch = (RadioButton)findViewById(R.id.backstitchid);
        next = (Button)findViewById(R.id.nextid);
        rg1 = (RadioGroup)findViewById(R.id.group1);
        rg2 = (RadioGroup)findViewById(R.id.group2);
        // Clearing both groups before attaching listeners means no listener runs for this initial
        // reset.
        rg1.clearCheck();
        rg2.clearCheck();
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each flag is true when its group has no checked button, since -1 is RadioGroup's
                // value for no selection.
                boolean check1 = rg1.getCheckedRadioButtonId() == -1;
                boolean check2 = rg2.getCheckedRadioButtonId() == -1;
                // The prompt appears only when both flags are true, meaning no area is chosen in
                // either group.
                if (check1 & check2)
                {
                    Toast.makeText(Hem.this,"Please select defects",Toast.LENGTH_SHORT).show();
                }
                else {
                    // One of these ids is always -1 here, because the listeners clear one group
                    // whenever the other is checked; AND with -1 keeps the other value, so 17 & -1
                    // gives 17.
                    int selected = rg1.getCheckedRadioButtonId() & rg2.getCheckedRadioButtonId();
                    // Searched across the whole layout, so the id resolves whichever group holds
                    // it; the button's label is the defect type sent onward.
                    RadioButton radioButton = (RadioButton)findViewById(selected);
                    Intent intent = new Intent(Hem.this,HemSubDefects.class);
                    intent.putExtra("reworktype",reworktype);
                    intent.putExtra("ScanType",scantype);
                    intent.putExtra("defectstype",radioButton.getText());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     *
     * change listener to have radio button functionality between two group
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        // Reacts only to a real selection in group 1, ignoring the -1 sent when a group is
        // cleared. It empties group 2 while listener2 is unhooked, so that clear cannot trigger
        // listener2 and undo the selection just made.
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (checkedId != -1) {
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
                // Diagnostic log only.
                Log.e("XXX2","do the work");
            }
        }
    };
    /**
     * Counterpart of listener1: a selection in group 2 clears group 1, with listener1 removed for
     * the clear and restored afterwards.
     */
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (checkedId != -1) {
                rg1.setOnCheckedChangeListener(null);
                rg1.clearCheck();
                rg1.setOnCheckedChangeListener(listener1);
                Log.e("XXX2","do the work");
            }
        }
    };
}
