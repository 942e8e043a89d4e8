/*
 * Lets a user pick one defect area for waistband rework and forwards it to WaistBandSubType.
 * onCreate takes ScanType and reworktype from the launching Intent, binds every radio button plus
 * the two groups and the Next button, and installs a pair of listeners that each clear the other
 * group, so only one button across both can be checked. Next refuses an empty choice with a toast;
 * otherwise it resolves the checked button and starts the sub-type screen with the two extras and
 * the button's label as defectstype.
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

public class WaistBand extends AppCompatActivity {
    RadioGroup rg1, rg2;
    Button next;
    RadioButton front,back,sleeve,neck,riborcollar,frontback,backstitch,guezzet,
            specificarea,shoulder,v_neck,topstitch,insidegarments,brandhtlabel,rnhtlabels,ribtobody,chest,crotch,
            yoke,backcrotch,inseam,frontcrotch,sleevehem,sleevecuff,pocket,waistband,bottomhem,sideseam,armhole,bodytosleeve;
    Context context;
    /**
     * These hold the extras read in onCreate until Next forwards them.
     */
    String reworktype="",scantype="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waist_band);

        // getExtras() is null when the Intent has no extras, so the caller must supply them; an
        // absent key gives null, which the toast below prints as "null".
        scantype=getIntent().getExtras().getString("ScanType");
        reworktype=getIntent().getExtras().getString("reworktype");
        context=getApplicationContext();
        Toast.makeText(context, "1 : "+reworktype, Toast.LENGTH_SHORT).show();
        // An id missing from activity_waist_band would leave its field null, and the group or next
        // lookups below would then fail on first use.
        front=(RadioButton)findViewById(R.id.frontid);
        back=(RadioButton)findViewById(R.id.backid);
        sleeve=(RadioButton)findViewById(R.id.sleeveid);
        neck=(RadioButton)findViewById(R.id.neckid);
        riborcollar=(RadioButton)findViewById(R.id.ribid);
        frontback=(RadioButton)findViewById(R.id.frontbackid);
        bodytosleeve=(RadioButton)findViewById(R.id.bodytosleeveid);
        armhole=(RadioButton)findViewById(R.id.armholeid);
        sideseam=(RadioButton)findViewById(R.id.sideseamid);
        bottomhem=(RadioButton)findViewById(R.id.bottomhemid);
        sleevehem=(RadioButton)findViewById(R.id.sleevehemid);
        sleevecuff=(RadioButton)findViewById(R.id.sleevecuffid);
        pocket=(RadioButton)findViewById(R.id.pocketid);
        waistband=(RadioButton)findViewById(R.id.waistbandid);
        inseam=(RadioButton)findViewById(R.id.inseamid);
        frontcrotch=(RadioButton)findViewById(R.id.frontcrotchid);
        backcrotch=(RadioButton)findViewById(R.id.backcrotchid);
        guezzet=(RadioButton)findViewById(R.id.guezzetid);
        specificarea=(RadioButton)findViewById(R.id.specificareaid);
        shoulder=(RadioButton)findViewById(R.id.shoulderid);
        v_neck=(RadioButton)findViewById(R.id.vneckid);
        topstitch=(RadioButton)findViewById(R.id.topstitchid);
        insidegarments=(RadioButton)findViewById(R.id.insidegarmentsid);
        brandhtlabel=(RadioButton)findViewById(R.id.bandhtlabelsid);
        rnhtlabels=(RadioButton)findViewById(R.id.rnidlabelid);
        ribtobody=(RadioButton)findViewById(R.id.ribtobodyid);
        chest=(RadioButton)findViewById(R.id.chestid);
        crotch=(RadioButton)findViewById(R.id.crotchid);
        yoke=(RadioButton)findViewById(R.id.yokeid);
        backstitch=(RadioButton)findViewById(R.id.backstitchid);
        next=(Button)findViewById(R.id.nextid);
        rg1 = (RadioGroup) findViewById(R.id.group1);
        rg2 = (RadioGroup) findViewById(R.id.group2);

        // Clearing before the listeners are attached means startup does not trigger the
        // cross-clearing.
        rg1.clearCheck(); //Zet grp1 op default
        rg2.clearCheck(); //Zet grp2 op default

        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True only when both groups are empty; the non-short-circuit & still evaluates
                // both calls.
                if(rg1.getCheckedRadioButtonId()==-1 &
                        rg2.getCheckedRadioButtonId()==-1)
                {
                  Toast.makeText(WaistBand.this, "Please select defects", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // only one group holds a selection, the other yields -1, so the AND gives the checked id
                    RadioButton rb=(RadioButton)findViewById(rg1.getCheckedRadioButtonId() & rg2.getCheckedRadioButtonId());
                    // The AND above works because -1 is all one bits: for example 0x7f0a0031 & -1
                    // = 0x7f0a0031, so with the other group empty the result is exactly the
                    // checked id.
                    Intent intent = new Intent(WaistBand.this, WaistBandSubType.class);
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("ScanType", scantype);
                    // The chosen label becomes defectstype, which WaistBandSubType reads and
                    // forwards.
                    intent.putExtra("defectstype", rb.getText());
                    startActivity(intent);

                }
            }
        });
    }


    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                // With rg2's listener detached, its clearCheck callback does not run. The listener
                // is put back so that a later tap in rg2 still clears rg1.
                rg2.setOnCheckedChangeListener(null); //stop the other listener from changing the state
                rg2.clearCheck(); // clear the everything
                rg2.setOnCheckedChangeListener(listener2); // assign back to the second group

                Log.e("XXX2", "do the work");
            }
        }
    };

    /**
     * Mirror of listener1; changing one without the other breaks the exclusion.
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
