/*
 * Top-level menu of rework categories: each of eighteen buttons opens its own category screen,
 * passing a fixed "reworktype" key for that category and the ScanType this menu was launched with.
 * ScanType is read once in onCreate and held in a field that every listener reads when tapped. The
 * category screens take the flow on from here, while Back opens RFIDReader and closes this menu
 * instead of only returning to the previous screen.
 */
package com.branemex.rfidreader.RFIT;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;
import com.branemex.rfidreader.RFIDReader;

public class ReworkActivity extends AppCompatActivity {
    Context context;

    /**
     * Empty until onCreate copies the incoming extra.
     */
    String ScanType = "";

    /**
     * One button per rework category, bound in onCreate; the field names match the reworktype keys
     * sent.
     */
    Button materialdefects;
    Button cleanliness;
    Button appearance;
    Button stitchingdefects;
    Button seamingdefects;
    Button plackets;
    Button pockets;
    Button hem;
    Button waistband;
    Button fly;
    Button leg;
    Button labels;
    Button printing;
    Button transponder;
    Button labelsandhangtag;
    Button accessories;
    Button body;
    Button measurements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, which find views in this layout.
        setContentView(R.layout.activity_rework);

        // A missing id leaves its field null and the matching setOnClickListener call throws.
        materialdefects = findViewById(R.id.materialdefectsid);
        cleanliness = findViewById(R.id.cleanlinessid);
        appearance = findViewById(R.id.appearanceid);
        stitchingdefects = findViewById(R.id.stitchingid);
        seamingdefects = findViewById(R.id.Seamingid);
        // Field names and layout ids differ here: plackets is bound to Buttoningid and pockets to
        // Flapid, so layout edits must be checked against these lines.
        plackets = findViewById(R.id.Buttoningid);
        pockets = findViewById(R.id.Flapid);
        hem = findViewById(R.id.Hemid);
        waistband = findViewById(R.id.Waistid);
        fly = findViewById(R.id.Flyid);
        leg = findViewById(R.id.Legid);
        labels = findViewById(R.id.Labelsid);
        printing = findViewById(R.id.Printingid);
        transponder = findViewById(R.id.Transponderid);
        labelsandhangtag = findViewById(R.id.LabelsandHangTagsid);
        accessories = findViewById(R.id.Accessoriesid);
        body = findViewById(R.id.Bodyid);
        measurements = findViewById(R.id.Measurementsid);

       // Requires extras on the launching intent; getExtras() returns null otherwise and this
       // throws. A missing ScanType key gives null, which every listener then forwards.
       ScanType = getIntent().getExtras().getString("ScanType");

        // Each listener builds a new intent for one category screen with two extras, reworktype
        // and ScanType. PrintingDefectsinLogoSubType reads extras under these same key names, so
        // they must keep this exact spelling and case.
        materialdefects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, MaterialDefects.class);
                // The key is fixed per button, not taken from the label, so changing button text
                // leaves the sent value alone.
                intent.putExtra("reworktype", "materialdefects");
                intent.putExtra("ScanType", ScanType);
                // This menu stays open beneath the category screen, so Back from there returns
                // here.
                startActivity(intent);
            }
        });


        cleanliness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target class name and the key differ in spelling; each is set independently,
                // so renaming one does not affect the other.
                Intent intent = new Intent(ReworkActivity.this, Cleanlines.class);
                intent.putExtra("reworktype", "cleanliness");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        appearance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, Appearance.class);
                intent.putExtra("reworktype", "appearance");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        stitchingdefects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, StitchingDefects.class);
                intent.putExtra("reworktype", "stitchingdefects");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        seamingdefects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, SeamingDefects.class);
                intent.putExtra("reworktype", "seamingdefects");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        plackets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category screens and keys are paired by hand: "plackets" goes to
                // PlacketFlyButtoning and "pockets" below to PocketPocketFlap.
                Intent intent = new Intent(ReworkActivity.this, PlacketFlyButtoning.class);
                intent.putExtra("reworktype", "plackets");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        pockets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, PocketPocketFlap.class);
                intent.putExtra("reworktype", "pockets");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        hem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, Hem.class);
                intent.putExtra("reworktype", "hem");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        waistband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, WaistBand.class);
                intent.putExtra("reworktype", "waistband");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        fly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, Fly.class);
                intent.putExtra("reworktype", "fly");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        leg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, Leg.class);
                intent.putExtra("reworktype", "leg");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        labels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, LabelsandEmbroidery.class);
                // "labels" opens LabelsandEmbroidery, a different screen from the one the
                // labelsandhangtag button opens below.
                intent.putExtra("reworktype", "labels");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        printing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "printing" category opens PrintingDefects; the key sent is the short form,
                // not the class name.
                Intent intent = new Intent(ReworkActivity.this, PrintingDefects.class);
                intent.putExtra("reworktype", "printing");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        transponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, Transponder.class);
                intent.putExtra("reworktype", "transponder");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        labelsandhangtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, LabelsandHangTags.class);
                // The key "labelsandhangtag" is singular while the target class is
                // LabelsandHangTags; receivers see only the key.
                intent.putExtra("reworktype", "labelsandhangtag");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, Accessories.class);
                intent.putExtra("reworktype", "accessories");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, Body.class);
                intent.putExtra("reworktype", "body");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });


        // Last category; adding one takes a field, a lookup and a listener in the same pattern.
        measurements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReworkActivity.this, Measurements.class);
                intent.putExtra("reworktype", "measurements");
                intent.putExtra("ScanType", ScanType);
                startActivity(intent);
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Default back handling closes this menu; RFIDReader is then started so it appears next
        // rather than the screen underneath.
        super.onBackPressed();

        // Started without extras, so RFIDReader receives no ScanType or reworktype from here.
        Intent intent = new Intent(ReworkActivity.this, RFIDReader.class);
        startActivity(intent);

        // Ensures this menu does not stay on the stack beneath the reader.
        finish();
    }
}
