/*
 * Downloads line-issue records from a web service for each day in a date range and stores them in
 * the local SQLite database. onCreate reads the unit, line, day count and start date from the
 * launching intent and starts one background task per day, each calling GetLineIssueByDate with
 * that day's date. When each task completes, it parses the JSON array response and inserts every
 * record. The tasks share the failed flag and the synccount counter, and once the count reaches
 * the day count the screen closes if no day failed.
 */
package com.branemex.rfidreader.Sync;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;
import com.branemex.rfidreader.RFIT.LoginPage;
import com.branemex.rfidreader.SQLiteRfit;
import com.branemex.rfidreader.WebService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sync_from_db extends AppCompatActivity {

    String unitname;
    String lineno;
    String dayscount;
    String fromdate;
    String todate;
    private static final String NAMESPACE = "http://tempuri.org/";

    SQLiteRfit sqlitedatabase;
    public JSONArray jsonArray = null;
    /**
     * Number of day tasks that have finished, whether they succeeded or failed. onPostExecute
     * compares its string form with dayscount.
     */
    Integer synccount = 0;
    /**
     * Set by any day whose response is an error or cannot be parsed as JSON. Nothing resets it, so
     * one bad day keeps the screen open after all days finish.
     */
    boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_from_db);

        unitname = getIntent().getExtras().getString("unitname");
        lineno = getIntent().getExtras().getString("lineno");
        dayscount=getIntent().getExtras().getString("datecount");
        fromdate=getIntent().getExtras().getString("from");
        todate=getIntent().getExtras().getString("to");

        // dayscount must be a decimal integer string. A value of "0" starts no tasks, so synccount
        // never reaches it and the screen stays open.
        for(int i=0;i<Integer.parseInt(dayscount);i++)
        {
            String finalDate="";
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date = sdf.parse(fromdate);
                // i starts at zero, so the first task uses fromdate itself and the last uses
                // fromdate plus dayscount minus one days.
                finalDate=addDay(date,i);

                // onCreate does not wait for the tasks. Their results are counted one by one in
                // onPostExecute.
                new getRFIDLineIssue().execute(unitname,lineno,finalDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Calendar.add on DAY_OF_YEAR carries over month and year ends, so adding one day to the last
     * day of a month gives the first of the next month.
     */
    public static String addDay(Date date, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, num);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(calendar.getTime());
    }

    public class getRFIDLineIssue extends AsyncTask<String, String, String> {

        ProgressDialog bar ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each task shows its own non-cancelable dialog. Every branch of onPostExecute
            // dismisses it.
            bar = new ProgressDialog(sync_from_db.this);
            bar.setCancelable(false);
            bar.setMessage("Please Wait");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String url = "http://" + LoginPage.myIP + "/RFTService/RFITLogin.asmx";
            String methodName = "GetLineIssueByDate";
            String myparameters[] = {"unitname", "prodline", "issuedate"};
            // The params arrive in the order passed to execute: unit, line, date. The names and
            // values arrays are paired by index.
            String values[] = {params[0], params[1], params[2]};
            return WebService.WebServiceCall(myparameters, values, methodName, NAMESPACE, url);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The web service call signals failure with "error", or with "false " and the cause.
            if (result.equals("error") || result.startsWith("false")) {

                failed = true;
                bar.dismiss();
                Toast.makeText(sync_from_db.this, "Data not sync..please try again",
                        Toast.LENGTH_SHORT).show();

            } else {

                try {
                    // An empty array inserts nothing, still shows the completion toast and counts
                    // as a successful day.
                    jsonArray = new JSONArray(result);
                    int syncData=0;

                    for (int j = 0; j < jsonArray.length(); j++) {

                        // getString throws JSONException for any missing key. That stops the
                        // remaining records of this day, but records already inserted stay in the
                        // database.
                        JSONObject j2 =new JSONObject(jsonArray.get(j).toString());

                        String Unitname=  j2.getString("Unitname");
                        String Issueno = j2.getString("Issueno");
                        String CutInwno = j2.getString("CutInwno");
                        String IssueDate = j2.getString("IssueDate");
                        String ProdLine = j2.getString("ProdLine");
                        String Comprefno =j2.getString("Comprefno");
                        String Mstyleno =j2.getString("Mstyleno");
                        String Color=j2.getString("Color");
                        String Size = j2.getString("Size");
                        String BundleNo = j2.getString("BundleNo");
                        String IssueQty = j2.getString("IssueQty");
                        String BalanceFGQty = j2.getString("BalanceFGQty");
                        String EANCode = j2.getString("EANCode");
                        String RFCode = j2.getString("RFCode");

                        // A new SQLiteRfit helper is created for every record.
                        sqlitedatabase = new SQLiteRfit(sync_from_db.this);
                        sqlitedatabase.insertLineIssue(Unitname,Issueno,CutInwno,IssueDate,ProdLine,Comprefno,Mstyleno,
                                Color,Size,BundleNo,IssueQty,BalanceFGQty,EANCode,RFCode);

                        syncData++;
                    }
                    bar.dismiss();


                    if (syncData == jsonArray.length()) {
                        Toast.makeText(sync_from_db.this, "Data sync completed successfully", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(sync_from_db.this, "Data sync failed", Toast.LENGTH_LONG).show();

                    }



                } catch (JSONException e) {
                    bar.dismiss();
                    e.printStackTrace();
                    failed = true;
                    Toast.makeText(sync_from_db.this, "Data not sync..please try again",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // This counts a day whether it succeeded or failed. Once every day has answered, the
            // screen closes only if none failed.
            synccount = synccount + 1;
            if (dayscount.equals(synccount.toString()) && !failed) {

                Toast.makeText(sync_from_db.this, "Data  sync successfull", Toast.LENGTH_LONG).show();
                finish();

            } else if (dayscount.equals(synccount.toString())) {
                Toast.makeText(sync_from_db.this, "Data sync failed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
