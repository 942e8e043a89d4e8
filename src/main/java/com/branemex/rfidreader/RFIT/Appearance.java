/*
 * Appearance counterpart of the accessories flow: the user picks one garment area from two
 * RadioGroups that together behave as a single choice, and Next opens AppearanceSubType. It sends
 * the chosen label as "defectstype" along with the incoming "reworktype" and "ScanType". Setup
 * order in onCreate matters: extras are read, views bound, both groups cleared, then listener1 and
 * listener2 attached. From then on a check in either group clears the other.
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

public class Appearance extends AppCompatActivity {
    RadioButton front, back, sleeve, frontback, neck, armhole, sideseam, bottomhem, sleevehem, sleevecuff, pocket, waistband,
            inseam, frontcrotch, backcrotch, shoulder, guezzet, specificarea, riborcollar;
    RadioButton v_neck, topstitch, insidegarments, brandhtlabel, rnhtlabels, ribtobody, chest, crotch, yoke, backstitch,bodytosleeve;
    RadioGroup rg1, rg2;
    Button next;
    Context context;
    /**
     * Filled from the launching intent in onCreate and forwarded to AppearanceSubType unchanged.
     */
    String reworktype = "", scantype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearance);
        // A null returned for a missing key is passed along as is; the intent itself must have
        // extras.
        scantype = getIntent().getExtras().getString("ScanType");
        reworktype = getIntent().getExtras().getString("reworktype");
        context = getApplicationContext();
        Toast.makeText(context, "1 : " + reworktype, Toast.LENGTH_SHORT).show();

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
        // Clearing before the listeners exist keeps this initial reset from running the
        // cross-clearing logic.
        rg1.clearCheck();
        rg2.clearCheck();
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both getCheckedRadioButtonId calls run because & does not short-circuit; -1 from
                // both means no selection yet.
                if (rg1.getCheckedRadioButtonId() == -1 &
                        rg2.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(Appearance.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // The unchecked group reports -1, which is all one-bits, so ANDing leaves the
                    // checked button's ID: -1 & 42 is 42. This relies on the listeners keeping
                    // only one group checked.
                    int selectedId = rg1.getCheckedRadioButtonId() &
                            rg2.getCheckedRadioButtonId();
                    RadioButton radioGroup = findViewById(selectedId);
                    Intent intent = new Intent(Appearance.this, AppearanceSubType.class);
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("ScanType", scantype);
                    // The label text of the checked button is what AppearanceSubType receives and
                    // shows in its toast.
                    intent.putExtra("defectstype", radioGroup.getText());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * A real check in rg1 clears rg2. listener2 is removed first so the clear calls back into
     * nothing, then restored so that later rg2 taps still clear rg1.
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
     * The same as listener1 with the roles swapped: a check in rg2 clears rg1 with listener1
     * detached meanwhile.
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
