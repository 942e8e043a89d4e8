/*
 * Sends locally stored RFID scan rows to a remote SOAP web service from a foreground service,
 * using the unit, line, server address and device id given in the start intent. onCreate shows an
 * ongoing notification whose tap broadcasts "stop" back to this service, then arms the first
 * cycle. Each cycle opens the local database, queries for unsynced rows and hands the cursor to a
 * background task that posts each row and marks the ones the server accepts. The cursor and
 * database live in fields shared between synctodb and that task, and the stopped flag ends the
 * loop.
 */
package com.branemex.rfidreader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Foreground service that repeatedly uploads unsynced RFID rows to a SOAP service. Each cycle
 * runs: one-shot timer, synctodb on the main thread, upload task, then onPostExecute re-arms the
 * timer. With Wi-Fi off, synctodb only re-arms the timer. onDestroy cancels the pending timer,
 * and no cycle is armed after it.
 */
public class BackUpService extends Service {

    public JSONArray jsonArray = null;
    /**
     * Opened anew by synctodb each cycle, used by putRFIDProScan on its background thread, and
     * closed either in synctodb's empty-cursor branch or in onPostExecute.
     */
    SQLiteRfit sqlitedatabase;
    /**
     * Holds the unsynced rows from fetchNotSyncRF for the current cycle only; it is replaced on
     * the next call to synctodb.
     */
    Cursor cursor;
    /**
     * Set from the start intent's extras. Ip becomes the host text of the service URL, and
     * DeviceId is sent as "Deviceid" with every row.
     */
    String unitname,lineno,Ip,DeviceId;
    /**
     * Holds the latest one-shot Timer so onDestroy can cancel it.
     */
    Timer timer;
    /**
     * Set only in onDestroy and read by repeater and by the runnable posted to the main thread.
     * Timer.cancel cannot remove a runnable already posted to the Handler, so this flag is what
     * stops that runnable.
     */
    boolean stopped;

    private static final String TAG = BackUpService.class.getSimpleName();
    /**
     * Used only by the pre-O path; the Android O path calls startForeground with id 2.
     */
    private static final int FOREGROUND_SERVICE_ID = 111;
    /**
     * SOAP namespace passed to WebService.WebServiceCall with every row.
     */
    private static final String NAMESPACE = "http://tempuri.org/";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent or no extras, the four fields keep their earlier values, which are null
        // on a first start.
        if(intent!=null) {
            if(intent.getExtras()!=null) {
                unitname = intent.getExtras().getString("unitname");
                lineno = intent.getExtras().getString("lineno");
                Ip = intent.getExtras().getString("Ip");
                DeviceId = intent.getExtras().getString("DeviceId");
            }
        }
        // A restart after the process was killed redelivers the start intent, so the connection
        // fields are set again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Registered for the "stop" action in both notification paths. That action is the one the
     * notification's PendingIntent broadcasts.
     */
    protected BroadcastReceiver stopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "received stop broadcast");
            // Stop the service when the notification is tapped
            unregisterReceiver(stopReceiver);
            // stopSelf leads to onDestroy, whose second unregister throws
            // IllegalArgumentException; the catch there absorbs it.
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(stopReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered by the stop broadcast
        }
        if (timer != null) {
            timer.cancel();
        }
        stopped = true;
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /* ForegroundService */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later need a notification channel before startForeground. Older
            // versions take the buildNotification path.
            startMyOwnForeground();
        }else
            buildNotification();

       // Only arms the first cycle; the first sync runs 10 s after creation.
       repeater();
    }

    public void repeater() {

        // Each call creates a new Timer for a single run 10 s (10000 ms) later, so cycles never
        // overlap. The timer thread posts to the main looper because Toast and AsyncTask.execute
        // need the main thread. Once the service has stopped, no cycle is armed or run.
        if (stopped) return;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stopped) return;
                        Toast.makeText(getApplicationContext(), " Sync started ", Toast.LENGTH_SHORT).show();
                         synctodb();
                    }
                });
            }
        }, 10000);
    }


    public void synctodb() {
        // Gets its result through one of three branches, and each either re-arms the timer or
        // hands off to putRFIDProScan, which re-arms it when done. For example, with Wi-Fi off
        // only repeater runs: no toast appears and no database is opened.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            sqlitedatabase = new SQLiteRfit(BackUpService.this);

                cursor = sqlitedatabase.fetchNotSyncRF();
                if ( cursor != null) {
                    if (cursor.getCount() > 0) {
                        // The cursor and database stay open in the fields for the task to read, so
                        // they must not be closed here.
                        new putRFIDProScan().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), " No data to sync : 2", Toast.LENGTH_SHORT).show();
                        cursor.close();
                        sqlitedatabase.close();
                        repeater();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), " No data to sync  : 1", Toast.LENGTH_SHORT).show();
                    repeater();
                }
        } else {
            repeater();
        }

    }

    /**
     * Start the service in the foreground
     **/
    private void startMyOwnForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered before the PendingIntent is built, so a tap on the notification reaches
            // this receiver.
            registerReceiver(stopReceiver, new IntentFilter("stop"));
            // With request code 0 and FLAG_UPDATE_CURRENT, later calls reuse and update the same
            // PendingIntent rather than adding another.
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent("stop"), PendingIntent.FLAG_UPDATE_CURRENT);
            String NOTIFICATION_CHANNEL_ID = "com.branemex.rfidreader";
            String channelName = "BackUpServiceChannel";
            // IMPORTANCE_NONE lets the channel carry the required foreground notification at the
            // lowest importance level.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            // Build an Ongoing Notification
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_stat_backup)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notification_text))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentIntent(stopPendingIntent)
                    .build();

            startForeground(2, notification);
        }
    }

    /**
     * Build an Ongoing notification and puts it as a foreground service (Android < O)
     **/
    private void buildNotification() {
        // Pre-O path: no channel is needed, so the builder takes only a context.
        registerReceiver(stopReceiver, new IntentFilter("stop"));
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("stop"), PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(BackUpService.this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .setOngoing(true)
                .setContentIntent(stopPendingIntent)
                .setSmallIcon(R.drawable.ic_stat_backup).build();

        startForeground(FOREGROUND_SERVICE_ID, notification);
    }

    /**
     * doInBackground walks the shared cursor off the main thread. onPostExecute then runs on the
     * main thread and closes the cursor and database and re-arms the timer.
     */
    public class putRFIDProScan extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            try {

                String[] sNames = null;
                String[] sVals = null;
                String jsonString = "";
                // Starts as "ok" and turns into "fail" once any row is rejected; later accepted
                // rows do not reset it.
                String status = "ok";
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String sUnitName = cursor.getString(cursor.getColumnIndex("UnitName"));
                            String sRFId = cursor.getString(cursor.getColumnIndex("RFCode"));
                            String sEANCode = cursor.getString(cursor.getColumnIndex("Eancode"));
                            String sBundleNo = cursor.getString(cursor.getColumnIndex("Bundleno"));
                            String sRefNo = cursor.getString(cursor.getColumnIndex("Refno"));
                            String sColor = cursor.getString(cursor.getColumnIndex("Color"));
                            String sSize = cursor.getString(cursor.getColumnIndex("Size"));
                            String sLineNum = cursor.getString(cursor.getColumnIndex("LineNumber"));
                            String sReadType = cursor.getString(cursor.getColumnIndex("ReadType"));
                            String sDefType = cursor.getString(cursor.getColumnIndex("DefectType"));
                            String sDefSubType = cursor.getString(cursor.getColumnIndex("DefectSubType"));
                            String sDefectZone = cursor.getString(cursor.getColumnIndex("DefectZone"));
                            String sAuditUser = cursor.getString(cursor.getColumnIndex("AuditUser"));
                            String sDTNow = cursor.getString(cursor.getColumnIndex("AuditDate"));
                            String sStyleNo = cursor.getString(cursor.getColumnIndex("Styleno"));

                            // The two arrays are parallel: sNames[i] is the parameter name for
                            // sVals[i], so an edit to one needs the same edit to the other. For
                            // example, "Comprefno" is given the Refno column, "bundle" is given
                            // Bundleno, and both "AuditDate" and "ScanAuditDate" are given the
                            // AuditDate column.
                            sNames = new String[]{"UnitName", "LineNum", "RFCode", "EANCode", "Styleno","Comprefno","Color", "Size", "ReadType", "AuditDate", "AuditUser", "DefectType", "DefectSubType", "DefectZone","ScanAuditDate" ,"Deviceid","bundle"};
                            sVals = new String[]{sUnitName, sLineNum, sRFId, sEANCode, sStyleNo,sRefNo,sColor, sSize, sReadType, sDTNow, sAuditUser, sDefType, sDefSubType, sDefectZone, sDTNow,DeviceId,sBundleNo};

                            // The URL is rebuilt per row from the Ip field. One request is made
                            // per row, so a cursor of 5 rows means 5 calls.
                            String url = "http://" + Ip + "/RFTService/RFITLogin.asmx";
                            String method = "Insert_P_ProScanRFIDWise";
                            jsonString = WebService.WebServiceCall(sNames, sVals, method, NAMESPACE, url);

                            // Only a case-insensitive "true" reply marks the row as synced. Any
                            // other reply leaves it unmarked, and the loop moves on to the next
                            // row; the cycle then ends as "fail".
                            if (jsonString.equalsIgnoreCase("true")) {
                                // Marks the row as synced by the six values that identify the
                                // scan, so fetchNotSyncRF should not return it in later cycles.
                                sqlitedatabase.updateSyncRF(sRFId, sBundleNo, sRefNo, sReadType, sLineNum, sUnitName);
                            } else {
                                status = "fail";
                            }
                        } while (cursor.moveToNext());
                    }
                }
                // onProgressUpdate only calls super, so this call has no visible effect.
                publishProgress("100");
                return status;
            } catch (Exception ex) {
                // An exception on any row abandons the rest of the loop and the cycle returns
                // "fail". Rows marked before the exception stay marked; the rest are picked up
                // next cycle.
                ex.printStackTrace();
            }
            return "fail";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            // Re-arms the cycle whatever the result was. The toast below appears only for "ok".
            cursor.close();
            sqlitedatabase.close();
            repeater();
            // Example: with 5 rows, 4 answered "true" and 1 answered "false", 4 rows are marked
            // and no toast appears. The one unmarked row is fetched again in the next cycle.
            if (strFromDoInBg.equals("ok")) {
                Toast.makeText(getApplicationContext(), "Data updated to server", Toast.LENGTH_LONG)
                        .show();
            }
        }


    }
}
