/*
 * A login screen that signs a user in either with username and password or with the device id
 * alone. Both routes use SOAP calls to a service whose host comes from shared preferences when
 * Wi-Fi is on, and local SQLite queries through SQLiteRfit when it is off. onCreate wires the
 * views, builds the service URL and, if permissions are held, checks the app version: online
 * through the check task after a two-second timer, or offline against a locally inserted version
 * row. The Login, check and DirectLogin tasks share this activity's views, the static myIP and
 * URL, and sqLiteRfit. Picking a language in the spinner changes the locale and starts the screen
 * again.
 */
package com.branemex.rfidreader.RFIT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.branemex.rfidreader.Helper;
import com.branemex.rfidreader.MainActivity;
import com.branemex.rfidreader.R;
import com.branemex.rfidreader.SQLiteRfit;
import com.branemex.rfidreader.WebService;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LoginPage extends AppCompatActivity
{
	/**
	 * Assigned only in Login.onPostExecute, from the reply to a successful online password login;
	 * its contents are not read in this class.
	 */
	public JSONArray jsonArray = null;
	EditText eT_username;
    EditText eT_password;
    Button save,directlogin;
    CheckBox checkBox;
    String s_user;
    String s_pass;
    TextView txt_imeino,version;
    /**
     * Static service endpoint built in onCreate from myIP. DirectLogin's transport uses it, while
     * Login and check build the same string inline from myIP.
     */
    private static String URL ;
    String strphonrtype = "";
    int PERMISSION_ALL = 1;
    /**
     * Set by DirectLogin.onPostExecute from the server reply. Being static, the values outlive
     * this activity instance.
     */
    public static String username,EmpName,EmpNo,deviceidstatus;
    /**
     * Server host, read in onCreate from the "name" preferences under "sp_ip", with a built-in
     * default when nothing is stored.
     */
    public static String myIP = "";

    SQLiteRfit sqLiteRfit;
    private static final String NAMESPACE = "http://tempuri.org/";
    String info;
    Spinner lang;
    public String myVersionName;
    static final int PERMISSION_READ_STATE = 123;
    Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
           super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login_page);
            // permitAll turns off StrictMode's thread checks, so disk or network work on the main
            // thread is not flagged. The VM policy is replaced with an empty builder's policy.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            version = (TextView) findViewById(R.id.version);
            txt_imeino = (TextView) findViewById(R.id.txt_deviceid);
            eT_username = (EditText) findViewById(R.id.usernameid);
            eT_password = (EditText) findViewById(R.id.passwordid);
            save = (Button) findViewById(R.id.loginid);
            directlogin = (Button)findViewById(R.id.directloginid);
            checkBox = (CheckBox)findViewById(R.id.imageid);
            lang = (Spinner)findViewById(R.id.langid);

            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};

            // Runtime permission requests exist only from API 23 on. The answer arrives in
            // onRequestPermissionsResult, which only passes it to super, and request code 10001
            // differs from PERMISSION_ALL.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(perms, 10001);
            }

        // Position 0 does nothing, so the spinner's first selection callback changes no locale.
        // Positions 1, 2 and 3 map to "ta", "hi" and "en", and each one restarts this screen
        // through setLocale.
        lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                if(position==1){
                    Toast.makeText(arg0.getContext(), "You have selected Tamil", Toast.LENGTH_SHORT).show();
                    setLocale("ta");
                }else if(position == 2){
                    Toast.makeText(arg0.getContext(), "You have selected Hindi", Toast.LENGTH_SHORT).show();
                    setLocale("hi");
                }else if(position == 3){
                    Toast.makeText(arg0.getContext(), "You have selected English", Toast.LENGTH_SHORT).show();
                    setLocale("en");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });




            // The URL is built here, before any task is created, so every later call goes to the
            // host read at creation time.
            myIP=getSharedPreferences("name", MODE_PRIVATE).getString("sp_ip", "192.168.50.1");
            URL = "http://"+myIP+"/RFTService/RFITLogin.asmx";

        sqLiteRfit = new SQLiteRfit(this);
        // If any permission is missing, this whole block is skipped for this launch. There is then
        // no show-password toggle, no device id in txt_imeino and no version check, yet direct
        // login still sends whatever text txt_imeino holds.
        if (checkPermission())
        {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                {
                    // Checked shows the password as plain text by combining the visible-password
                    // and password variations. Unchecked restores a masked text field.
                    if(b)
                    {
                        // show password
                        eT_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    else
                    {
                        // hide password
                        eT_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }

                }
            });
            // ANDROID_ID serves as the device identifier. It is displayed here and later sent as
            // "deviceid" and passed on as the "imeino" extra.
            info = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            txt_imeino.setText(info);
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // With Wi-Fi on, the online version check runs only when Helper.IsNetWork reports a
            // network. Otherwise no check runs at all and both buttons stay enabled.
            if (wifiManager.isWifiEnabled())
            {
                    final Context mContext = getApplicationContext();
                    boolean network = Helper.IsNetWork(getApplicationContext());

                    if(network)
                    {
                        PackageManager packageManager = mContext.getPackageManager();
                        String packageName = mContext.getPackageName();
                        myVersionName = "not available";
                        try {
                                myVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
                             } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        version.setText("Version " + myVersionName);
                        // Of this timer, only onFinish matters: about two seconds after creation
                        // it starts check, with the version name as params[0] and the app name as
                        // params[1].
                        new CountDownTimer(2000, 1000)
                        {
                            public void onTick(long millisUntilFinished) {
                            }
                            public void onFinish() {
                                new check().execute(new String[]{myVersionName, getResources().getString(R.string.app_name)});
                            }
                        }.start();
                    }
            }
            else
            {
                final Context mContext = getApplicationContext();
                PackageManager packageManager = mContext.getPackageManager();
                String packageName = mContext.getPackageName();
                myVersionName = "not available";
                try {
                    myVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                version.setText("Version " + myVersionName);
                // Inserts a row for this app name and version, with status "True" and fixed dates,
                // before querying it back by the same two keys.
                sqLiteRfit.insertversion(getResources().getString(R.string.app_name),myVersionName,"True","2020-01-22","2099-01-22","Jordan","2020-01-22");
                Cursor apkverify = sqLiteRfit.checkAppVersion(getResources().getString(R.string.app_name),myVersionName);
                // A count of 0 means there is no version info. Direct login is then hidden and
                // password login disabled.
                if(apkverify.getCount()>0)
                {
                    String getappstatus = apkverify.getString(apkverify.getColumnIndex("Status"));
                    String getlife = apkverify.getString(apkverify.getColumnIndex("Life"));
                    double mdays = 0;
                    try
                    {
                        // If ExpireDayCount does not parse, mdays stays 0 and the flow falls into
                        // the under-5 branch, so the user sees "within 0.0 Days". A stored "3"
                        // gives 3.0 and the same warning with that number.
                        mdays = Double.parseDouble(String.valueOf(apkverify.getString(apkverify.getColumnIndex("ExpireDayCount"))));

                    }

                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                    // Status is compared case-insensitively for "true" but exactly for "False".
                    // Any other value skips both branches and leaves the buttons enabled. When
                    // Life is exactly "False", both buttons are disabled before the day count is
                    // looked at.
                    if (getappstatus.equalsIgnoreCase("true"))
                    {
                        if (getlife.equals("False"))
                        {
                            eMsg("Your Application Is Expired");
                            directlogin.setEnabled(false);
                            save.setEnabled(false);
                        }
                        else if(mdays<0)
                        {
                            eMsg("Your Application  Expired please update new one");
                            directlogin.setEnabled(false);
                            save.setEnabled(false);
                        }
                        else if(mdays<5)
                        {
                            eMsg("Your Application going To Expire within "+mdays+" Days");
                        }
                    } else if (getappstatus.equals("False"))
                    {
                        directlogin.setEnabled(false);
                        save.setEnabled(false);
                        eMsg("Your Application Currently Stopped");
                    }
                }
                else
                {
                    directlogin.setVisibility(View.INVISIBLE);
                    save.setEnabled(false);
                    eMsg("No AppInfo Available For This Application..Please Update or Contact IT-Team");
                }

            }


        }

        // Hides the soft keyboard for both fields if it was shown implicitly, so it does not cover
        // the screen on open.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(eT_username.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputMethodManager.hideSoftInputFromWindow(eT_password.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                s_user = eT_username.getText().toString();
	            s_pass = eT_password.getText().toString();
	            
                // Username is validated before password. On the first empty field an error is set
                // on it and nothing is sent or queried.
                if (TextUtils.isEmpty(s_user))
                {
                    eT_username.setError("Please Enter Email id");
                }
                else if (TextUtils.isEmpty(s_pass))
                {
                    eT_password.setError("Please Enter Password");
                }
	            else
                {
	
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // With Wi-Fi on, the raw field text goes to the server. With it off, the
                // credentials are checked against the local store instead.
                if (wifiManager.isWifiEnabled())
                {
                   new Login().execute(new String[] {eT_username.getText()
							.toString(), eT_password.getText().toString() });
                }
                else
                {
                    // Only the string "1" counts as a match. Unlike the online path, this path
                    // does not finish() the login screen, so it stays on the back stack.
                    String result = sqLiteRfit.checkUsers(s_user, s_pass);
                    if (result.equals("1"))
                    {
                        Intent in = new Intent(LoginPage.this, MainActivity.class);
                        Toast.makeText(LoginPage.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                        in.putExtra("username", eT_username.getText().toString());
                        in.putExtra("imeino", txt_imeino.getText().toString());
                        startActivity(in);
                    } else
                    {
                        Toast.makeText(LoginPage.this, "Please Register While Wifi-ON",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            }
        });
        
        directlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Toast.makeText(getApplicationContext(),getString(R.string.app_name),Toast.LENGTH_LONG).show();
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Direct login needs only the device id shown in txt_imeino: online through
                // DirectLogin, offline through a local lookup.
                if (wifiManager.isWifiEnabled())
                {
                    new DirectLogin().execute(new String[] {txt_imeino.getText().toString()});
                }
					 else
                {
                    // A cursor with no rows means no stored row for this device id. Otherwise the
                    // stored IMEINO must equal the displayed id before MainActivity opens.
                    final Cursor dirlogin = sqLiteRfit.Directlogin(txt_imeino.getText().toString());
                    if(dirlogin.getCount() == 0)
                    {
                        Toast.makeText(LoginPage.this,"Please Login first with your username and password",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        String imeino = dirlogin.getString(dirlogin.getColumnIndex("IMEINO"));
                        if(imeino.equals(txt_imeino.getText().toString()))
                        {
                            Intent in = new Intent(LoginPage.this,MainActivity.class);
                            // The username extra is whatever the username field holds, which may
                            // be empty on a direct login.
                            in.putExtra("username",eT_username.getText().toString());
                            in.putExtra("imeino",txt_imeino.getText().toString());
                            Toast.makeText(LoginPage.this,"Direct Login Successfully",Toast.LENGTH_SHORT).show();
                            startActivity(in);
                        }
                        else
                        {
                            Toast.makeText(LoginPage.this,"Direct Login Not Allowed",Toast.LENGTH_SHORT).show();
                        }

                    }
                    // The cursor is closed on both the empty and the non-empty path.
                    dirlogin.close();

                }
			}
        });
    }
	
	 /**
	  * Returns true when the context or the permission list is null. Otherwise it returns false at
	  * the first permission not granted, and true only when all are granted.
	  */
	 public static boolean hasPermissions(Context context, String... permissions)
	{
		if (context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
	

        /**
         * If any of the three permissions is missing, asks for all of them and returns false at
         * once. It does not wait for the user's answer, so onCreate's guarded setup is skipped for
         * this launch even if the user grants them.
         */
        private boolean checkPermission()
        {
            final Context mContext = this;
            String[] PERMISSIONS = {android.Manifest.permission.INTERNET,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE};

            if (!hasPermissions(mContext, PERMISSIONS))
            {
                Toast.makeText(mContext,"Please Allow All Permission To Work App Smoothly",Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, PERMISSION_ALL);
                return false;
            }
            return true;
        }


    private void copyToClipBoard()
    {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText(null, eT_username.getText());
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Error dialog titled "Sorry" with a single "ok" button, shown through Helper.dialog_error.
     * sMsg below uses the same helper with the title "Success".
     */
    public void eMsg(String message)
    {
        Helper.dialog_error(this, "Sorry", message, "ok");
    }


    public void sMsg(String message)
    {
        Helper.dialog_error(this, "Success",message, "ok");
    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Online password login. It shows a blocking progress dialog, calls the "checklogin" method
	 * with username and password on a background thread, and acts on the reply string on the UI
	 * thread.
	 */
	public class Login extends AsyncTask<String, String, String> {

        ProgressDialog bar;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            bar = new ProgressDialog(LoginPage.this);
            bar.setCancelable(false);
            bar.setMessage("Please Wait");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String[] pv = { "username", "password" };
            String[] pv1 = { params[0], params[1] };
            result = WebService.WebServiceCall(pv, pv1, "checklogin", NAMESPACE, "http://"+myIP+"/RFTService/RFITLogin.asmx");

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            bar.dismiss();
            try {
                // Only the exact reply "Enter valid username/password" counts as a rejection. Any
                // other reply is parsed as a JSON array; if that fails, the JSONException is only
                // logged, so there is no navigation and no message. On success the credentials and
                // device id go to saveEmpid, and finish() removes this screen from the back stack.
                if (result.equals("Enter valid username/password")) {
                    Toast.makeText(LoginPage.this, "Please enter valid username and password", Toast.LENGTH_SHORT).show();
                }  else {


                    jsonArray = new JSONArray(result);

                    Intent in = new Intent(LoginPage.this, MainActivity.class);
                    Toast.makeText(LoginPage.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                    in.putExtra("username", eT_username.getText().toString());
                    in.putExtra("imeino", txt_imeino.getText().toString());
                    sqLiteRfit.saveEmpid(eT_username.getText().toString(),eT_password.getText().toString(),txt_imeino.getText().toString());
                    startActivity(in);
                    finish();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

   /**
    * Online app-version check started by the timer in onCreate. It sends Version and Appname to
    * "Appcheck" and enables or disables the login buttons from the reply.
    */
   public class check extends AsyncTask<String, String, String>
    {
        ProgressDialog bar;


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            bar = new ProgressDialog(LoginPage.this);
            bar.setCancelable(false);
            bar.setMessage("Please Wait");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();

        }

        @Override
        protected String doInBackground(String... params)
        {
            String result="";
            String[] pv = { "Version","Appname" };
            String[] pv1 = {params[0],params[1] };
            result = WebService.WebServiceCall(pv,pv1, "Appcheck", NAMESPACE, "http://"+myIP+"/RFTService/RFITLogin.asmx");

            return result;

        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            bar.dismiss();

            try
            {
                // "false" means the server has no info for this app. Any other reply is split on
                // ';' and needs at least six fields: index 2 is the active flag, 4 the expiry flag
                // and 5 an integer day count. For example, "a;b;true;x;true;3" is active and not
                // expired, and 3 < 5 gives the warning "within 3 Days". Fewer fields or a
                // non-integer count throw into the catch below, which leaves both buttons enabled.
                if(result.equals("false"))
                {
                    eMsg("No AppInfo Available For This Application..Please Update or Contact IT-Team");
                    directlogin.setEnabled(false);
                    save.setEnabled(false);
                }
                else
                {

                    String parts[] = result.split(";");
                    String ActiveFlag = parts[2];
                    String Start_date = parts[3];
                    String ExpiryFlag = parts[4];
                    int daystoexpiry = Integer.parseInt(parts[5]);

                    if (ActiveFlag.equalsIgnoreCase("true"))
                    {
                        if (ExpiryFlag.equalsIgnoreCase("false"))
                        {
                            eMsg("Your Application Is Expired");
                            directlogin.setEnabled(false);
                            save.setEnabled(false);
                        }
                        else if(daystoexpiry<0)
                        {
                            eMsg("Your Application  Expired please update new one");
                            directlogin.setEnabled(false);
                            save.setEnabled(false);
                        }
                        else if(daystoexpiry<5)
                        {
                            eMsg("Your Application going To Expire within "+parts[5]+" Days");
                        }
                    } else if (ActiveFlag.equalsIgnoreCase("false"))
                    {
                        eMsg("Your Application Currently Stopped");
                        directlogin.setEnabled(false);
                        save.setEnabled(false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The dialog was already dismissed at the start of onPostExecute, so this guard makes
            // the second dismiss a no-op.
            if (bar.isShowing()) {
                bar.dismiss();
            }
        }

    }

    //Direct Login Option

    public class DirectLogin extends AsyncTask<String, String, String>
    {
        /**
         * This dialog never calls setCancelable(false), unlike the other two tasks, so the back
         * key can close it while the call runs.
         */
        private ProgressDialog pdia;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pdia = new ProgressDialog(LoginPage.this);
            pdia.setMessage(" Checking for Direct LogIn,Please Wait...");
            pdia.show();
            pdia.setCanceledOnTouchOutside(false);

        }

        @Override
        protected String doInBackground(String... params) {
            String str = "";
            try {
                // Builds the SOAP 1.1 request by hand, in .NET style, for "Directlogin" with a
                // single "deviceid" property. The SOAP action is NAMESPACE followed by the method
                // name.
                SoapObject request = new SoapObject(NAMESPACE, "Directlogin");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                request.addProperty("deviceid", params[0]);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    // A transport failure is only logged, and reading the response is still
                    // attempted. Any failure leaves str as "", which sends onPostExecute to the
                    // split branch; there parts[1] throws, and the catch dismisses the dialog.
                    androidHttpTransport.call(NAMESPACE + "Directlogin", envelope);
                } catch (IOException | XmlPullParserException e) {
                    e.printStackTrace();
                }

                try {
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    str = response.toString();
                } catch (SoapFault soapFault) {
                    soapFault.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {


                // There are three reply shapes. An exact "false" means no permission. A reply
                // containing "false" has "false" and every "-" removed and the rest shown as a
                // warning, so "false-Blocked" shows "Blocked". Anything else is read as
                // username;EmpNo;EmpName.
                if (result.equalsIgnoreCase("false")) {

                    deviceidstatus = "false";
                    Toast.makeText(LoginPage.this, "Your Device Has No Permission for Direct Login..", Toast.LENGTH_SHORT).show();

                } else if (result.contains("false")) {
                    deviceidstatus = "false";
                    String replaced = result.replace("false", "");
                    String finalmsg = replaced.replace("-", "");

                    Toast.makeText(LoginPage.this, "Warning!!" + finalmsg, Toast.LENGTH_SHORT).show();
                } else {

                    deviceidstatus = "true";
                    String parts[] = result.split(";");
                    username = parts[0];
                    EmpNo = parts[1];
                    EmpName = parts[2];

                    Intent in = new Intent(LoginPage.this, MainActivity.class);
                    in.putExtra("username", username);
                    in.putExtra("imeino", txt_imeino.getText().toString());
                    Toast.makeText(LoginPage.this, "Direct Login Successfully", Toast.LENGTH_SHORT).show();
                    startActivity(in);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);

                }
                // The dialog is dismissed on both the normal path and the exception path.
                pdia.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                pdia.dismiss();
            }

        }

    }

    /**
     * Writes the new locale into the resources' configuration, then starts a fresh LoginPage so
     * its layout is inflated with the new strings. The current instance is not finished and stays
     * underneath it.
     */
    public void setLocale(String lang)
    {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, LoginPage.class);
        startActivity(refresh);
    }
}
