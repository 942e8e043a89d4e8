/*
 * Runs the rework scan screen. On creation it fills the date, unit, line and user fields, reads
 * the rework and defect types from the launching intent, starts an RFID inventory at once and
 * shows the summary counts. A background TagThread polls the reader and posts each tag's hex code
 * to a Handler on the main thread. The Handler skips repeats, looks the code up in the local
 * SQLite store and, for a new tag with bundle details and no earlier scan, saves a REWORK scan and
 * refreshes the counts. After any new tag it stops the reader, and the start button then
 * relaunches ReworkActivity for the next piece.
 */
package com.branemex.rfidreader;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.RFIT.LiveRecord;
import com.branemex.rfidreader.RFIT.LoginPage;
import com.branemex.rfidreader.RFIT.RejectionActivity;
import com.branemex.rfidreader.RFIT.ReworkActivity;
import com.raylinks.Function;
import com.raylinks.ModuleControl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RFIDReader_Rework extends AppCompatActivity {

    Context context;
    private static int inventoryFlag = 0;
    private static boolean connFlag = false;
    /**
     * Shared between the UI thread and TagThread: startinventory sets it true and every stop path
     * sets it false. Being volatile, a false written on the UI thread is seen by the polling loop
     * on its next check.
     */
    private static volatile boolean loopFlag = false;
    /**
     * Static, so it is shared by every instance of this screen; onCreate replaces it with a new
     * empty list each time.
     */
    static ArrayList<HashMap<String, String>> tagList;
    /**
     * One controller drives the reader for this screen: startinventory, TagThread and every stop
     * path all call through it.
     */
    ModuleControl moduleControl = new ModuleControl();
    Function fun = new Function();
    /**
     * Local database handle, created in onCreate before any lookup and used by the Wi-Fi-off
     * branch, the tag Handler and showcount.
     */
    SQLiteRfit sqLiteRfit;
    EditText et_rfcode, eT_StyleNo, eT_Bundle, eT_lineno,
            eT_size, eT_color, eT_refno, eT_Eanno, eT_unitname, eT_username, date;
    Button btn_fg, btn_rework, btn_reject, btn_start,btn_record;
    String Productionline, RFCode;
    TextView t_rftpercent, t_rejectionoptoday, t_rejectionoptodaypercent,
            t_rejectionopold, t_rejectionopoldpercent, t_reworkoptoday,
            t_reworkoptodaypercent, t_reworkopold, t_reworkopoldpercent,
            txt_rejection, t_rejectionpercent, t_rework, t_reworkpercent, t_total, t_rft, t_totalpercent;
    public JSONArray jsonArray = null;
    /**
     * SOAP namespace handed to WebService.WebServiceCall along with the method name and URL.
     */
    private static final String NAMESPACE = "http://tempuri.org/";

    /**
     * scantype is fixed at "REWORK" and goes into every scan row this screen inserts; the other
     * three are filled from the intent extras in onCreate.
     */
    String defecttype = "", defectsubtype = "", reworktype = "", scantype = "REWORK";
    String linenumber,unitname;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfidreader_rework);
        // Allowing every operation on the main thread lets the Handler's database calls and sounds
        // run on the UI thread without StrictMode stopping them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        date = (EditText) findViewById(R.id.dateid);
        eT_unitname = (EditText) findViewById(R.id.unitnameid);
        eT_lineno = (EditText) findViewById(R.id.linenoid);
        eT_Eanno = (EditText) findViewById(R.id.eanid);
        eT_StyleNo = (EditText) findViewById(R.id.stylenoid);
        eT_color = (EditText) findViewById(R.id.colorid);
        eT_username = (EditText) findViewById(R.id.userid);
        eT_size = (EditText) findViewById(R.id.sizeid);
        eT_Bundle = (EditText) findViewById(R.id.bundlenoid);
        eT_refno = (EditText) findViewById(R.id.refnoid);
        t_rft = (TextView) findViewById(R.id.rftid);
        t_rftpercent = (TextView) findViewById(R.id.rftpercentid);
        t_reworkoptoday = (TextView) findViewById(R.id.reworktodayid);
        t_reworkoptodaypercent = (TextView) findViewById(R.id.reworktodaypercentid);
        t_reworkopold = (TextView) findViewById(R.id.reworkoldid);
        t_reworkopoldpercent = (TextView) findViewById(R.id.reworkoldpercentid);
        t_rework = (TextView) findViewById(R.id.reworkid);
        t_reworkpercent = (TextView) findViewById(R.id.reworkpercentid);
        t_rejectionoptoday = (TextView) findViewById(R.id.rejectiontodayid);
        t_rejectionoptodaypercent = (TextView) findViewById(R.id.rejectiontodaypercentid);
        t_rejectionopold = (TextView) findViewById(R.id.rejectionoldid);
        t_rejectionopoldpercent = (TextView) findViewById(R.id.rejectionoldpercentid);
        txt_rejection = (TextView) findViewById(R.id.rejectionid1);
        t_rejectionpercent = (TextView) findViewById(R.id.rejectionpercentid1);
        t_total = (TextView) findViewById(R.id.totalid);
        t_totalpercent = (TextView) findViewById(R.id.totalpercentid);
        btn_fg = (Button) findViewById(R.id.btn_fg);
        btn_reject = (Button) findViewById(R.id.btn_reject);
        btn_rework = (Button) findViewById(R.id.btn_rework);
        btn_start = (Button) findViewById(R.id.btn_start);
        et_rfcode = (EditText) findViewById(R.id.et_RFCode);
        btn_record = (Button) findViewById(R.id.btn_record);
        btn_fg.setOnClickListener(btn_fgOnClickListener);
        btn_reject.setOnClickListener(btn_rejectOnClickListener);
        btn_rework.setOnClickListener(btn_reworkOnClickListener);
        btn_start.setOnClickListener(btn_startOnClickListener);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", et_rfcode.getText().toString());
        // All remaining setup, including starting inventory, runs only inside this branch, so it
        // depends on the clipboard service and the clip both being non-null.
        if (clipboard != null && clip != null) {
            clipboard.setPrimaryClip(clip);
            // Minute precision; the same string is later used as both date arguments of
            // insertRFITScan and as the "date" extra for LiveRecord.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date1 = new Date();
            String dtval = formatter.format(date1);
            date.setText(dtval);

            // The editor is created here, but this class only reads the "sp_unit" and
            // "sp_linenumber" keys from these preferences.
            sharedPreferences = getSharedPreferences("name", MODE_PRIVATE);
            editor = sharedPreferences.edit();

            btn_fg.setBackgroundColor(getResources().getColor(R.color.colorRed));
            tagList = new ArrayList<HashMap<String, String>>();

            sqLiteRfit = new SQLiteRfit(this);
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // With Wi-Fi on, unit and line come from preferences, falling back to "defvalue" when
            // a key is missing; with Wi-Fi off they come from the local tables, keyed by the
            // stored IMEI, and the user name is filled only in that branch.
            if (wifiManager.isWifiEnabled()) {
                unitname = sharedPreferences.getString("sp_unit", "defvalue");
                linenumber = sharedPreferences.getString("sp_linenumber", "defvalue");

                if (linenumber != null & unitname != null) {
                    eT_lineno.setText(linenumber);
                    eT_unitname.setText(unitname);
                }
            } else {
                // Takes the IMEINO of the first row, then fetches the unit, line number and user
                // name stored for that IMEI.
                Cursor cursor1 = sqLiteRfit.fetchData();
                cursor1.moveToFirst();
                if (cursor1 != null && cursor1.getCount() > 0) {
                    String imieino = cursor1.getString(cursor1.getColumnIndex("IMEINO"));
                    Cursor cursor = sqLiteRfit.fetchunit(imieino);
                    cursor.moveToFirst();

                    String unit = cursor.getString(cursor.getColumnIndex("Unit"));
                    String lineno = cursor.getString(cursor.getColumnIndex("LineNo"));
                    String username = cursor.getString(cursor.getColumnIndex("Username"));

                    eT_unitname.setText(unit);
                    eT_lineno.setText(lineno);
                    eT_username.setText(username);
                    cursor.close();
                }
                cursor1.close();
            }

            // Opens LiveRecord for the date, unit and line currently shown, so it reflects any
            // edits to those fields.
            btn_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(RFIDReader_Rework.this, LiveRecord.class);
                    i.putExtra("date", date.getText().toString());
                    i.putExtra("units", eT_unitname.getText().toString());
                    i.putExtra("linenos", eT_lineno.getText().toString());
                    startActivity(i);
                }
            });

            // Highlights the rework button as the current mode and shows the other two modes in
            // the selection colour.
            btn_rework.setBackgroundColor(Color.RED);
            btn_reject.setBackgroundColor(getResources().getColor(R.color.colorSelect));
            btn_fg.setBackgroundColor(getResources().getColor(R.color.colorSelect));

            // Expects the launching intent to carry extras, normally from ReworkActivity; these
            // three values are stored with each scan inserted below.
            reworktype = getIntent().getExtras().getString("reworktype");
            defecttype = getIntent().getExtras().getString("defectstype");
            defectsubtype = getIntent().getExtras().getString("defectsubtype");

            context = getApplicationContext();

            // Inventory starts at once, so the reader is already polling when the screen appears;
            // showcount then fills the summary from the local store.
            startinventory();
            showcount();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The button reading "Stop" means inventory is running, so it is halted before the screen
        // closes.
        if (btn_start.getText().toString().equalsIgnoreCase("stop")) {
            loopFlag = false;
            // Spins on the UI thread until the reader confirms the stop; clearing loopFlag first
            // makes TagThread quit polling after its current read.
            while (!moduleControl.UhfStopOperation(flagCrc)) {
            }
            btn_start.setText("Start");
        }
        finish();
    }

    /**
     * Passed to every UhfStartInventory and UhfStopOperation call; as a field it holds 0x00 before
     * any method runs.
     */
    private byte flagCrc = 0x00;

    /**
     * Switches to the finished-goods scanner with ScanType "OK", stopping a running inventory
     * first so the reader is idle when the next screen takes it over.
     */
    private View.OnClickListener btn_fgOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (btn_start.getText().toString().equalsIgnoreCase("stop")) {
                loopFlag = false;
                while (!moduleControl.UhfStopOperation(flagCrc)) {
                }
                btn_start.setText("Start");
            }

            Intent i = new Intent(RFIDReader_Rework.this, RFIDReader.class);
            i.putExtra("ScanType", "OK");
            startActivity(i);
            finish();
        }
    };

    /**
     * Same stop-then-switch sequence as the FG button, but opens RejectionActivity with ScanType
     * "REJECTION".
     */
    private View.OnClickListener btn_rejectOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (btn_start.getText().toString().equalsIgnoreCase("stop")) {
                loopFlag = false;
                while (!moduleControl.UhfStopOperation(flagCrc)) {
                }
                btn_start.setText("Start");
            }

            Intent i = new Intent(RFIDReader_Rework.this, RejectionActivity.class);
            i.putExtra("ScanType", "REJECTION");
            startActivity(i);
            finish();

        }
    };

    /**
     * Rework is the mode already shown, so a tap here changes nothing.
     */
    private View.OnClickListener btn_reworkOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private View.OnClickListener btn_startOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // "Start" appears only after a scan has stopped the reader. Rather than restarting
            // inventory here, it closes this screen and reopens ReworkActivity so new rework and
            // defect types are chosen before the next scan.
            if (btn_start.getText().toString().equalsIgnoreCase("start")) {

                Intent i = new Intent(RFIDReader_Rework.this, ReworkActivity.class);
                i.putExtra("ScanType", "REWORK");
                finish();
                startActivity(i);


            } else {
                // Otherwise inventory is running: stop it in the same order as the other stop
                // paths.
                loopFlag = false;
                while (!moduleControl.UhfStopOperation(flagCrc)) {
                }
                btn_start.setText("Start");
            }
        }
    };

    /**
     * Called once from onCreate. Does nothing when the reader refuses to start, in which case the
     * button keeps its layout text and no polling thread exists.
     */
    public void startinventory() {
        boolean res = moduleControl.UhfStartInventory((byte) 0x00, (byte) 0x00, flagCrc);
        if (res) {
            btn_start.setText("Stop");
            btn_start.setBackgroundColor(getResources().getColor(R.color.colorRed));
            loopFlag = true;
            // A new polling thread is started for each successful start; it ends once loopFlag is
            // false or the activity is destroyed.
            TagThread thread = new TagThread();
            thread.start();
            // Clears the previous tag's fields so the form shows only the tag read next.
            et_rfcode.setText("");
            eT_Eanno.setText("");
            eT_Bundle.setText("");
            eT_refno.setText("");
            eT_StyleNo.setText("");
            eT_size.setText("");
            eT_color.setText("");

        }
    }

    /**
     * Polls the reader in a tight loop off the UI thread and hands each successful read to the
     * Handler as a message, since the views may be changed only on the main thread.
     */
    class TagThread extends Thread {
        @Override
        public void run() {
            // The reader fills in the tag length and the tag bytes
            byte[] btLenUii = new byte[1];
            byte[] btArrUii = new byte[255];
            // loopFlag is cleared by the UI thread, or the screen is destroyed. The loop exits only
            // after the current UhfReadInventory call returns.
            while (loopFlag && !isDestroyed()) {
                // When a read fails nothing is sent and the loop simply tries again.
                String strUii = "";
                if (moduleControl.UhfReadInventory(btLenUii, btArrUii)) {
                    // Converts only the first btLenUii[0] bytes, so bytes left in the 255-byte
                    // buffer by a longer earlier tag are not included.
                    strUii = fun.bytesToHexString(btArrUii, btLenUii[0]);
                    Message msg = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("tagUii", strUii);
                    bundle.putByte("tagLen", btLenUii[0]);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    public String lastrfcode = "";
    /**
     * Created while the activity is constructed, so it runs on the main thread and may update the
     * views. The rest of the scan logic lives here, and any exception is printed and skips every
     * later step, including the reader stop at the end.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String tagUii = msg.getData().getString("tagUii");
                // Drops the first four characters of the hex code; the remainder is what the
                // lookups and the saved scan use.
                String tagUii1 = tagUii.substring(4);
                et_rfcode.setText(tagUii1);

                // A tag counts as new only when its code differs, ignoring case, from the last one
                // handled. The reader reports the same tag many times while it stays in range, and
                // repeats fall through without any lookup or stop.
                boolean newtag = false;
                if (lastrfcode == "") {
                    lastrfcode = et_rfcode.getText().toString();
                    newtag = true;
                } else {
                    if (lastrfcode.equalsIgnoreCase(et_rfcode.getText().toString())) {
                        newtag = false;
                    } else {
                        lastrfcode = et_rfcode.getText().toString();
                        newtag = true;
                    }
                }

                if (newtag) {
                    // Maps the RF code to an EAN in the local store. When no row is found, the
                    // server is asked which line holds the code and a warning sound plays; the
                    // detail lookup below still runs with whatever the EAN field holds.
                    Cursor cursor = sqLiteRfit.fetchEANno(et_rfcode.getText().toString());
                    if (cursor != null) {
                        if (cursor.getCount() == 0) {
                            new getLineWiseRFCode().execute(eT_unitname.getText().toString(), et_rfcode.getText().toString());
                            Helper.musicwarning(RFIDReader_Rework.this);

                        } else {
                            String eanCode = cursor.getString(cursor.getColumnIndex("eancode"));
                            eT_Eanno.setText(eanCode);
                        }
                    }
                    // Bundle details are matched on RF code, line, unit and EAN together; no match
                    // gives the "RFcode not assign" toast instead of a scan.
                    Cursor detailcursor = sqLiteRfit.fetchEanDetail(et_rfcode.getText().toString(), eT_lineno.getText().toString(), eT_unitname.getText().toString(), eT_Eanno.getText().toString());
                    if (detailcursor.getCount() > 0) {
                        String bundleno = detailcursor.getString(detailcursor.getColumnIndex("Bundleno"));
                        // Checks whether this RF code has already been scanned for the bundle; an
                        // empty type argument is passed here.
                        Cursor checkcursor = sqLiteRfit.checkRFCode(et_rfcode.getText().toString(), "", bundleno);
                        if (checkcursor.getCount() <= 0) {
                            String style = detailcursor.getString(detailcursor.getColumnIndex("Mstyleno"));
                            String color = detailcursor.getString(detailcursor.getColumnIndex("Color"));
                            String size = detailcursor.getString(detailcursor.getColumnIndex("Size"));
                            String refno = detailcursor.getString(detailcursor.getColumnIndex("Comprefno"));
                            eT_StyleNo.setText(style);
                            eT_color.setText(color);
                            eT_size.setText(size);
                            eT_Bundle.setText(bundleno);
                            eT_refno.setText(refno);
                            // The RF code is stored upper-cased. The defect and rework types come
                            // from the intent, and the integer argument is always 0 from this
                            // screen.
                            sqLiteRfit.insertRFITScan(et_rfcode.getText().toString().toUpperCase(), eT_Eanno.getText().toString(), eT_Bundle.getText().toString(), style, eT_refno.getText().toString(), eT_color.getText().toString(), eT_size.getText().toString(), eT_lineno.getText().toString(), scantype, defecttype, defectsubtype, reworktype, date.getText().toString(), eT_username.getText().toString(), date.getText().toString(), 0, eT_unitname.getText().toString());
                            Helper.play(RFIDReader_Rework.this);
                            showcount();
                        } else {
                            // Already scanned: the stored read type and bundle are shown in a
                            // warning dialog and nothing is inserted.
                            checkcursor.moveToFirst();
                            String readtype = checkcursor.getString(checkcursor.getColumnIndex("ReadType"));
                            String bundleno1 = checkcursor.getString(checkcursor.getColumnIndex("Bundleno"));
                            Helper.musicwarning(RFIDReader_Rework.this);
                            Helper.dialog_error(RFIDReader_Rework.this,"Warning",
                                    "RFcode already scanned in ReadType : " + readtype + " and bundle no : " + bundleno1,
                                    "OK" );
                        }
                        checkcursor.close();
                    } else {
                        Toast.makeText(context, "RFcode not assign", Toast.LENGTH_SHORT).show();
                        Helper.musicwarning(RFIDReader_Rework.this);
                    }
                    cursor.close();
                    detailcursor.close();
                    // Every new tag stops the reader, whether it was saved or rejected, so each
                    // pass through this screen handles at most one new tag.
                    loopFlag = false;
                    while (!moduleControl.UhfStopOperation(flagCrc)) {
                    }
                    btn_start.setText("Start");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks the server which production line holds an RF code that has no local EAN. The progress
     * dialog blocks the screen until onPostExecute dismisses it.
     */
    public class getLineWiseRFCode extends AsyncTask<String, String, String> {
        ProgressDialog bar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bar = new ProgressDialog(RFIDReader_Rework.this);
            bar.setCancelable(false);
            bar.setMessage("Please Wait");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // SOAP call GetLineWiseRFcode with parameters Unitname and RFcode, filled in order
            // from the unit name and RF code passed to execute.
            String MethodName = "GetLineWiseRFcode";
            String ParameterName = "Unitname";
            String ParameterName2 = "RFcode";
            String[] ParameterName1 = {ParameterName, ParameterName2};
            // The host comes from LoginPage.myIP at call time. The service answers "error" for a
            // code that no line holds, which onPostExecute checks.
            String strURL = "http://" + LoginPage.myIP + "/RFTService/RFITLogin.asmx";
            String[] p = {params[0], params[1]};
            return WebService.WebServiceCall(ParameterName1, p, MethodName, NAMESPACE, strURL);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            bar.dismiss();
            // The server's "error" reply gets the same "RFcode not assign" text that the Handler
            // shows when no local detail matches.
            if (result.equals("error")){
                Helper.dialog_error(RFIDReader_Rework.this,"Warning", "RFcode not assign",
                        "OK" );
            }else {
                try {

                    // Each element of the reply opens its own warning dialog, so a reply listing
                    // two lines shows two dialogs. The fields keep the last element's values.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = new JSONObject(jsonArray.get(i).toString());
                        // A malformed reply or a missing "ProdLine" or "RFCode" key throws
                        // JSONException, which is printed, and no further dialogs are shown.
                        Productionline = jsonobject.getString("ProdLine");
                        RFCode = jsonobject.getString("RFCode");
                        Helper.dialog_error(RFIDReader_Rework.this, "Warning", "This RFCode" + RFCode + "is Assigned in Line No - " + Productionline,
                                "OK" );
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Fills the sixteen summary views from one query on the local store: eight counts and eight
     * percentages. It runs at startup and after each inserted scan.
     */
    public void showcount() {
        Cursor cursor = sqLiteRfit.fetchAllDetailCount();
        // All values are read as strings and shown exactly as the query returns them; no counts
        // are computed here.
        String OK = cursor.getString(cursor.getColumnIndex("OK"));
        String RewOk = cursor.getString(cursor.getColumnIndex("RewOk"));
        String RewoldOk = cursor.getString(cursor.getColumnIndex("RewoldOk"));
        String Rew = cursor.getString(cursor.getColumnIndex("Rew"));
        String Rejok = cursor.getString(cursor.getColumnIndex("Rejok"));
        String Rejoldok = cursor.getString(cursor.getColumnIndex("Rejoldok"));
        String Rej = cursor.getString(cursor.getColumnIndex("Rej"));
        String TotQty = cursor.getString(cursor.getColumnIndex("TotQty"));
        String OKPercentage = cursor.getString(cursor.getColumnIndex("OKPercentage"));
        String ReworkPercentage = cursor.getString(cursor.getColumnIndex("ReworkPercentage"));
        String ReworkOPPercentage = cursor.getString(cursor.getColumnIndex("ReworkOPPercentage"));
        String ReworkOldOPPercentage = cursor.getString(cursor.getColumnIndex("ReworkOldOPPercentage"));
        String RejnPercentage = cursor.getString(cursor.getColumnIndex("RejnPercentage"));
        String RejnOPPercentage = cursor.getString(cursor.getColumnIndex("RejnOPPercentage"));
        String RejnOldOPPercentage = cursor.getString(cursor.getColumnIndex("RejnOldOPPercentage"));
        String TotalPercentage = cursor.getString(cursor.getColumnIndex("TotalPercentage"));
        cursor.close();

        t_rft.setText(OK);
        t_reworkoptoday.setText(RewOk);
        t_reworkopold.setText(RewoldOk);
        t_rework.setText(Rew);
        t_rejectionoptoday.setText(Rejok);
        t_rejectionopold.setText(Rejoldok);
        txt_rejection.setText(Rej);
        t_total.setText(TotQty);
        t_rftpercent.setText(OKPercentage);
        t_reworkpercent.setText(ReworkPercentage);
        t_reworkoptodaypercent.setText(ReworkOPPercentage);
        t_reworkopoldpercent.setText(ReworkOldOPPercentage);
        t_rejectionpercent.setText(RejnPercentage);
        t_rejectionoptodaypercent.setText(RejnOPPercentage);
        t_rejectionopoldpercent.setText(RejnOldOPPercentage);
        t_totalpercent.setText(TotalPercentage);
    }
}
