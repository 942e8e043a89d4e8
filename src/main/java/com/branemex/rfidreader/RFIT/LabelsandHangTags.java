/*
 * Lets the user pick one garment location for a label or hang tag defect and forwards that choice
 * as the defect type. onCreate reads the scan type and rework type from the launching intent,
 * binds the views, clears the two radio groups and attaches a listener to each. Each listener, on
 * a check in its own group, clears the other group while the other group's listener is detached,
 * so the two groups act as one list. Next rejects an empty selection; otherwise it passes the
 * checked label and both incoming values to LabelsHangTagsSubType.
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

public class LabelsandHangTags extends AppCompatActivity {

    /**
     * Bound in onCreate; the choice is later read through the groups rather than through these
     * fields.
     */
    RadioButton frontcrotch,waistband,ribtobody,pocket,v_neck,neck,sleevecuff,sideseam,bottomhem,specificarea,shoulder,backcrotch,bodytosleeve,insidegarments,armhole,chest,front,riborcollar,frontback,sleeve,sleevehem,back,backstitch,inseam,crotch,yoke,rnhtlabels,brandhtlabel,guezzet,topstitch;
    /**
     * Two groups that together hold one list; the listeners keep at most one button checked across
     * both.
     */
    RadioGroup rg1,rg2;
    Button next;
    /**
     * Copied from the launching intent and forwarded as they are to the next screen.
     */
    String reworktype ="" ,scantype ="";

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labelsand_hang_tags);
        // The intent must carry extras, because getExtras() is used without a check; a missing key
        // only gives a null field.
        scantype = getIntent().getExtras().getString("ScanType");
        reworktype = getIntent().getExtras().getString("reworktype");
        context = getApplicationContext();
        // Displays the incoming rework type briefly.
        Toast.makeText(context, "1 : "+reworktype, Toast.LENGTH_SHORT).show();

        front=(RadioButton) findViewById(R.id.frontid);
        back=(RadioButton) findViewById(R.id.backid);
        sleeve=(RadioButton) findViewById(R.id.sleeveid);
        neck=(RadioButton) findViewById(R.id.neckid);
        riborcollar=(RadioButton) findViewById(R.id.ribid);
        frontback=(RadioButton) findViewById(R.id.frontbackid);
        bodytosleeve=(RadioButton) findViewById(R.id.bodytosleeveid);
        armhole=(RadioButton) findViewById(R.id.armholeid);
        sideseam=(RadioButton) findViewById(R.id.sideseamid);
        bottomhem=(RadioButton) findViewById(R.id.bottomhemid);
        sleevehem=(RadioButton) findViewById(R.id.sleevehemid);
        sleevecuff=(RadioButton) findViewById(R.id.sleevecuffid);
        pocket=(RadioButton) findViewById(R.id.pocketid);
        waistband=(RadioButton) findViewById(R.id.waistbandid);
        inseam=(RadioButton) findViewById(R.id.inseamid);
        frontcrotch=(RadioButton) findViewById(R.id.frontcrotchid);
        backcrotch=(RadioButton) findViewById(R.id.backcrotchid);
        guezzet=(RadioButton) findViewById(R.id.guezzetid);
        specificarea=(RadioButton) findViewById(R.id.specificareaid);
        shoulder=(RadioButton) findViewById(R.id.shoulderid);
        v_neck=(RadioButton) findViewById(R.id.vneckid);
        topstitch=(RadioButton) findViewById(R.id.topstitchid);
        insidegarments=(RadioButton) findViewById(R.id.insidegarmentsid);
        brandhtlabel=(RadioButton) findViewById(R.id.bandhtlabelsid);
        rnhtlabels=(RadioButton) findViewById(R.id.rnidlabelid);
        ribtobody=(RadioButton) findViewById(R.id.ribtobodyid);
        chest=(RadioButton) findViewById(R.id.chestid);
        crotch=(RadioButton) findViewById(R.id.crotchid);
        yoke=(RadioButton) findViewById(R.id.yokeid);
        backstitch=(RadioButton) findViewById(R.id.backstitchid);
        next = (Button)findViewById(R.id.nextid);


        rg1=(RadioGroup)findViewById(R.id.group1);
        rg2=(RadioGroup)findViewById(R.id.group2);
        // Both groups are cleared before any listener is set, so this start-up clear triggers no
        // callback.
        rg1.clearCheck();
        rg2.clearCheck();

        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);




        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both ids are read by the non-short-circuit &; the flag is true only when each
                // group returns -1.
                boolean msg = rg1.getCheckedRadioButtonId()==-1 & rg2.getCheckedRadioButtonId()==-1 ;
                if(msg) {
                    Toast.makeText(LabelsandHangTags.this, "Please select defects",
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // Only one group holds a selection; the other returns -1, so the AND yields the checked id
                    int radioButtonID = rg1.getCheckedRadioButtonId()&rg2.getCheckedRadioButtonId();

                    // The button is looked up from the combined id, and its label text is what is
                    // sent on as defectstype.
                    RadioButton radio1 = (RadioButton) findViewById(radioButtonID);
                    // The sub-type screen receives reworktype, ScanType and defectstype.
                    Intent i = new Intent(LabelsandHangTags.this, LabelsHangTagsSubType.class);
                    i.putExtra("reworktype", reworktype);
                    i.putExtra("ScanType", scantype);
                    i.putExtra("defectstype", radio1.getText());

                    startActivity(i);
                }



            }
        });
    }
    /**
     * Triggered by any rg1 change, also by the clear listener2 performs; after that clear rg1
     * reports -1 and the branch is skipped.
     */
    private RadioGroup.OnCheckedChangeListener listener1=new RadioGroup.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedID){

            int checkedId = rg1.getCheckedRadioButtonId();
            if (checkedId !=-1){
                // Removing listener2 before clearing rg2 stops the clear from running it; it is
                // put back at once for later taps.
                rg2.setOnCheckedChangeListener(null);//disable listener
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);//re-enable the listener
                Log.e("XXX2", "do the work");

            }



        }

    };

    /**
     * Mirror of listener1 for rg2: a check here empties rg1 with listener1 detached during the
     * clear.
     */
    private RadioGroup.OnCheckedChangeListener listener2=new RadioGroup.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedID){

            int checkedId = rg2.getCheckedRadioButtonId();
            if (checkedId !=-1){
                // Detached so the clear of rg1 does not run listener1, then reattached for the
                // user's next choice.
                rg1.setOnCheckedChangeListener(null);//disable listener
                rg1.clearCheck();
                rg1.setOnCheckedChangeListener(listener1);//re-enable the listener
                Log.e("XXX2", "do the work");

            }



        }

    };
}
