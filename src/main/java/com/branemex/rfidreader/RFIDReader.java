/*
 * Runs the finished-goods scan screen. Opening it starts UHF inventory. TagThread then polls the
 * reader on its own thread and hands each read to the main-thread handler. The handler looks the
 * RF code up in the local SQLite tables, saves an OK scan or warns, and stops the reader. Only one
 * new tag is handled per start, so the user presses Start again for the next piece. Unit and line
 * come from the preferences or from the local settings table, and feed both the lookups and the
 * saved row. The rejection and rework buttons stop reading, open their own screens and close this
 * one.
 */
package com.branemex.rfidreader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finished goods (OK) scan screen, the third sibling of RFIDReader_Rejection and
 * RFIDReader_Rework. It reads no extras, so every caller may open it with or without them.
 */
public class RFIDReader extends AppCompatActivity {
    Button btn_start, btn_fg, btn_reject, btn_rework, btn_record;
    EditText et_rfcode,date,eT_unitname,eT_lineno,eT_StyleNo,eT_color,eT_size,eT_Bundle,eT_refno,eT_Eanno,eT_username;
    /**
     * Filled only on the Wi-Fi branch of onCreate. The lookups read the unit and line from the
     * text fields, not from these strings.
     */
    String unitname,linenumber;
    TextView t_rft,t_rftpercent,t_rework,t_reworkpercent,t_rejectionpercent,t_total,t_totalpercent,t_reworkoptoday,t_reworkoptodaypercent,t_reworkopold,t_reworkopoldpercent,t_rejectionoptoday,t_rejectionoptodaypercent,t_rejectionopold,t_rejectionopoldpercent;
    TextView txt_rejection;
    SharedPreferences sharedPreferences;
    /**
     * Namespace handed to WebService.WebServiceCall with each GetLineWiseRFcode request.
     */
    private static final String NAMESPACE="http://tempuri.org/";
    /**
     * Passed unchanged to every start and stop call on the reader. Nothing in this class changes
     * it.
     */
    private byte flagCrc = (byte) 0x00;
    /**
     * Volatile because TagThread reads it on its own thread, while stopinventory and the handler
     * clear it on the main thread. It is static, so it is shared by every instance of this screen.
     */
    private static volatile boolean loopFlag = false;
    /**
     * RF code of the last read the handler took. A repeat of the same code (case ignored) is
     * displayed but not processed again, so a tag held in front of the reader is saved only once.
     */
    public  String lastrfcode="";
    Context context;
    /**
     * Read type written with every saved scan and passed to checkRFCode when looking for an
     * earlier scan of the tag.
     */
    String scantype="OK";
    ModuleControl moduleControl = new ModuleControl();
    Function fun = new Function();
    SQLiteRfit sqLiteRfit;
    /**
     * Set from each element of a GetLineWiseRFcode reply. After a reply is processed they hold the
     * values of its last element.
     */
    String Productionline,RFCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfidreader);
        // Allows disk and network access on the main thread without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        date=(EditText)findViewById(R.id.dateid);
        eT_unitname=(EditText)findViewById(R.id.unitnameid);
        eT_lineno=(EditText)findViewById(R.id.linenoid);
        eT_Eanno=(EditText) findViewById(R.id.eanid);
        eT_StyleNo=(EditText) findViewById(R.id.stylenoid);
        eT_color=(EditText) findViewById(R.id.colorid);
        eT_username = findViewById(R.id.userid);
        eT_size=(EditText) findViewById(R.id.sizeid);
        eT_Bundle=(EditText) findViewById(R.id.bundlenoid);
        eT_refno=(EditText) findViewById(R.id.refnoid);
        t_rft=(TextView)findViewById(R.id.rftid);
        t_rftpercent=(TextView)findViewById(R.id.rftpercentid);
        t_rework=(TextView)findViewById(R.id.reworkid);
        t_reworkpercent=(TextView)findViewById(R.id.reworkpercentid);
        t_reworkopoldpercent=(TextView)findViewById(R.id.reworkoldpercentid);
        t_reworkopold=(TextView)findViewById(R.id.reworkoldid);
        t_reworkoptodaypercent=(TextView)findViewById(R.id.reworktodaypercentid);
        t_reworkoptoday=(TextView)findViewById(R.id.reworktodayid);
        t_rejectionoptodaypercent=(TextView)findViewById(R.id.rejectiontodaypercentid);
        t_rejectionoptoday=(TextView)findViewById(R.id.rejectiontodayid);
        t_rejectionopoldpercent=(TextView)findViewById(R.id.rejectionoldpercentid);
        t_rejectionopold=(TextView)findViewById(R.id.rejectionoldid);
        txt_rejection=(TextView)findViewById(R.id.rejectionid1);
        t_rejectionpercent=(TextView)findViewById(R.id.rejectionpercentid1);
        t_total=(TextView)findViewById(R.id.totalid);
        t_totalpercent=(TextView)findViewById(R.id.totalpercentid);
        // The same preferences file holds sp_unit and sp_linenumber, which are read below when
        // Wi-Fi is on.
        sharedPreferences = getSharedPreferences("name",Context.MODE_PRIVATE);
        btn_fg = (Button)findViewById(R.id.btn_fg);
        btn_reject = (Button)findViewById(R.id.btn_reject);
        btn_rework = (Button)findViewById(R.id.btn_rework);
        btn_start = (Button)findViewById(R.id.btn_start);
        et_rfcode = (EditText)findViewById(R.id.et_RFCode);
        btn_record=(Button)findViewById(R.id.btn_record);
        btn_reject.setOnClickListener(btn_rejectOnClickListener);
        btn_rework.setOnClickListener(btn_reworkOnClickListener);
        btn_start.setOnClickListener(btn_startOnClickListener);
        // Minute precision. The same text is saved as both date fields of each scan and passed to
        // LiveRecord.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        date.setText(simpleDateFormat.format(new Date()));
        sqLiteRfit=new SQLiteRfit(this);
        final WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi on, unit and line come from the preferences that Sync saved; otherwise from
        // the local settings table, which also gives the user name.
        if(wifiManager.isWifiEnabled()) {
            // When the key is missing, the literal text "defvalue" fills the field and is then
            // used in the lookups and the saved rows.
            unitname = sharedPreferences.getString("sp_unit", "defvalue");
            linenumber = sharedPreferences.getString("sp_linenumber", "defvalue");
            eT_lineno.setText(linenumber);
            eT_unitname.setText(unitname);
        }
        else {
            // The IMEINO value of the settings row selects the unit row that supplies unit, line
            // and user name. The user name field is filled only on this branch.
            Cursor cursor = sqLiteRfit.fetchData();
            Cursor cursor1 = sqLiteRfit.fetchunit(cursor.getString(cursor.getColumnIndex("IMEINO")));
            eT_unitname.setText(cursor1.getString(cursor1.getColumnIndex("Unit")));
            eT_lineno.setText(cursor1.getString(cursor1.getColumnIndex("LineNo")));
            eT_username.setText(cursor1.getString(cursor1.getColumnIndex("Username")));
            cursor.close();
            cursor1.close();
        }
        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LiveRecord receives the screen's date text together with the unit and line as
                // currently shown in the fields.
                Intent interecord = new Intent(RFIDReader.this, LiveRecord.class);
                interecord.putExtra("date", date.getText().toString());
                interecord.putExtra("units", eT_unitname.getText().toString());
                interecord.putExtra("linenos", eT_lineno.getText().toString());
                startActivity(interecord);
            }
        });
        // Red marks finished goods as the active mode.
        btn_fg.setBackgroundColor(getResources().getColor(R.color.colorRed));
        // The other two modes are shown in the unselected colour.
        btn_reject.setBackgroundColor(getResources().getColor(R.color.colorSelect));
        btn_rework.setBackgroundColor(getResources().getColor(R.color.colorSelect));
        // Application context, used only for the Toast in the handler.
        context = getApplicationContext();
        // Reading starts as soon as the screen opens. A failed start leaves the button with its
        // layout text.
        startinventory();
        showcount();
    }
    @Override
    public void onBackPressed() {
        // super finishes the screen first. stopinventory then halts the reader and ends
        // TagThread's loop before the screen goes away.
        super.onBackPressed();
        stopinventory();
        finish();
    }

    /**
     * Acts only while the button reads Stop, so the button text is the record of whether inventory
     * runs. Clearing loopFlag ends TagThread's loop, and the stop command is then retried until
     * the module accepts it. That retry blocks the main thread until the module answers true.
     */
    private void stopinventory() {
        if (btn_start.getText().toString().equalsIgnoreCase("stop")) {
            loopFlag = false;
            while (moduleControl.UhfStopOperation(flagCrc) == false);
            btn_start.setText("Start");
        }
    }

    /**
     * Stops reading before the next screen takes the reader. It then finishes this one, so Back on
     * the rejection screen does not return here.
     */
    private View.OnClickListener btn_rejectOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            stopinventory();
            Intent intent = new Intent(RFIDReader.this, RejectionActivity.class);
            intent.putExtra("ScanType", "REJECTION");
            startActivity(intent);
            finish();
        }
    };

    /**
     * Same hand-over as the rejection button, with ScanType REWORK and ReworkActivity.
     */
    private View.OnClickListener btn_reworkOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            stopinventory();
            Intent intent = new Intent(RFIDReader.this, ReworkActivity.class);
            intent.putExtra("ScanType", "REWORK");
            startActivity(intent);
            finish();
        }
    };

    /**
     * An OK scan needs no category, so Start resumes reading on this screen.
     */
    private View.OnClickListener btn_startOnClickListener = new View.OnClickListener() {
        // The button text, compared ignoring case, decides whether this press starts or stops
        // reading.
        @Override
        public void onClick(View arg0) {
            if (btn_start.getText().toString().equalsIgnoreCase("start")) {
                startinventory();
            } else {
                stopinventory();
            }
        }
    };

    /**
     * Acts only when the module accepts the start. It marks the button as Stop, sets loopFlag
     * before starting a fresh TagThread (the thread would exit at once on false) and clears the
     * fields left by the previous piece. If the start fails, nothing changes.
     */
    public void startinventory() {
        if (moduleControl.UhfStartInventory((byte) 0x00, (byte) 0x00, flagCrc)) {
            btn_start.setText("Stop");
            btn_start.setBackgroundColor(getResources().getColor(R.color.colorRed));
            loopFlag = true;
            new TagThread().start();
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
     * Copies the single row of totals and percentages from fetchAllDetailCount into the counters
     * as text. It runs on create and after each saved scan.
     */
    public void showcount(){
        Cursor cursor = sqLiteRfit.fetchAllDetailCount();
        t_rft.setText(cursor.getString(cursor.getColumnIndex("OK")));
        t_reworkoptoday.setText(cursor.getString(cursor.getColumnIndex("RewOk")));
        t_reworkopold.setText(cursor.getString(cursor.getColumnIndex("RewoldOk")));
        t_rework.setText(cursor.getString(cursor.getColumnIndex("Rew")));
        t_rejectionoptoday.setText(cursor.getString(cursor.getColumnIndex("Rejok")));
        t_rejectionopold.setText(cursor.getString(cursor.getColumnIndex("Rejoldok")));
        txt_rejection.setText(cursor.getString(cursor.getColumnIndex("Rej")));
        t_total.setText(cursor.getString(cursor.getColumnIndex("TotQty")));
        t_rftpercent.setText(cursor.getString(cursor.getColumnIndex("OKPercentage")));
        t_reworkpercent.setText(cursor.getString(cursor.getColumnIndex("ReworkPercentage")));
        t_reworkoptodaypercent.setText(cursor.getString(cursor.getColumnIndex("ReworkOPPercentage")));
        t_reworkopoldpercent.setText(cursor.getString(cursor.getColumnIndex("ReworkOldOPPercentage")));
        t_rejectionpercent.setText(cursor.getString(cursor.getColumnIndex("RejnPercentage")));
        t_rejectionoptodaypercent.setText(cursor.getString(cursor.getColumnIndex("RejnOPPercentage")));
        t_rejectionopoldpercent.setText(cursor.getString(cursor.getColumnIndex("RejnOldOPPercentage")));
        t_totalpercent.setText(cursor.getString(cursor.getColumnIndex("TotalPercentage")));
        cursor.close();
    }

    /**
     * Created on the main thread, so handleMessage runs there, one read at a time in arrival
     * order. Any exception, such as a read shorter than four characters or a missing key, is
     * printed and that read is dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg)
        {
            try {
                // The reader reports the PC word first; the RF code follows it.
                String tag = msg.getData().getString("tagUii").substring(4);
                // For example, a read "3000ABCD" shows "ABCD".
                et_rfcode.setText(tag);
                // A read equal to the last one only refreshes the RF code field, and the reader
                // keeps running in that case.
                boolean isNew = !lastrfcode.equalsIgnoreCase(tag);
                lastrfcode = tag;
                if(isNew) {
                    Cursor cursor_eanno = sqLiteRfit.fetchEANno(tag);
                    // No EAN row for the tag locally means the service is asked which line the tag
                    // is assigned to, and the warning sounds. The EAN field then keeps what it
                    // held, which startinventory had cleared.
                    if (cursor_eanno.getCount() == 0) {
                        // The request runs in the background. Its dialog shows later, while this
                        // method goes on with the detail lookup below.
                        new getLineWiseRFCode().execute(eT_unitname.getText().toString(), tag);
                        Helper.musicwarning(RFIDReader.this);
                    }
                    else {
                        eT_Eanno.setText(cursor_eanno.getString(cursor_eanno.getColumnIndex("eancode")));
                    }
                    // Detail lookup by tag, line, unit and EAN. No row means the tag is not issued
                    // to this line and nothing is saved.
                    Cursor cursor1 = sqLiteRfit.fetchEanDetail(tag, eT_lineno.getText().toString(), eT_unitname.getText().toString(),eT_Eanno.getText().toString());
                    if (cursor1.getCount() > 0) {
                        String bundleno = cursor1.getString(cursor1.getColumnIndex("Bundleno"));
                        // checkRFCode gets the tag, this screen's type and the bundle. Any row it
                        // returns blocks the save, and that row's ReadType and Bundleno are
                        // reported.
                        Cursor cursor = sqLiteRfit.checkRFCode(tag, "OK", bundleno);
                        if (cursor.getCount() <= 0) {
                            eT_StyleNo.setText(cursor1.getString(cursor1.getColumnIndex("Mstyleno")));
                            eT_color.setText(cursor1.getString(cursor1.getColumnIndex("Color")));
                            eT_size.setText(cursor1.getString(cursor1.getColumnIndex("Size")));
                            eT_Bundle.setText(bundleno);
                            eT_refno.setText(cursor1.getString(cursor1.getColumnIndex("Comprefno")));
                            // The RF code is saved upper-cased, while the lookups above use it as
                            // read. The same date text fills both date parameters.
                            sqLiteRfit.insertRFITScan(tag.toUpperCase(), eT_Eanno.getText().toString(), bundleno, eT_StyleNo.getText().toString(), eT_refno.getText().toString(), eT_color.getText().toString(), eT_size.getText().toString(),eT_lineno.getText().toString(), scantype, "", "", "", date.getText().toString(), eT_username.getText().toString(), date.getText().toString(), 0, eT_unitname.getText().toString());
                            Helper.play(RFIDReader.this);
                            // Refreshes the counters so they include the row just inserted.
                            showcount();
                        } else {
                            String ordread_type = cursor.getString(cursor.getColumnIndex("ReadType"));
                            String ordbundle_no = cursor.getString(cursor.getColumnIndex("Bundleno"));
                            Helper.musicwarning(RFIDReader.this);
                            Helper.dialog_error(RFIDReader.this, "Warning", "RFcode already scanned in ReadType : " + ordread_type + " and bundle no : " + ordbundle_no, "OK");
                        }
                        cursor.close();
                    }
                    else {
                        // Shown with the application context, so it does not depend on this
                        // screen's window.
                        Toast.makeText(context, "RFcode not assign", Toast.LENGTH_SHORT).show();
                        Helper.musicwarning(RFIDReader.this);
                    }
                    cursor_eanno.close();
                    cursor1.close();
                    // Reading stops after every new tag, whatever the outcome, so the next piece
                    // needs a press on Start. The stop retry blocks like the one in stopinventory.
                    loopFlag = false;
                    while (moduleControl.UhfStopOperation(flagCrc) == false) ;
                    btn_start.setText("Start");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Polls the reader in a tight loop while loopFlag holds and the activity is alive. Each read
     * is converted by fun.bytesToHexString over the first uiiLen[0] bytes and posted to handler
     * under the key "tagUii". Several reads of one tag can be queued before the handler stops the
     * reader, and lastrfcode turns the later ones into no-ops.
     */
    class TagThread extends Thread
    {
        public void run()
        {
            // Both buffers are reused for every read. uiiLen[0] tells how many bytes of uii the
            // last read filled.
            byte[] uiiLen = new byte[1];
            byte[] uii = new byte[255];
            while (loopFlag && !isDestroyed())
            {
                if(moduleControl.UhfReadInventory(uiiLen, uii) == true)
                {
                    Message msg = handler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("tagUii", fun.bytesToHexString(uii, uiiLen[0]));
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            }
        }
    }
    /**
     * Asks the service which production line a tag is assigned to, with a modal wait dialog shown
     * meanwhile. The arguments are the unit name, then the RF code.
     */
    public class getLineWiseRFCode extends AsyncTask<String, String, String> {
        ProgressDialog bar;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bar = new ProgressDialog(RFIDReader.this);
            bar.setCancelable(false);
            bar.setMessage("Please Wait");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            // The host is taken from LoginPage.myIP each time the request runs.
            String URL = "http://" + LoginPage.myIP + "/RFTService/RFITLogin.asmx";
            String parameters[] = {"Unitname", "RFcode"};
            String parameterInformations[] = {strings[0], strings[1]};
            return WebService.WebServiceCall(parameters, parameterInformations, "GetLineWiseRFcode", NAMESPACE, URL);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            bar.dismiss();
            // The result "error" becomes the not-assigned warning. Any other text must be a JSON
            // array, and a parse failure is only printed.
            if (s.equals("error")) {
                Helper.dialog_error(RFIDReader.this, "Warning", "RFcode not assign" , "OK");
            } else {
                try {
                    JSONArray jarr = new JSONArray(s);
                    // One dialog per array element, each naming that element's RFCode and
                    // ProdLine. An empty array shows no dialog.
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject j = new JSONObject(jarr.get(i).toString());
                        Productionline = j.getString("ProdLine");
                        RFCode = j.getString("RFCode");
                        Helper.dialog_error(RFIDReader.this, "Warning", "This RFCode" + RFCode + "is Assigned in Line No - " + Productionline, "OK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
