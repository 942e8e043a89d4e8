/*
 * Lets the user pick one printing-defect subtype for a logo from a radio group and hands it on to
 * RFIDReader_Rework. The rework type, defect type and ScanType arrive as extras from the launching
 * intent and are kept in fields, so the save listener, which runs later, can forward them
 * unchanged together with the chosen subtype. exit() only builds a yes/no confirmation dialog
 * whose buttons show a toast.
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

public class PrintingDefectsinLogoSubType extends AppCompatActivity {
    Context context;
    String reworktype = "";
    String defectstype = "";
    String defectsubtype = "";
    String scantype = "";

    RadioButton missingprinting;
    RadioButton misplacedprinting;
    RadioButton printingfault;
    RadioButton printslanting;
    RadioButton coloroffshade;
    RadioButton wrongprinting;
    RadioGroup radioGroup;
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printing_defectsin_logo_sub_type);

        // Requires the launching intent to carry extras, since getExtras() returns null otherwise
        // and this call throws; a missing key just yields null, which is passed on as null.
        reworktype = getIntent().getExtras().getString("reworktype");
        defectstype = getIntent().getExtras().getString("defectstype");
        scantype = getIntent().getExtras().getString("ScanType");


        context = getApplicationContext();
        Toast.makeText(context, "1 : " + reworktype + " ,  2 : " + defectstype, Toast.LENGTH_SHORT).show();

        missingprinting = findViewById(R.id.missingprintingid);
        misplacedprinting = findViewById(R.id.missingplacedprintingid);
        printingfault = findViewById(R.id.printingflautid);
        printslanting = findViewById(R.id.printslantingid);
        coloroffshade = findViewById(R.id.coloroffshadeid);
        wrongprinting = findViewById(R.id.wrongprintingid);

        radioGroup = findViewById(R.id.radiogroupid);
        save = findViewById(R.id.saveid);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // getCheckedRadioButtonId() returns -1 when nothing in the group is checked, so
                // Save then only shows a prompt and stays on this screen.
                if (selectedId == -1) {
                    Toast.makeText(PrintingDefectsinLogoSubType.this, "Please select defects", Toast.LENGTH_SHORT).show();
                } else {
                    // Re-reading the extra keeps the forwarded defect type equal to what this
                    // screen was launched with.
                    defectstype = getIntent().getExtras().getString("defectstype");
                    RadioButton radioButton = (RadioButton) findViewById(selectedId);

                    Intent intent = new Intent(PrintingDefectsinLogoSubType.this, RFIDReader_Rework.class);
                    // The subtype sent is the checked button's visible label; getText() is a
                    // CharSequence, so the CharSequence overload of putExtra stores it.
                    intent.putExtra("defectsubtype", radioButton.getText());
                    intent.putExtra("reworktype", reworktype);
                    intent.putExtra("defectstype", defectstype);
                    intent.putExtra("ScanType", scantype);
                    // This screen is not finished, so Back from the reader returns here.
                    startActivity(intent);
                }



            }
        });
    }

    public void exit() {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(PrintingDefectsinLogoSubType.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(PrintingDefectsinLogoSubType.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
