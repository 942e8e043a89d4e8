/*
 * Final picker of the hem defect flow. One radio group lists hem sub-defects; Save checks that one
 * is chosen, then starts RFIDReader_Rework with its label as defectsubtype, along with the
 * reworktype, defectstype and ScanType values received from Hem. exit shows a Yes/No confirmation
 * dialog whose buttons only display toasts.
 */
package com.branemex.rfidreader.RFIT;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;
import com.branemex.rfidreader.RFIDReader_Rework;

public class HemSubDefects extends AppCompatActivity {
    Button save;
    String reworktype = "";
    String defectstype = "";
    String defectsubtype = "";
    String scantype = "";
    RadioButton unevehem;
    RadioButton twistedhem;
    RadioButton wavyhem;
    RadioButton hemhicking;
    RadioButton rawedges;
    RadioGroup radioGroup;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hem_sub_defects);
        // Values handed over by Hem; getExtras() must not be null here.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");
        context = getApplicationContext();
        // Displays the rework and defect types received from the previous screen.
        Toast.makeText(context,"1 : " + reworktype + " ,  2 : " + defectstype ,Toast.LENGTH_SHORT).show();

        // The individual buttons are bound by id; the Save handler reads the selection through the
        // group rather than these fields.
        unevehem = (RadioButton)findViewById(R.id.unevenhemid);
        twistedhem = (RadioButton)findViewById(R.id.twistedhemid);
        wavyhem = (RadioButton)findViewById(R.id.wavyhemid);
        hemhicking = (RadioButton)findViewById(R.id.hemhickingid);
        rawedges = (RadioButton)findViewById(R.id.rawedgesid);
        save = (Button)findViewById(R.id.saveid);
        radioGroup = (RadioGroup)findViewById(R.id.radiogroupid);
        // Reads the same three extras a second time, which yields the values already stored above.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RadioGroup returns -1 when no button is checked, and in that case Save only
                // shows a prompt.
                boolean check = (radioGroup.getCheckedRadioButtonId() == -1);
                if (check)
                {
                    Toast.makeText(HemSubDefects.this, "Please select defects", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The defect type is taken from the Intent again at click time, the same value
                    // received on creation.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    // Finds the checked button by the group's id and sends its label as
                    // defectsubtype.
                    RadioButton radioButton = (RadioButton)findViewById(radioGroup.getCheckedRadioButtonId());
                    Intent intent = new Intent(HemSubDefects.this,RFIDReader_Rework.class);
                    intent.putExtra("defectsubtype",radioButton.getText());
                    intent.putExtra("reworktype",reworktype);
                    intent.putExtra("defectstype",defectstype);
                    intent.putExtra("ScanType",scantype);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Confirmation dialog titled Information; it records nothing and only reports the choice
     * through a toast.
     */
    public void exit()
    {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The Yes choice produces a toast and no stored change.
                        Toast.makeText(HemSubDefects.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The No choice likewise only shows a toast.
                        Toast.makeText(HemSubDefects.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
