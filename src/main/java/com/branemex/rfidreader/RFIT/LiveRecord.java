/*
 * Shows a production line's live figures (daily and total input, output and rejection, plus
 * overall WIP) fetched from a SOAP service. onCreate takes the unit and line from the "name"
 * preferences and the date from the intent, then runs getLiveReport with a six-element argument
 * array. Swipe-to-refresh and the refresh button rerun the task after a three-second delay, taking
 * unit, line and date from intent extras instead. getLiveReport blocks the screen with a progress
 * dialog, calls the service on a worker thread and writes the parsed fields into the views.
 */
package com.branemex.rfidreader.RFIT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branemex.rfidreader.R;
import com.branemex.rfidreader.WebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRecord extends AppCompatActivity {
    TextView inputqty1, inputqty2, outputqty1, outputqty2, wip1, date, rejection, rejection1;
    EditText color, lineno, styleno, unit;
    Button refresh;
    SwipeRefreshLayout swipeRefreshLayout;
    private static final String NAMESPACE = "http://tempuri.org/";
    String unitname, linenumber;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public JSONArray jsonArray = null;
    String s_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_record);
        // A permitAll thread policy lets network or disk work on the main thread run without
        // StrictMode penalties. The VM policy is built with no detections enabled.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        inputqty1 = (TextView) findViewById(R.id.inputqtyid1);
        inputqty2 = (TextView) findViewById(R.id.inputqtyid2);
        outputqty1 = (TextView) findViewById(R.id.outputid1);
        outputqty2 = (TextView) findViewById(R.id.outputid2);

        color = (EditText) findViewById(R.id.colorid);
        lineno = (EditText) findViewById(R.id.linenoid);

        styleno = (EditText) findViewById(R.id.stylenoid);
        unit = (EditText) findViewById(R.id.unitid);
        date = (TextView) findViewById(R.id.dateid);
        wip1 = (TextView) findViewById(R.id.wipid2);
        rejection = (TextView) findViewById(R.id.rejectionid);
        rejection1 = (TextView) findViewById(R.id.rejectionid2);

        refresh = (Button) findViewById(R.id.refreshid);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);

        sharedPreferences = getSharedPreferences("name", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        s_date = getIntent().getStringExtra("date");

        // When the key is absent, the literal "defvalue" is returned and is sent to the service as
        // the unit or line.
        unitname = sharedPreferences.getString("sp_unit", "defvalue");
        linenumber = sharedPreferences.getString("sp_linenumber", "defvalue");

        // The order must match the property names in doInBackground: unit, line, date, style,
        // colour, comp ref. Only the first three are filled here.
        String[] data = new String[]{unitname, linenumber, s_date, "", "", ""};
        new getLiveReport().execute(data);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 3000 ms, then hides the swipe spinner before starting the request, which
                // shows its own progress dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        Intent intent = getIntent();
                        // Refresh reads the "linenos" and "units" intent extras, not the
                        // preference values used on first load. If the two sources differ, the
                        // refreshed report can be for a different unit or line.
                        String linenos = intent.getStringExtra("linenos");
                        String unitnos = intent.getStringExtra("units");
                        String dates = intent.getStringExtra("date");
                        String colors = "";
                        String Stylenos = "";
                        String comprefnos = "";
                        String[] data = new String[]{unitnos, linenos, dates, Stylenos, colors, comprefnos};
                        new getLiveReport().execute(data);
                    }
                }, 3000);
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the swipe path after the same 3000 ms delay, without a spinner
                // to reset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = getIntent();
                        String linenos = intent.getStringExtra("linenos");
                        String unitnos = intent.getStringExtra("units");
                        String dates = intent.getStringExtra("date");
                        String colors = "";
                        String Stylenos = "";
                        String comprefnos = "";
                        String[] data = new String[]{unitnos, linenos, dates, Stylenos, colors, comprefnos};
                        new getLiveReport().execute(data);
                    }
                }, 3000);
            }
        });
    }

    /**
     * An AsyncTask: onPreExecute and onPostExecute run on the UI thread, and doInBackground runs
     * on a worker thread. The network call therefore sits between showing and dismissing the
     * dialog.
     */
    public class getLiveReport extends AsyncTask<String, String, String> {
        ProgressDialog bar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bar = new ProgressDialog(LiveRecord.this);
            // Non-cancelable and ignoring outside touches, so the dialog stays until onPostExecute
            // dismisses it.
            bar.setCancelable(false);
            bar.setMessage("Please Wait");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String[] properties = new String[]{"Unitname", "Lineno", "Date", "StyleNo", "Color", "Comprefno"};
            // args needs at least six elements or indexing throws. The trailing comma is legal
            // Java and adds no element.
            String[] values = new String[]{args[0], args[1], args[2], args[3], args[4], args[5],};
            String Methodname = "GetRFTLiveReport";
            // The host is read from LoginPage.myIP on every call, so a change there applies to the
            // next request.
            String Url = "http://" + LoginPage.myIP + "/RFTService/RFITLogin.asmx";
            String resultsRequestSOAP = WebService.WebServiceCall(properties, values, Methodname, NAMESPACE, Url);
            return resultsRequestSOAP;
        }

        @Override
        protected void onPostExecute(String resultsRequestSOAP) {
            super.onPostExecute(resultsRequestSOAP);
            bar.dismiss();
            try {
                // A response that is not a JSON array throws JSONException, caught below. The
                // views keep their previous values, and the dialog has already been dismissed.
                jsonArray = new JSONArray(resultsRequestSOAP);
                // Every row writes to the same views, so with several rows only the last row stays
                // visible. An empty array leaves the screen unchanged.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is turned back into text and parsed again as a JSONObject.
                    JSONObject json_data = new JSONObject(jsonArray.get(i).toString());

                    // getString throws if a key is missing, which stops the loop at that row.
                    // Values set from earlier rows remain on screen.
                    String UnitName = json_data.getString("UnitName");
                    String LineNum = json_data.getString("LineNum");
                    String Styleno = json_data.getString("Styleno");
                    String Color = json_data.getString("Color");
                    String TodayInput = json_data.getString("TodayInput");
                    String TotalInput = json_data.getString("TotalInput");
                    String TodayOutput = json_data.getString("TodayOutput");
                    String TotalOutput = json_data.getString("TotalOutput");
                    String TodayRejection = json_data.getString("TodayRejection");
                    String TotalRejection = json_data.getString("TotalRejection");
                    String OverAllWIP = json_data.getString("OverAllWIP");

                    lineno.setText(LineNum);
                    styleno.setText(Styleno);
                    color.setText(Color);
                    unit.setText(UnitName);
                    // The date shown is the one from the launching intent, not a field of the
                    // response.
                    date.setText(s_date);
                    inputqty1.setText(TodayInput);
                    inputqty2.setText(TotalInput);
                    outputqty1.setText(TodayOutput);
                    outputqty2.setText(TotalOutput);
                    wip1.setText(OverAllWIP);
                    rejection.setText(TodayRejection);
                    rejection1.setText(TotalRejection);
                }
            } catch (JSONException e1) {
                // Parse failures are only printed to the log; the user sees no message.
                e1.printStackTrace();
            }
        }
    }
}
