/*
 * Home screen of the RFID reader app. On start it looks up the unit, line and Bluetooth address
 * stored for the device identifier passed in from login, starts BackUpService with them, and asks
 * to turn Bluetooth on. The Connect button collects paired devices and opens ConnectDev, whose
 * result sets the static connection flag and stores the chosen address. With Wi-Fi on, Inventory
 * and Sync both verify the user through the GetUsernameVerify web service at LoginPage.myIP, then
 * open RFIDReader, or save the details and open DbSync. Without Wi-Fi, Inventory opens RFIDReader
 * directly.
 */
package com.branemex.rfidreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.branemex.rfidreader.RFIT.LoginPage;
import com.branemex.rfidreader.Sync.DbSync;
import com.raylinks.ModuleControl;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity{
	
	/**
	 * True only after a ConnectDev result carrying connFlag true, and reset to false on quit; it
	 * gates the Inventory button. Being static, it keeps its value across new instances of this
	 * activity for the life of the process.
	 */
	private static  boolean connFlag; 
	Button connectdevice,inventory,sync;
	private ArrayList<HashMap<String, String>> arrayMenu;
	ListView LvMain;
	private SimpleAdapter adapter;
	private static final String NAMESPACE = "http://tempuri.org/";
	public JSONArray jsonArray = null;
	 /**
	  * Rebuilt by PairedDevList before each launch of ConnectDev, one "name\naddress" entry per
	  * bonded device.
	  */
	 private static ArrayList<String> deviceList= new ArrayList<String>();
	   private BluetoothAdapter mBluetoothAdapter;
	   ModuleControl moduleControl=new ModuleControl();
	   /**
	    * Starts empty, is loaded from the stored unit row, and is replaced by the address
	    * ConnectDev returns.
	    */
	   String BluetoothMac="";
		private Context context;
		SQLiteRfit sqLiteRfit;
		TextView lineno,unitname,imei;
		String s_unit;
		String s_line;
		TextView name;
		private SharedPreferences sharedpreferences;
		private SharedPreferences.Editor editor;
		String userName,imeiNo;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			  context = getApplicationContext();
			  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			  StrictMode.setThreadPolicy(policy);

			  StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			  StrictMode.setVmPolicy(builder.build());
			  sharedpreferences = getSharedPreferences("name",
					  Context.MODE_PRIVATE);
					 editor = sharedpreferences.edit();
			 Paper.init(this);
				String language = Paper.book().read("language");

				 // A language is written and applied only on the first run, when none is stored
				 // yet; later runs leave the stored choice alone.
				 if (language == null) {
					                Paper.book().write("language", "en");
					                updateview(Paper.book().read("language"));
					 }
				 
			arrayMenu = new ArrayList<HashMap<String,String>>(); 
			LvMain = (ListView) findViewById(R.id.mainLv);
			connectdevice= (Button) findViewById(R.id.buttonid1);
			inventory= (Button) findViewById(R.id.buttonid2);
			sync= (Button) findViewById(R.id.buttonid3);
			unitname=(TextView) findViewById(R.id.editid3);
			lineno=(TextView) findViewById(R.id.editid2);
			imei=(TextView) findViewById(R.id.editid4);
			name=(TextView) findViewById(R.id.editid1);
			
			sqLiteRfit = new SQLiteRfit(this);
			// Both extras come from the launching intent. imeiNo keys the local unit lookup and is
			// also sent to the web service as SystemIP.
			userName = getIntent().getStringExtra("username");
			imeiNo = getIntent().getStringExtra("imeino");
			Cursor c=sqLiteRfit.fetchunit(imeiNo);
			String Unit="";
			String LineNo="";
			// Only the first matching row is used. With no row, s_line and s_unit stay null, and
			// BackUpService receives null extras.
			if(c!=null && c.moveToFirst()){
                Unit = c.getString(c.getColumnIndex("Unit"));
                LineNo = c.getString(c.getColumnIndex("LineNo"));
                BluetoothMac=c.getString(c.getColumnIndex("BluetoothMac"));
                s_line = LineNo;
                s_unit = Unit;
			}
			c.close();
			
			// The backup service is started on every onCreate, with line, unit, server address and
			// device id.
			Intent i=new Intent(this,BackUpService.class);
			i.putExtra("lineno",s_line);
			i.putExtra("unitname",s_unit);
			i.putExtra("Ip",LoginPage.myIP);
			i.putExtra("DeviceId",imeiNo);
			startService(i);
			
			connectdevice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// mBluetoothAdapter is assigned near the end of onCreate, so by the time a
					// click arrives it is set; null here means the device has no Bluetooth
					// adapter.
					if (mBluetoothAdapter == null) {
						Toast.makeText(getApplicationContext(), "The device does not have Bluetooth", Toast.LENGTH_SHORT).show();
						return;
					}
					// This must run before the intent is built, because the refreshed deviceList
					// is passed along as an extra.
					PairedDevList();
					  // Launch the ConnectDev to look for devices
	                Intent serverIntent = new Intent();
	                serverIntent.putExtra("BluetoothMac",BluetoothMac);
	                serverIntent.putExtra("IMEINO",imeiNo);
	                serverIntent.putExtra("connFlag",connFlag);
	                serverIntent.putExtra("LineNum",s_line);
	                serverIntent.putExtra("Unit",s_unit);
	                serverIntent.putStringArrayListExtra("deviceList",deviceList);
	                serverIntent.setClass(MainActivity.this,ConnectDev.class);
	                // Request code 1. onActivityResult ignores the request code and acts on the
	                // result code only.
	                startActivityForResult(serverIntent,1);
					
				
				}
			});
			inventory.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					  WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			            boolean wifiEnabled = wifi.isWifiEnabled();
			            // With Wi-Fi, line, unit and audit date come from the server before
			            // scanning. Without it, RFIDReader is opened with no extras.
			            if(wifiEnabled){
			            	
			            	if(connFlag==true)
							{
			            		new getUserVerifyForScan().execute(userName,imeiNo);
							}
							else
							{
								Toast.makeText(getApplicationContext(),"Please first connect",Toast.LENGTH_SHORT).show();
								return;
							}
			            }
			            else
			            {
			            	if(connFlag==true)
							{
				            Intent i = new Intent(MainActivity.this,RFIDReader.class);
				            sqLiteRfit = new SQLiteRfit(MainActivity.this);
				            startActivity(i);
				            
							}
			            	else
							{
								Toast.makeText(getApplicationContext(),"Please first connect",Toast.LENGTH_SHORT).show();
								return;
							}
				          
			            }
	
				}
			});
			
			sync.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// The text views hold the values from the last verification response; before
					// any response they hold whatever the layout sets.
					s_line = lineno.getText().toString();
					s_unit = unitname.getText().toString();

					WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		            boolean wifiEnabled = wifi.isWifiEnabled();
		            if(wifiEnabled)
					{
						new getUserVerifyForSync().execute(userName,imeiNo);
					}
					else
					{
						Toast.makeText(MainActivity.this,"Please Turn-On Wifi and sync",Toast.LENGTH_SHORT).show();
					}
				
				}
			});
			
		    // Each row's "menuItem" value is shown in TvMenu.
		    adapter = new SimpleAdapter(
	    		this,arrayMenu,R.layout.mainlv_items,
	    		new String[]{"menuItem"},
	    		new int[]{R.id.TvMenu});
		    // 选择系统的蓝牙适配器
	        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	        // Returning here also skips attaching the adapter and the item click listener to the
	        // list.
	        if (mBluetoothAdapter==null){
	        	Toast.makeText(this, "The device does not have Bluetooth", Toast.LENGTH_SHORT).show();
	        	return;// 该设备没有蓝牙
	        }

	        // 如果蓝牙适配器没有打开，则询问打开
	        if (!mBluetoothAdapter.isEnabled()){
	        	// Request code 10. The result reaches onActivityResult but is not acted on unless
	        	// its result code is 1.
	        	Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);   
	            startActivityForResult(enableIntent,10);   
	        }
		    LvMain.setAdapter(adapter);
		    LvMain.setOnItemClickListener(new LvMainItemClickListener());
		    	
			}

		private void updateview(String language)
		{
			HelperLag.setlocale(MainActivity.this, language).getResources();

		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);  
		        // Copies the connection flag and address from the extras, then stores the address
		        // against imeiNo, so the next onCreate loads it through fetchunit.
		        if(resultCode==1)
		        {
		        	 Bundle bData=data.getExtras();
		        	 if(bData!=null){
		        		 connFlag=bData.getBoolean("connFlag");	
		        		 BluetoothMac=bData.getString("BluetoothMac");
		        		 sqLiteRfit.u_BluetoothMac(imeiNo,BluetoothMac);
		        	 }
		        }
	        } 
		 /**
		  * Clears and refills deviceList from the bonded devices. If Bluetooth is off, it starts
		  * the enable screen without waiting for it and reads the bonded set straight away.
		  */
		 private void PairedDevList(){
			  deviceList.clear();
		        // 获取已配对的蓝牙设备列表
		        if (!mBluetoothAdapter.isEnabled()){
		        	Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);   
		            startActivity(enableIntent);  
		        }
		        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		        // Loop through paired devices
		        if(pairedDevices.size()>0){
		        	for (BluetoothDevice device : pairedDevices) 
		        	{
		        		// 添加名字和地址到列表中
		        		String devInfo = device.getName() + "\n" + device.getAddress();
		        		deviceList.add(devInfo);
		        	}
		        }
		        
			}
		 
		 @Override
			public void onBackPressed() {
				exit();
			}
			/**
			 * Asks for confirmation. Yes disconnects the UHF reader, clears connFlag and ends the
			 * whole process. No just closes the dialog.
			 */
			public void exit() {
				new AlertDialog.Builder(this).setTitle("information")
						.setMessage("Confirm Quit??")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								moduleControl.UhfReaderDisconnect();
								connFlag=false;
								System.exit(0);
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();

			}
		 /**
		  * Reads the tapped row's map back from the list and takes its "menuItem" value.
		  */
		 class LvMainItemClickListener  implements AdapterView.OnItemClickListener
			{
	
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int position,
						long arg3) {
					HashMap<String , String> map = 
					(HashMap<String, String>) LvMain.getItemAtPosition(position);
					String strPrompt = map.get("menuItem");
							   
					
				}

			}
		 /**
		  * Passes the base context through HelperLag.onAttach with "en" before the activity
		  * attaches, so every later resource lookup uses the returned context.
		  */
		 @Override
			protected void attachBaseContext(Context newBase) {


				Context context = HelperLag.onAttach(newBase,"en");
				super.attachBaseContext(context);

			}
		 /**
		  * Called with userName and imeiNo. A modal progress dialog is shown while the web call
		  * runs in the background. Each element of the response fills the four text views and
		  * starts one RFIDReader with connFlag, line, unit, imei and audit date.
		  */
		 public class getUserVerifyForScan extends AsyncTask<String, String, String> {

				ProgressDialog bar;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					bar = new ProgressDialog(MainActivity.this);

					bar.setCancelable(false);
					bar.setMessage("Please Wait");
					bar.setIndeterminate(true);
					bar.setCanceledOnTouchOutside(false);
					bar.show();
				}

				@Override
				protected String doInBackground(String... data) {

					// Names and values pair by position: data[0] is sent as Username and data[1]
					// as SystemIP.
					String[] param1 = new String[] { "Username", "SystemIP" };
					String[] param2 = new String[] { data[0], data[1] };

					String resultarray = WebService
							.WebServiceCall(
									param1,
									param2,
									"GetUsernameVerify",
									NAMESPACE,
									"http://" + LoginPage.myIP + "/RFTService/RFITLogin.asmx");

					return resultarray;
				}

				@Override
				protected void onPostExecute(String jsonstring) {
					super.onPostExecute(jsonstring);
					// Dismissing before parsing means the dialog closes even when the
					// JSONException path below is taken.
					bar.dismiss();


					
					
					try {
						// After the toast, parsing still runs; "error" is not a JSON array, so
						// JSONArray throws, the catch handles it, and nothing is opened.
						if(jsonstring.equals("error"))
						{
							Toast.makeText(MainActivity.this,"User not assign for this device",Toast.LENGTH_SHORT).show();
						}
						
						jsonArray = new JSONArray(jsonstring);
						
						// For example, an array of two objects starts RFIDReader twice, and the
						// text views end up showing the second object's values.
						for (int i = 0; i < jsonArray.length(); i++) {

							JSONObject oj = new JSONObject(jsonArray.get(i)
									.toString());
							
							String LineNum = oj.getString("LineNum");
							String Unitname = oj.getString("Unitname");
							String SystemIP = oj.getString("SystemIP");
							String username = oj.getString("Username");	
							String Auditdate=oj.getString("Auditdate");
							
							lineno.setText(LineNum);
							unitname.setText(Unitname);
							imei.setText(SystemIP);
							name.setText(username);

							Intent in = new Intent();
							in.putExtra("connFlag",connFlag);
							in.putExtra("line", lineno.getText().toString());
							in.putExtra("unit", unitname.getText().toString());
							in.putExtra("imei", imei.getText().toString());
							in.putExtra("date", Auditdate);
							in.setClass(MainActivity.this, RFIDReader.class);
							startActivity(in);
							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}	
	 /**
	  * Same web call and arguments as the scan task. For each element it also saves the employee
	  * details locally, writes sp_unit and sp_linenumber to the "name" preferences, and opens
	  * DbSync with unit, line and device id.
	  */
	 public class getUserVerifyForSync extends AsyncTask<String, String, String> {

			ProgressDialog bar;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				bar = new ProgressDialog(MainActivity.this);

				bar.setCancelable(false);
				bar.setMessage("Please Wait");
				bar.setIndeterminate(true);
				bar.setCanceledOnTouchOutside(false);
				bar.show();
			}

			@Override
			protected String doInBackground(String... data) {

				String[] param1 = new String[] { "Username", "SystemIP" };
				String[] param2 = new String[] { data[0], data[1] };

				String resultarray = WebService
						.WebServiceCall(
								param1,
								param2,
								"GetUsernameVerify",
								NAMESPACE,
								"http://" + LoginPage.myIP + "/RFTService/RFITLogin.asmx");

				return resultarray;
			}

			@Override
			protected void onPostExecute(String jsonstring) {
				super.onPostExecute(jsonstring);
				bar.dismiss();


				
				
				try {
					if(jsonstring.equals("error"))
					{
						Toast.makeText(MainActivity.this,"User not assign for this device",Toast.LENGTH_SHORT).show();
					}
					
					jsonArray = new JSONArray(jsonstring);
					
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject oj = new JSONObject(jsonArray.get(i)
								.toString());
						
						String LineNum = oj.getString("LineNum");
						String Unitname = oj.getString("Unitname");
						String SystemIP = oj.getString("SystemIP");
						String username = oj.getString("Username");	
						String Auditdate=oj.getString("Auditdate");
						
						lineno.setText(LineNum);
						unitname.setText(Unitname);
						imei.setText(SystemIP);
						name.setText(username);
						
					// A new SQLiteRfit helper is created for each element, replacing the field's
					// earlier instance.
					sqLiteRfit = new SQLiteRfit(MainActivity.this);
					sqLiteRfit.saveEmpDetail(name.getText().toString(),lineno.getText().toString(),
							unitname.getText().toString(),imei.getText().toString(),Auditdate);
					
					Intent intent=new Intent(MainActivity.this,DbSync.class);
					intent.putExtra("unitname",Unitname);
					intent.putExtra("lineno",LineNum);
					intent.putExtra("DeviceId",imei.getText().toString());
					editor.putString("sp_unit", Unitname);
					editor.putString("sp_linenumber", LineNum);
					// commit writes synchronously, so both values are stored before DbSync is
					// started on the next line.
					editor.commit();
					startActivity(intent);
						
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
}
