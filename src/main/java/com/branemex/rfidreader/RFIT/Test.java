/*
 * Makes two radio groups on one screen act as a single choice. A selection in either group clears
 * the other, so at most one button across both stays checked. onCreate binds the groups, clears
 * them, and only then attaches the listeners; each listener holds the other's reference so it can
 * restore it after clearing.
 */
package com.branemex.rfidreader.RFIT;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;

public class Test extends AppCompatActivity {
    RadioGroup rg1, rg2;
    Button next;
    RadioButton front,back,sleeve,neck,riborcollar,frontback,backstitch,guezzet,
            specificarea,shoulder,v_neck,topstitch,insidegarments,brandhtlabel,rnhtlabels,ribtobody,chest,crotch,
            yoke,backcrotch,inseam,frontcrotch,sleevehem,sleevecuff,pocket,waistband,bottomhem,sideseam,armhole,bodytosleeve;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);


        rg1 = (RadioGroup) findViewById(R.id.group1);
        rg2 = (RadioGroup) findViewById(R.id.group2);

        rg1.clearCheck(); //Zet grp1 op default
        rg2.clearCheck(); //Zet grp2 op default

        // The listeners are attached after clearCheck so that the startup clears never reach them.
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);
    }



    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck reports -1 to a listener, so only a real selection triggers the
            // cross-clear.
            if (checkedId != -1) {
                rg2.setOnCheckedChangeListener(null); //stop the other listener from changing the state
                rg2.clearCheck(); // clear the everything
                rg2.setOnCheckedChangeListener(listener2); // assign back to the second group

                Log.e("XXX2", "do the work");
            }
        }
    };

    /**
     * Mirror of listener1 with the groups swapped; both must change together, or the groups stop
     * excluding each other.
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
