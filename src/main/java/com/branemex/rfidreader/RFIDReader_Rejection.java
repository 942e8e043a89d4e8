/*
 * Drives a UHF RFID module to read garment tags and records each new tag as a rejection scan in
 * the local SQLite store, then shows running quality counts. onCreate fills the date, unit, line
 * and user fields from SharedPreferences when Wi-Fi is on, or otherwise from the local settings
 * tables, then starts inventory and shows the counts. TagThread polls the module off the main
 * thread and posts each read to handler, which runs on the main thread. handler drops repeat
 * codes, looks up EAN and bundle detail, and inserts a scan unless the code already has an OK or
 * REJECTION record. When no local EAN exists, getLineWiseRFCode asks a web service which line
 * holds the code. The static loopFlag is shared by the buttons, handler and polling thread, and
 * clearing it ends polling.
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

public class RFIDReader_Rejection extends AppCompatActivity {
    Button btn_start, btn_fg, btn_reject, btn_rework, btn_record;
    EditText et_rfcode,date,eT_unitname,eT_lineno,eT_StyleNo,eT_color,eT_size,eT_Bundle,eT_refno,eT_Eanno;
    /**
     * rejection is replaced in onCreate by the "rejection" intent extra and is stored with every
     * inserted scan.
     */
    String unitname,linenumber,rejection="";
    TextView t_rft,t_rftpercent,t_rework,t_reworkpercent,t_rejectionpercent,t_total,t_totalpercent,t_reworkoptoday,t_reworkoptodaypercent,t_reworkopold,t_reworkopoldpercent,t_rejectionoptoday,t_rejectionoptodaypercent,t_rejectionopold,t_rejectionopoldpercent;
    EditText eT_username;
    TextView txt_rejection;
    SharedPreferences sharedPreferences;
    private static final String NAMESPACE="http://tempuri.org/";
    SharedPreferences.Editor editor;
    static ArrayList<HashMap<String, String>> tagList;
    /**
     * The same CRC flag byte goes to every module call: start, read and stop.
     */
    private byte flagCrc = (byte) 0x00;
    /**
     * Volatile so that a clear made on the main thread by a button, back press or handler is seen
     * by the polling thread on its next loop check.
     */
    private static volatile boolean loopFlag = false;
    public JSONArray jsonArray = null;
    /**
     * Holds the last tag code that handler treated as new. It lives as long as the activity, so
     * the same tag read again after a stop and restart is still seen as a repeat.
     */
    public  String lastrfcode="";
    Context context;
    /**
     * Overwritten in onCreate from the "ScanType" extra and saved as the read type of each
     * inserted scan.
     */
    String scantype="REJECTION";
    ModuleControl moduleControl = new ModuleControl();
    Function fun = new Function();
    SQLiteRfit sqLiteRfit;
    /**
     * Filled from the web service reply and left holding the values of the last array entry.
     */
    String Productionline,RFCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfidreader__rejection);
        // permitAll stops StrictMode from flagging the disk and network work that this activity
        // runs on the main thread, such as handler's SQLite queries.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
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
        sharedPreferences = getSharedPreferences("name",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        btn_fg = (Button)findViewById(R.id.btn_fg);
        btn_reject = (Button)findViewById(R.id.btn_reject);
        btn_rework = (Button)findViewById(R.id.btn_rework);
        btn_start = (Button)findViewById(R.id.btn_start);
        et_rfcode = (EditText)findViewById(R.id.et_RFCode);
        btn_record=(Button)findViewById(R.id.btn_record);
        btn_fg.setOnClickListener(btn_fgOnClickListener);
        btn_reject.setOnClickListener(btn_rejectOnClickListener);
        btn_rework.setOnClickListener(btn_reworkOnClickListener);
        btn_start.setOnClickListener(btn_startOnClickListener);
        // Copies the current RF code field text to the system clipboard.
        ClipboardManager  clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", et_rfcode.getText().toString());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // If the clipboard service is unavailable, onCreate returns here, so the date, counts,
        // buttons' colours and inventory start below are never set up.
        if (clipboard == null || clip == null) return;
        clipboard.setPrimaryClip(clip);
        String currentcdate = simpleDateFormat.format(new Date());
        date.setText(currentcdate);
        btn_fg.setBackgroundColor(getResources().getColor(R.color.colorRed));
        tagList = new ArrayList<HashMap<String, String>>();
        sqLiteRfit=new SQLiteRfit(this);
        final WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi on, unit and line come from preferences and show "defvalue" when a key is
        // missing. The username field is not filled in this branch.
        if(wifiManager.isWifiEnabled()) {
            unitname = sharedPreferences.getString("sp_unit", "defvalue");
            linenumber = sharedPreferences.getString("sp_linenumber", "defvalue");
            if(unitname !=null & linenumber!=null) {
                eT_lineno.setText(linenumber);
                eT_unitname.setText(unitname);
            }
        }
        else {
            // Offline, the first settings row's IMEINO selects the unit row, which supplies unit,
            // line and username.
            Cursor cursor = sqLiteRfit.fetchData();
            cursor.moveToFirst();
            String strsetting_imeino = cursor.getString(cursor.getColumnIndex("IMEINO"));
            Cursor cursor1 = sqLiteRfit.fetchunit(strsetting_imeino);
            cursor1.moveToFirst();
            String strsetting_unit = cursor1.getString(cursor1.getColumnIndex("Unit"));
            String strsetting_lineno = cursor1.getString(cursor1.getColumnIndex("LineNo"));
            String strsetting_username = cursor1.getString(cursor1.getColumnIndex("Username"));
            eT_unitname.setText(strsetting_unit);
            eT_lineno.setText(strsetting_lineno);
            eT_username.setText(strsetting_username);
            cursor.close();
            cursor1.close();
        }
        // Opens the live record screen for the date, unit and line shown here.
        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent interecord = new Intent(RFIDReader_Rejection.this, LiveRecord.class);
                interecord.putExtra("date", date.getText().toString());
                interecord.putExtra("units", eT_unitname.getText().toString());
                interecord.putExtra("linenos", eT_lineno.getText().toString());
                startActivity(interecord);
            }
        });
        // Reject is highlighted red and the other two mode buttons use the select colour, marking
        // rejection as the current mode.
        btn_reject.setBackgroundColor(Color.RED);
        btn_rework.setBackgroundColor(getResources().getColor(R.color.colorSelect));
        btn_fg.setBackgroundColor(getResources().getColor(R.color.colorSelect));
        // The launching intent must carry extras, because getExtras is dereferenced directly.
        rejection = getIntent().getExtras().getString("rejection");
        scantype = getIntent().getExtras().getString("ScanType");
        context = getApplicationContext();
        // Inventory starts at once on opening, so the screen begins reading without a Start press.
        startinventory();
        showcount();
    }
     @Override
    public void onBackPressed() {
        super.onBackPressed();
         // The module is stopped only when a run is active, which is tracked by the button label.
         // The retry loop blocks the main thread until the module confirms the stop.
         if (btn_start.getText().toString().equalsIgnoreCase("stop")) {
             loopFlag = false;
             while (moduleControl.UhfStopOperation(flagCrc) == false);
             btn_start.setText("Start");
         }
     finish();
    }
    private View.OnClickListener btn_fgOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Polling is stopped before the OK screen opens, so no TagThread keeps reading for a
            // finished screen.
            loopFlag = false;
            while (moduleControl.UhfStopOperation(flagCrc) == false);
            btn_start.setText("Start");
            Intent intent = new Intent(RFIDReader_Rejection.this, RFIDReader.class);
            intent.putExtra("ScanType", "OK");
            startActivity(intent);
            finish();
        }
    };

    private View.OnClickListener btn_rejectOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
        }
    };

    /**
     * Stops the module only if a run is active, then replaces this screen with the rework screen.
     */
    private View.OnClickListener btn_reworkOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (btn_start.getText().toString().equalsIgnoreCase("stop")) {
                loopFlag = false;
                while (moduleControl.UhfStopOperation(flagCrc) == false);
            }
            Intent intent = new Intent(RFIDReader_Rejection.this, ReworkActivity.class);
                intent.putExtra("ScanType", "REWORK");
                startActivity(intent);
                finish();
        }
    };
    private View.OnClickListener btn_startOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Pressing Start does not resume reading here. It replaces this screen with
            // RejectionActivity. finish() only schedules destruction, so startActivity on the next
            // line still runs.
            if (btn_start.getText().toString().equalsIgnoreCase("start")) {
                Intent intent = new Intent(RFIDReader_Rejection.this, RejectionActivity.class);
                intent.putExtra("ScanType", "REJECTION");
                finish();
                startActivity(intent);

            } else if (btn_start.getText().toString().equalsIgnoreCase("stop")) {
                // Pressing Stop clears the poll flag first so TagThread exits, then repeats the
                // stop command until the module accepts it.
                loopFlag = false;
                while (moduleControl.UhfStopOperation(flagCrc) == false) ;
                btn_start.setText("Start");

            }
        }
    };
    /**
     * The UI changes and the thread start happen only if the module accepts the inventory command.
     * loopFlag is set before the thread starts, so its first loop check passes. The detail fields
     * are cleared so that values from the previous tag don't carry over.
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
     * Reads every count and percentage as a string from the cursor's current row, then copies each
     * one to its label. The cursor can be closed before the views are set because the values are
     * already held in locals.
     */
    public void showcount(){
        Cursor cursor = sqLiteRfit.fetchAllDetailCount();
        String rft = cursor.getString(cursor.getColumnIndex("OK"));
        String reworkopday = cursor.getString(cursor.getColumnIndex("RewOk"));
        String reworkopold = cursor.getString(cursor.getColumnIndex("RewoldOk"));
        String reworkcategory = cursor.getString(cursor.getColumnIndex("Rew"));
        String rejectionopday = cursor.getString(cursor.getColumnIndex("Rejok"));
        String rejectionopold = cursor.getString(cursor.getColumnIndex("Rejoldok"));
        String rejectioncategory = cursor.getString(cursor.getColumnIndex("Rej"));
        String total = cursor.getString(cursor.getColumnIndex("TotQty"));
        String rftpercentage = cursor.getString(cursor.getColumnIndex("OKPercentage"));
        String rewpercentage = cursor.getString(cursor.getColumnIndex("ReworkPercentage"));
        String rewopday = cursor.getString(cursor.getColumnIndex("ReworkOPPercentage"));
        String rewopold = cursor.getString(cursor.getColumnIndex("ReworkOldOPPercentage"));
        String rejpercentage = cursor.getString(cursor.getColumnIndex("RejnPercentage"));
        String rejopday = cursor.getString(cursor.getColumnIndex("RejnOPPercentage"));
        String rejopold = cursor.getString(cursor.getColumnIndex("RejnOldOPPercentage"));
        String totalpercentage = cursor.getString(cursor.getColumnIndex("TotalPercentage"));
        cursor.close();
        t_rft.setText(rft);
        t_reworkoptoday.setText(reworkopday);
        t_reworkopold.setText(reworkopold);
        t_rework.setText(reworkcategory);
        t_rejectionoptoday.setText(rejectionopday);
        t_rejectionopold.setText(rejectionopold);
        txt_rejection.setText(rejectioncategory);
        t_total.setText(total);
        t_rftpercent.setText(rftpercentage);
        t_reworkpercent.setText(rewpercentage);
        t_reworkoptodaypercent.setText(rewopday);
        t_reworkopoldpercent.setText(rewopold);
        t_rejectionpercent.setText(rejpercentage);
        t_rejectionoptodaypercent.setText(rejopday);
        t_rejectionopoldpercent.setText(rejopold);
        t_totalpercent.setText(totalpercentage);
    }
    /**
     * Created with no looper argument during construction on the main thread, so handleMessage
     * runs on the UI thread and can touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg)
        {
            try {
                String tag = msg.getData().getString("tagUii");
                // Drops the first four hex characters (two bytes) of the read. For example, a
                // 12-character reading keeps its last 8 characters as the RF code.
                tag = tag.substring(4);
                et_rfcode.setText(tag);
                boolean isNew = true;
                // The first tag after the activity opens is stored and treated as new. A later tag
                // equal to the last one, ignoring case, is skipped. Any other tag replaces it and
                // is processed.
                if(lastrfcode=="")
                    lastrfcode = et_rfcode.getText().toString();
                else if (lastrfcode.equalsIgnoreCase(et_rfcode.getText().toString())) {
                    isNew = false;
                }
                else {
                    isNew = true;
                    lastrfcode = et_rfcode.getText().toString();
                }
                if(isNew) {
                    Cursor cursor_eanno = sqLiteRfit.fetchEANno(et_rfcode.getText().toString());
                    // With no local EAN row, the service is asked which line holds the code. The
                    // EAN field keeps its current text, which startinventory cleared, for the
                    // detail lookup below.
                    if (cursor_eanno.getCount() == 0) {
                        new getLineWiseRFCode().execute(eT_unitname.getText().toString(), et_rfcode.getText().toString());
                        Helper.musicwarning(RFIDReader_Rejection.this);
                    }
                    else {
                        String eancode = cursor_eanno.getString(cursor_eanno.getColumnIndex("eancode"));
                        eT_Eanno.setText(eancode);
                    }
                    // Detail is matched on RF code, line, unit and EAN together. A code known on
                    // another line or unit therefore falls through to the "not assign" toast.
                    Cursor cursor1 = sqLiteRfit.fetchEanDetail(et_rfcode.getText().toString(), eT_lineno.getText().toString(), eT_unitname.getText().toString(),eT_Eanno.getText().toString());
                    if (cursor1.getCount() > 0) {
                        String bundleno = cursor1.getString(cursor1.getColumnIndex("Bundleno"));
                        // Existing scans are looked up under both OK and REJECTION for this
                        // bundle. The non-short-circuit & evaluates both counts, and a scan is
                        // inserted only when neither has a row.
                        Cursor cursor = sqLiteRfit.checkRFCode(et_rfcode.getText().toString(), "OK", bundleno);
                        Cursor cursor2 = sqLiteRfit.checkRFCode(et_rfcode.getText().toString(), "REJECTION", bundleno);
                        if (cursor.getCount() <= 0 & cursor2.getCount() <= 0) {
                            String stylenumber = cursor1.getString(cursor1.getColumnIndex("Mstyleno"));
                            String colour = cursor1.getString(cursor1.getColumnIndex("Color"));
                            String impboxsize = cursor1.getString(cursor1.getColumnIndex("Size"));
                            String refnumber = cursor1.getString(cursor1.getColumnIndex("Comprefno"));
                            eT_StyleNo.setText(stylenumber);
                            eT_color.setText(colour);
                            eT_size.setText(impboxsize);
                            eT_Bundle.setText(bundleno);
                            eT_refno.setText(refnumber);
                            // The RF code is saved upper-cased, and the date field supplies both
                            // date arguments.
                            sqLiteRfit.insertRFITScan(et_rfcode.getText().toString().toUpperCase(), eT_Eanno.getText().toString(), eT_Bundle.getText().toString(), stylenumber, eT_refno.getText().toString(), eT_color.getText().toString(), eT_size.getText().toString(),eT_lineno.getText().toString(), scantype, rejection, "", "", date.getText().toString(), eT_username.getText().toString(), date.getText().toString(), 0, eT_unitname.getText().toString());
                            Helper.play(RFIDReader_Rejection.this);
                            // Counts are reloaded right after the insert so the totals include
                            // this scan.
                            showcount();
                        } else {
                            // Both checks run independently, so a code recorded as both OK and
                            // REJECTION raises two warning dialogs.
                            if (cursor2.getCount() > 0) {
                                cursor2.moveToFirst();
                                String ordread_type = cursor2.getString(cursor2.getColumnIndex("ReadType"));
                                String ordbundle_no = cursor2.getString(cursor2.getColumnIndex("Bundleno"));
                                Helper.musicwarning(RFIDReader_Rejection.this);
                                Helper.dialog_error(RFIDReader_Rejection.this, "Warning", "RFcode already scanned in ReadType : " + ordread_type + " and bundle no : " + ordbundle_no, "OK");
                            }
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                String ordread_type = cursor.getString(cursor.getColumnIndex("ReadType"));
                                String ordbundle_no = cursor.getString(cursor.getColumnIndex("Bundleno"));
                                Helper.musicwarning(RFIDReader_Rejection.this);
                                Helper.dialog_error(RFIDReader_Rejection.this, "Warning", "RFcode already scanned in ReadType : " + ordread_type + " and bundle no : " + ordbundle_no, "OK");
                            }
                        }
                        cursor.close();
                        cursor2.close();
                    }
                    else {
                        Toast.makeText(context, "RFcode not assign", Toast.LENGTH_SHORT).show();
                        Helper.musicwarning(RFIDReader_Rejection.this);
                    }
                    cursor_eanno.close();
                    cursor1.close();
                    // After any new tag, whether inserted, duplicate or unassigned, reading stops.
                    // The next read needs Start, which relaunches the screen.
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
     * Polls the module in a tight loop with no sleep while loopFlag is set. Because loopFlag is
     * static, clearing it from any instance ends every running TagThread at its next check. A
     * destroyed screen's thread ends too.
     */
    class TagThread extends Thread
    {
        public void run()
        {
            Message msg;
            Bundle b;
            // Both buffers are reused for every read. uiiLen[0] tells how many leading bytes of
            // uii belong to the current tag.
            byte[] uiiLen = new byte[1];
            byte[] uii = new byte[255];
            while (loopFlag && !isDestroyed())
            {
                if(moduleControl.UhfReadInventory(uiiLen, uii) == true)
                {//save tag data
                    // Converts only the first uiiLen[0] bytes, two hex characters per byte, so
                    // leftover bytes from a longer earlier tag are not included.
                    String strUii = fun.bytesToHexString(uii, uiiLen[0]);
                    // A fresh Bundle is built for each message, because the message carries it to
                    // the main thread after sendMessage.
                    msg = handler.obtainMessage();
                    b = new Bundle();
                    b.putString("tagUii", strUii);
                    b.putByte("tagLen", uiiLen[0]);
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            }
        }
    }
    /**
     * Takes the unit name and the RF code as its two string arguments, in that order, and shows
     * the service's line assignment for that code.
     */
    public class getLineWiseRFCode extends AsyncTask<String, String, String> {
        ProgressDialog bar;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A modal, non-cancelable dialog blocks input until onPostExecute dismisses it.
            bar = new ProgressDialog(RFIDReader_Rejection.this);
            bar.setCancelable(false);
            bar.setMessage("Please Wait");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }
        @Override
        protected String doInBackground(String... strings) {

            // The host is read from LoginPage.myIP each time the task runs, so it follows the
            // current login setting.
            String URL = "http://" + LoginPage.myIP + "/RFTService/RFITLogin.asmx";
            String METHOD_NAME = "GetLineWiseRFcode";
            // Set Calling Method Parameter here
                String parameters[] = {
                        "Unitname",
                        "RFcode"
                };
                // Values pair with the names above by position: unit name, then RF code.
                String parameterInformations[] = {
                        strings[0],
                        strings[1]
                };
                return WebService.WebServiceCall(parameters, parameterInformations, METHOD_NAME, NAMESPACE,URL);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            bar.dismiss();
            // The service answers "error" for a code that no line holds. Any other reply is
            // parsed as a JSON array of line assignments.
            if (s.equals("error")) {
                Helper.dialog_error(RFIDReader_Rejection.this, "Warning", "RFcode not assign" , "OK");
            } else {
                try {
                    // Each array entry opens its own warning dialog. A reply that isn't valid JSON
                    // is printed and no dialog is shown.
                    final JSONArray jarr = new JSONArray(s);
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject j = new JSONObject(jarr.get(i).toString());
                        Productionline = j.getString("ProdLine");
                        RFCode = j.getString("RFCode");
                        Helper.dialog_error(RFIDReader_Rejection.this, "Warning", "This RFCode" + RFCode + "is Assigned in Line No - " + Productionline, "OK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
