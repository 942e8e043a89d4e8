/*
 * Lets the user pick a from date and a to date, both prefilled with today, and checks them. It
 * then opens sync_from_db with unit, line, both date texts and the number of days covered. The
 * caller must supply the unitname and lineno extras, which are passed on unchanged.
 */
package com.branemex.rfidreader.Sync;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Picks the date range whose line issues sync_from_db downloads, one request per day.
 */
public class DbSync extends AppCompatActivity {

    EditText fromdate;
    EditText todate;
    Button sync;
    String unitname;
    String lineno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_sync);

        // getExtras must not be null, so this screen cannot be opened without extras.
        unitname = getIntent().getExtras().getString("unitname");
        lineno = getIntent().getExtras().getString("lineno");

        fromdate = (EditText) findViewById(R.id.fromdateid);
        todate = (EditText) findViewById(R.id.todateid);
        sync = (Button) findViewById(R.id.syncid);

        // Uses the same pattern that the button later parses, so the prefilled dates always pass
        // the check.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        fromdate.setText(today);
        todate.setText(today);

        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // Non-lenient parsing rejects day or month values out of range instead of rolling
                // them into the next month.
                sdf.setLenient(false);
                Date from;
                Date to;
                try {
                    from = sdf.parse(fromdate.getText().toString());
                    to = sdf.parse(todate.getText().toString());
                } catch (ParseException e) {
                    Toast.makeText(DbSync.this, "Please enter the dates as dd/MM/yyyy", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Equal dates pass and give one day.
                if (to.before(from)) {
                    Toast.makeText(DbSync.this, "To date is before From date", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both days are included; rounding absorbs a daylight saving hour.
                long datecount = Math.round((to.getTime() - from.getTime()) / 86400000.0) + 1;

                Intent intent = new Intent(DbSync.this, sync_from_db.class);
                intent.putExtra("unitname", unitname);
                intent.putExtra("lineno", lineno);
                // The typed texts are passed as entered, already known to parse as dd/MM/yyyy.
                intent.putExtra("from", fromdate.getText().toString());
                intent.putExtra("to", todate.getText().toString());
                // For example, from a Monday to the Wednesday gives 2 days of milliseconds; 2.0
                // rounds to 2, and adding one gives 3.
                intent.putExtra("datecount", String.valueOf(datecount));
                startActivity(intent);
            }
        });
    }
}
