/*
 * Lets the user pick a Bluetooth RFID reader from a list of paired devices or newly discovered
 * ones, connects to it through a shared ModuleControl, and reads back its power and frequency band
 * for a toast. The list is filled from the launching intent's "deviceList" extra, from bonded
 * devices, or from ACTION_FOUND broadcasts during discovery; all three write into the same static
 * deviceList behind one SimpleAdapter. A connect from the "BluetoothMac" extra finishes the
 * activity at once. A connect chosen from the list keeps it open, and the state is returned when
 * Back is pressed. Both exits use result code 1 with "connFlag" and "BluetoothMac" extras.
 */
package com.branemex.rfidreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.raylinks.ModuleControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ConnectDev extends Activity {
	RadioGroup RgSearchDev;
	RadioButton RbPairedDev;
	RadioButton RbNewDev;
	ListView LvDevList;
	Button BtDisconnect;
	private BluetoothAdapter myAdapter;
	/**
	 * Not assigned in this class, so it stays 0 and is passed as-is to every reader call.
	 */
	private byte flagCrc;
	/**
	 * Static, so every instance of this activity talks to the same reader connection.
	 */
	private static ModuleControl moduleControl = new ModuleControl();
	private static String deviceMAC;
	private static String sConn;
	private static String sPower;
	private static String sFrequency;
	/**
	 * Overwritten in onCreate by the "connFlag" extra, so a caller that is already connected
	 * reopens the activity in connected state.
	 */
	private boolean connFlag = false;
	private static SimpleAdapter simpleadapter;
	/**
	 * Static and shared with simpleadapter. Every writer must call notifyDataSetChanged after
	 * changing it, or the ListView falls out of sync.
	 */
	private static List<HashMap<String, String>> deviceList = new ArrayList<HashMap<String, String>>();
	private ArrayList<String> tempList = new ArrayList<String>();
	String Lineno, unit, imei; 
	String BluetoothMac;
	SQLiteRfit sqLiteRfit;
	
	MyBroadCastReceiver myBroadCastReceiver = new MyBroadCastReceiver();
	public class MyBroadCastReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only devices that are not yet bonded are added. Each entry is "name\naddress", the
			// format the item click listener splits on, and the list scrolls to the newest entry.
			if (BluetoothDevice.ACTION_FOUND.equals(action)) // 找到设备
			{
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					String deviceInfo = device.getName() + "\n"
							+ device.getAddress();
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("deviceInfo", deviceInfo);

					deviceList.add(item);
					simpleadapter.notifyDataSetChanged();
					LvDevList.setSelection(deviceList.size() - 1);
				}
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devlist);
		// Lifts thread-policy checks for the UI thread, which the reader connect and query calls
		// below run on.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		RgSearchDev = (RadioGroup) findViewById(R.id.RgSearchDev);
		RbPairedDev = (RadioButton) findViewById(R.id.RbPairedDev);
		RbNewDev = (RadioButton) findViewById(R.id.RbNewDev);
		LvDevList = (ListView) findViewById(R.id.LvDevList);
		BtDisconnect = (Button) findViewById(R.id.BtDisconnect);
		myAdapter = BluetoothAdapter.getDefaultAdapter();
		//add listeners
		BtDisconnect.setOnClickListener(new BtDisconnectClickListener());
		RgSearchDev
				.setOnCheckedChangeListener(new RgSearchDevCheckedChangeListener());
		LvDevList.setOnItemClickListener(new LvDevListItemClickListener());
		//register receiver, mac, unit etc.
		IntentFilter intentFilter = new IntentFilter(
				BluetoothDevice.ACTION_FOUND);
		registerReceiver(myBroadCastReceiver, intentFilter);		
		BluetoothMac = getIntent().getStringExtra("BluetoothMac");
		Lineno = getIntent().getStringExtra("LineNum");
		unit = getIntent().getStringExtra("Unit");
		imei = getIntent().getStringExtra("IMEINO");
		sqLiteRfit = new SQLiteRfit(ConnectDev.this);
		// Cleared before refilling because the list is static and may still hold entries from an
		// earlier instance.
		deviceList.clear();
		simpleadapter = new SimpleAdapter(ConnectDev.this, deviceList,
				R.layout.devlist_items, new String[] { "deviceInfo" },
				new int[] { R.id.TvDevItem });
		LvDevList.setAdapter(simpleadapter);
		connFlag = getIntent().getBooleanExtra("connFlag", false);
		// The launching intent must carry this extra, since its iterator is taken without a null
		// check.
		tempList = getIntent().getStringArrayListExtra("deviceList");
		Iterator<String> iter = tempList.iterator();
		while (iter.hasNext()) 
		{
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("deviceInfo", iter.next());
			deviceList.add(item);
			simpleadapter.notifyDataSetChanged();
		}
		//Connect device if MAC address found 
		if (BluetoothMac != null && !BluetoothMac.isEmpty()) 		
			connectdev(BluetoothMac);
	}
	
	public void connectdev(String mac)
	{
		// Each reader call fills a caller-supplied byte array as its output and returns success as
		// a boolean.
		byte[] b_ConOut = new byte[1];
		if (moduleControl.UhfReaderConnect(mac, b_ConOut, flagCrc)) 
		{					
			connFlag = true;
			sConn = "Connect success";

			// Get power level
			byte[] b_PowerOut = new byte[1];
			// The top bit of the power byte is masked off. For example, 0x9E becomes 0x1E, which
			// shows as "Power 30dBm".
			if (moduleControl.UhfGetPower(b_PowerOut, flagCrc)) 
				sPower = "Power " + (String.valueOf((byte) (b_PowerOut[0] & 0x7f))) + "dBm";
			else
				sPower = "Read power fail";
			
			// Get frequency range
			byte[] ScanTime = new byte[1];
			byte[] b_BandOut = new byte[1];
			byte[] b_MaxFreOut = new byte[2];
			byte[] b_MinFreOut = new byte[1];
			byte[] b_FreInterval = new byte[1];
			byte[] b_BeepEnable = new byte[1];
				
			if (moduleControl.UhfGetFrequency(ScanTime, b_BandOut, b_MaxFreOut,
							b_MinFreOut, b_FreInterval, b_BeepEnable, flagCrc)) 
			{
				String sFreMaxhigh8 = Integer.toHexString(b_MaxFreOut[0] & 0xff);
				String sFreMaxlow6 = Integer.toHexString(b_MaxFreOut[1] & 0xff);
				// The high byte goes into bits 3 and up, and the top three bits of the low byte
				// are added. For example, {0x71, 0x40} gives 113<<3 + 64>>5 = 904 + 2 = 906. The bytes
				// are read unsigned.
				int iFreMax = (Short.parseShort(sFreMaxhigh8, 16) << 3)
						+ (Short.parseShort(sFreMaxlow6, 16) >> 5);
				int iFreMaxm;
				int iFreMaxk;
				int iFreMink;
				int iFreMinm;
				if (b_BandOut[0] == 0) 
				{
					// Band 0 steps in units of 50 and any other band in units of 125. Band 0, low
					// byte 64, interval 10 and count 20 give 10*50*19+3200 = 12700, so iFreMaxk is
					// 700 and iFreMinm is 12.
					iFreMaxm = ((b_MaxFreOut[1] & 0xff) * 50);
					// The interval and count bytes are not masked, so values of 0x80 and up enter
					// the sum as negative numbers.
					iFreMaxk = (b_FreInterval[0] * 50 * (b_MinFreOut[0] - 1)
							+ iFreMaxm) % 1000;
					iFreMinm = (b_FreInterval[0] * 50 * (b_MinFreOut[0] - 1)
							+ iFreMaxm)
							/ 1000;
				} 
				else 
				{
					iFreMaxm = ((b_MaxFreOut[1] & 0xff) * 125);
					iFreMaxk = (b_FreInterval[0] * 125 * (b_MinFreOut[0] - 1)
							+ iFreMaxm) % 1000;
					iFreMinm = (b_FreInterval[0] * 125 * (b_MinFreOut[0] - 1)
							+ iFreMaxm)
							/ 1000;
				}
				// With iFreMax 906 and iFreMinm 12, the upper whole part is 918, and the text
				// reads "Frequency 906.3200~918.700MHz".
				iFreMink = (iFreMinm + iFreMax);
				sFrequency = "Frequency " + String.valueOf(iFreMax) + "." + String.valueOf(iFreMaxm) + "~"
						+ String.valueOf(iFreMink) + "." + String.valueOf(iFreMaxk) + "MHz";
			} 
			else 
			{
				sFrequency = "Read Frequency fail";
			}
		} 
		else 
		{
			sConn = "Connect fail";
			connFlag = false;
		}
		// Success ends the activity with the connection state. A failure only shows a toast and
		// leaves the list open for another choice.
		if (connFlag == true) 
		{	
			Toast.makeText(getApplicationContext(), sConn + "\n" + sPower + "\n" +
							sFrequency,	Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("connFlag", connFlag);
			// Sends the field, not the mac argument. The two match when this is called from
			// onCreate with that same field.
			intent.putExtra("BluetoothMac", BluetoothMac);
			setResult(1, intent);
			finish();
		} 
		else
			Toast.makeText(getApplicationContext(), sConn,
					Toast.LENGTH_SHORT).show();
	}
	
	class LvDevListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// While connected, a tap only reports the state. The user must disconnect before
			// picking another device.
			if (connFlag) 
				Toast.makeText(getApplicationContext(), "Connected",
						Toast.LENGTH_SHORT).show();
			else {
				String itemData = ((HashMap<String, String>) LvDevList
						.getItemAtPosition(arg2)).get("deviceInfo");
				// Takes the address from the second line of the "name\naddress" entry text.
				deviceMAC = itemData.split("\n")[1];
				if (deviceMAC == "")
					return;

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ConnectDev.this);
				builder.setMessage("Confirm connect to \n\n" + itemData);
				builder.setTitle("information");
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								byte[] b_ConOut = new byte[1];
								// Repeats the connect, power and frequency steps of connectdev,
								// but on success it only records the MAC. The activity stays open,
								// and onBackPressed returns the result.
								if (moduleControl.UhfReaderConnect(deviceMAC,
										b_ConOut, flagCrc)) {
									connFlag = true;
									sConn = "Connect success";

									byte[] b_PowerOut = new byte[1];
									if (moduleControl.UhfGetPower(
											b_PowerOut, flagCrc)) {
										sPower = "Power "
												+ (String.valueOf((byte) (b_PowerOut[0] & 0x7f)))
												+ "dBm";
									} else {
										sPower = "Read power fail";
									}

									byte[] ScanTime = new byte[1];
									byte[] b_BandOut = new byte[1];
									byte[] b_MaxFreOut = new byte[2];
									byte[] b_MinFreOut = new byte[1];
									byte[] b_FreInterval = new byte[1];
									byte[] b_BeepEnable = new byte[1];
									if (moduleControl.UhfGetFrequency(
											ScanTime, b_BandOut, b_MaxFreOut,
											b_MinFreOut, b_FreInterval,
											b_BeepEnable, flagCrc)) {
										String sFreMaxhigh8 = Integer
												.toHexString(b_MaxFreOut[0] & 0xff);
										String sFreMaxlow6 = Integer
												.toHexString(b_MaxFreOut[1] & 0xff);
										int iFreMax = (Short.parseShort(
												sFreMaxhigh8, 16) << 3)
												+ (Short.parseShort(sFreMaxlow6,
														16) >> 5);
										int iFreMaxm;
										int iFreMaxk;
										int iFreMink;
										int iFreMinm;
										if (b_BandOut[0] == 0) {
											iFreMaxm = ((b_MaxFreOut[1] & 0xff) * 50);
											iFreMaxk = (b_FreInterval[0] * 50
													* (b_MinFreOut[0] - 1) + iFreMaxm) % 1000;
											iFreMinm = (b_FreInterval[0] * 50
													* (b_MinFreOut[0] - 1) + iFreMaxm) / 1000;
										} else {
											iFreMaxm = ((b_MaxFreOut[1] & 0xff) * 125);
											iFreMaxk = (b_FreInterval[0] * 125
													* (b_MinFreOut[0] - 1) + iFreMaxm) % 1000;
											iFreMinm = (b_FreInterval[0] * 125
													* (b_MinFreOut[0] - 1) + iFreMaxm) / 1000;
										}
										iFreMink = (iFreMinm + iFreMax);
										sFrequency = "Frequency " + String.valueOf(iFreMax) + "."
												+ String.valueOf(iFreMaxm) 
												+ "~" + String.valueOf(iFreMink) + "." + String.valueOf(iFreMaxk)
												+ "MHz";
									} else {
										sFrequency = "Read Frequency fail";
									}
								} else {
									sConn = "Connect fail";
								}

								if (connFlag == true) {
									Toast.makeText(getApplicationContext(),
											sConn + "\n" + sPower + "\n"
													+ sFrequency,
											Toast.LENGTH_SHORT).show();
									// Stored so that onBackPressed returns the newly connected
									// address.
									BluetoothMac = deviceMAC;
								} else {
									Toast.makeText(getApplicationContext(),
											sConn, Toast.LENGTH_SHORT).show();
								}
							}
						});
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				builder.create().show();
			}
		}
	}
	
	public class RgSearchDevCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup arg0, int checkedId) {
			// Either choice empties the list first, so paired and discovered devices are never
			// mixed in one list.
			if (checkedId == RbPairedDev.getId()) {
				deviceList.clear();
				simpleadapter.notifyDataSetChanged();
				AddPairedDevList();
			} else {
				deviceList.clear();
				simpleadapter.notifyDataSetChanged();
				// Scan for new devices; results arrive in myBroadCastReceiver
				myAdapter.startDiscovery();
				progress("Searching ", " Please wait ......");
			}
		}
	}
	
	class BtDisconnectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Calls UhfReaderDisconnect only while connFlag is set. connFlag is cleared only when
			// that call reports success.
			if (connFlag == false)
				Toast.makeText(getApplicationContext(),
						"Not connected Bluetooth device", Toast.LENGTH_SHORT)
						.show();
			else if (moduleControl.UhfReaderDisconnect()) {
				connFlag = false;
				Toast.makeText(getApplicationContext(),
						"Disconnect success",
						Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(getApplicationContext(),
						"Disconnect fail",
						Toast.LENGTH_SHORT).show();
		}
	}
	
	private void AddPairedDevList() 
	{
		deviceList.clear();
		// Starts the system enable request but does not wait for the answer, so the bonded-device
		// set is read straight away and may be empty.
		if (!myAdapter.isEnabled()) 
		{
			Intent myIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivity(myIntent);
		}
		Set<BluetoothDevice> devices = myAdapter.getBondedDevices();
		if (devices.size() > 0) 
		{
			for (BluetoothDevice device : devices) 
			{
				String deviceInfo = device.getName() + "\n"
						+ device.getAddress();
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("deviceInfo", deviceInfo);
				deviceList.add(item);
				simpleadapter.notifyDataSetChanged();
			}
		}
	}

	ProgressDialog progressDialog;
	/**
	 * Runs on the UI thread. Message 13 closes the dialog. UpdateThread sends it about 14 seconds
	 * after the search starts.
	 */
	Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if (msg.what > 12)
				progressDialog.cancel();
			// The spinner style shows no progress value, so this call changes nothing visible,
			// even after cancel.
			progressDialog.setProgress(msg.what);
			super.handleMessage(msg);
		}
	};

	public void progress(String title, String message) 
	{
		progressDialog = new ProgressDialog(ConnectDev.this);
		UpdateThread ut = new UpdateThread();

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setProgress(0);

		// Only this button stops discovery. The timeout in the handler closes the dialog, but
		// discovery keeps running.
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				"Cancel search", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						myAdapter.cancelDiscovery();
						progressDialog.cancel();
					}
				});

		progressDialog.show();
		ut.start();
	}

	class UpdateThread extends Thread 
	{
		public void run() 
		{
			handler.sendEmptyMessage(0);
			// Sends 0 once at the start, then sends 0 through 13 after one-second sleeps. An
			// interrupted sleep is logged, and the count carries on.
			for (int i = 0; i <= 13; i++) 
			{
				try 
				{
					sleep(1000);
				} catch (InterruptedException e) 
				{
					e.printStackTrace();
				} 
				handler.sendEmptyMessage(i);
			}
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Stops any scan still running and unregisters the receiver that onCreate registered. A
		// receiver left registered would outlive the activity.
		myAdapter.cancelDiscovery();
		unregisterReceiver(myBroadCastReceiver);
	}
	@Override
	public void onBackPressed() 
	{
		// Uses result code 1 with the same extras as connectdev, so the caller reads the
		// connection state the same way on either exit.
		Intent intent = new Intent();
		intent.putExtra("connFlag", connFlag);
		intent.putExtra("BluetoothMac", BluetoothMac);
		setResult(1, intent);
		super.onBackPressed();
	}
}
