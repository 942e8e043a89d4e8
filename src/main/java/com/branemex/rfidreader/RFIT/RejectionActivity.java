/*
 * Shows a menu of rejection reasons, each as its own button; tapping one opens
 * RFIDReader_Rejection with a fixed "rejection" key for that reason plus the ScanType this screen
 * was launched with. ScanType is read once in onCreate and shared by every listener through a
 * field. Back does not just return to the previous screen: it opens RFIDReader and closes this
 * menu. ShowAlertDialogbox() and exit() are helpers for a custom dialog and a yes/no confirmation.
 */
package com.branemex.rfidreader.RFIT;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;
import com.branemex.rfidreader.RFIDReader;
import com.branemex.rfidreader.RFIDReader_Rejection;

public class RejectionActivity extends AppCompatActivity {
    Context context;

    Dialog dialogbox;
    /**
     * Assigned each time ShowAlertDialogbox() runs; null before its first call.
     */
    TextView dialogmessage;
    Button b_yes,b_no;

    /**
     * Empty until onCreate copies the incoming value; each reason button forwards it as read at
     * tap time.
     */
    String ScanType ="";

    /**
     * One button per rejection reason; each is bound in onCreate and given a listener that sends
     * its own key.
     */
    Button cuttingmistake;
    Button fabricholes;
    Button fabricmistake;
    Button shadevariation;
    Button printingmistake;
    Button sewinghole;
    Button trimmercut;
    Button shapeout;
    Button yarnmistake;
    Button needledrop;
    Button dyepatch;
    Button lycracut;
    Button dcmark;
    Button printingstain;
    Button printingdamage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_rejection);

        // Each id must exist in activity_rejection: a missing one leaves the field null and its
        // setOnClickListener call below throws.
        cuttingmistake = findViewById(R.id.cuttingid);
        fabricholes = findViewById(R.id.fabricholesid);
        fabricmistake = findViewById(R.id.fabricsmistakeid);
        shadevariation = findViewById(R.id.shadevariationid);
        printingmistake = findViewById(R.id.printingmistakeid);
        sewinghole = findViewById(R.id.sewingholeid);
        trimmercut = findViewById(R.id.trimmerid);
        shapeout = findViewById(R.id.shapeoutid);
        yarnmistake = findViewById(R.id.yarnmistakeid);
        needledrop = findViewById(R.id.needledropid);
        dyepatch = findViewById(R.id.dyepatchid);
        lycracut = findViewById(R.id.lycraid);
        dcmark = findViewById(R.id.dcmarkid);
        printingstain = findViewById(R.id.printingstainid);
        printingdamage = findViewById(R.id.printingdamageid);

         // Built once here and reused by ShowAlertDialogbox(), which only swaps its layout in
         // before showing it.
         dialogbox = new Dialog(this);

        // Requires the launching intent to carry extras; getExtras() returns null otherwise and
        // this line throws. It is set before any button can be tapped, since listeners only run
        // after onCreate returns.
        ScanType = getIntent().getExtras().getString("ScanType");
        // All fifteen reason buttons share one pattern: a new RFIDReader_Rejection intent with the
        // reason key and ScanType. Adding a reason takes a field, a lookup above and a listener
        // like this one.
        cuttingmistake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                // The key is a fixed code, not the button's label, so renaming the button text in
                // the layout leaves what the reader receives unchanged.
                intent.putExtra("rejection","cuttingmistake");
                // Passed through under the same key name it arrived with.
                intent.putExtra("ScanType", ScanType);
                // This menu is not finished, so returning from the reader lands back on it for
                // another choice.
                startActivity(intent);
            }
        });

        fabricholes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","fabricholes");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        fabricmistake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","fabricmistake");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        shadevariation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","shadevariation");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        printingmistake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","printingmistake");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        sewinghole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","sewinghole");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        trimmercut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","trimmercut");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        shapeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","shapeout");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        yarnmistake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","yarnmistake");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        needledrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","needledrop");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        dyepatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","dyepatch");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        // The code sent is spelled "lyracut"; keep the literal as it is.
        lycracut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","lyracut");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        dcmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","dcmark");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        printingstain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","printingstain");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        // Last reason in the list; like every key except the lycra one, its key equals its field
        // name.
        printingdamage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RejectionActivity.this, RFIDReader_Rejection.class);
                intent.putExtra("rejection","printingdamage");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

    }

    /**
     * Gives the shared dialog the dialogbox layout on every call, clears its window background to
     * transparent so only the layout's own drawing shows, then displays it. The same Dialog
     * instance is reused, so a second call replaces the content of that one dialog.
     */
    private void ShowAlertDialogbox() {
        dialogbox.setContentView(R.layout.dialogbox);
        dialogmessage = findViewById(R.id.textid);
        b_yes = findViewById(R.id.yesid);
        b_no = findViewById(R.id.noid);

        dialogbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogbox.show();
    }

    /**
     * Builds and shows a confirmation dialog; each button only shows a toast, and choosing either
     * one dismisses the dialog.
     */
    public void exit() {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage("Are you sure you want to save ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(RejectionActivity.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(RejectionActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
    @Override
    public void onBackPressed() {
        // The default back handling closes this menu; the lines after it then start RFIDReader so
        // it is shown next rather than the screen underneath.
        super.onBackPressed();

        // RFIDReader is started with no extras, so it gets no ScanType or rejection key from this
        // screen.
        Intent intent = new Intent(RejectionActivity.this, RFIDReader.class);
        startActivity(intent);

        // Closes this menu explicitly as well, so it does not stay on the stack beneath the reader
        // screen.
        finish();
    }
}
