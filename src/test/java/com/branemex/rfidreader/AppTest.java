/*
 * Base for the app's Robolectric end-to-end tests. Before each test it builds, while the static
 * service is unset, a temporary directory of users, devices and line issues and starts RFTService
 * on it. It then points the app's preferences at that service's port, sets the device id and pairs
 * a Bluetooth reader. The helpers drive screens by clicking views and following started intents,
 * and waitFor idles the main looper until background work is done. Reads are fed through the
 * raylinks.tags property, which is cleared after each test. Subclasses chain login, sync and
 * connect through ready, then inspect views and the app's SQLite database.
 */
package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branemex.rfidreader.RFIT.LoginPage;
import com.branemex.rfidreader.Sync.DbSync;
import com.branemex.rfidreader.Sync.sync_from_db;
import com.raylinks.ModuleControl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import rftservice.RFTService;

/**
 * Runs the app as its user does: from the login page, against the RFT service stand-in on
 * 127.0.0.1 and the reader stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String DEVICE = "rfid-tab-01";
    public static final String MAC = "00:11:22:AA:BB:CC";
    /**
     * Same pattern DbSync parses, so these dates can be typed straight into its fields.
     */
    public static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    /**
     * One day of milliseconds before the current time, in the same pattern.
     */
    public static final String YESTERDAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
    /** RF codes issued to UNIT1: two today and one yesterday on line L01, one today on L02. */
    public static final String[] RF = {"E2801170000002AA00000001", "E2801170000002AA00000002", "E2801170000002AA00000003", "E2801170000002AA00000004"};

    /**
     * Static, so one service and its data serve every test. Only its scan list is reset per test.
     */
    protected static RFTService rft;
    protected Application app;

    @Before
    public void startDevice() throws Exception {
        if (rft == null) {
            // Tab-separated files, each with a header row naming the columns.
            Path data = Files.createTempDirectory("rft");
            write(data, "users.tsv", "Username\tPassword\tEmpCode\tEmpName", "operator1\tsecret1\tE1001\tAnitha", "operator2\tsecret2\tE1002\tRavi");
            write(data, "devices.tsv", "DeviceId\tUsername\tUnitname\tLineNum", DEVICE + "\toperator1\tUNIT1\tL01");
            // Issues of today and yesterday let a sync from YESTERDAY to TODAY fetch all four
            // rows.
            write(data, "lineissues.tsv", "Unitname\tIssueno\tCutInwno\tIssueDate\tProdLine\tComprefno\tMstyleno\tColor\tSize\tBundleNo\tIssueQty\tBalanceFGQty\tEANCode\tRFCode",
                    issue(TODAY, "L01", "ST501\tNAVY\tM\tB01", "8900000000011", RF[0]),
                    issue(TODAY, "L01", "ST501\tNAVY\tL\tB01", "8900000000028", RF[1]),
                    issue(YESTERDAY, "L01", "ST501\tNAVY\tM\tB02", "8900000000035", RF[2]),
                    issue(TODAY, "L02", "ST502\tBLACK\tS\tB03", "8900000000042", RF[3]));
            // Port 0 is passed, and the port actually in use is read back through rft.port()
            // below.
            rft = new RFTService(data, 0);
        }
        // Drops scans the service recorded in an earlier test, so each test sees only its own.
        rft.scans().clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Matches the DeviceId of the devices.tsv row.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // commit writes synchronously, so the address is stored before any screen opens.
        app.getSharedPreferences("name", Context.MODE_PRIVATE).edit().putString("sp_ip", "127.0.0.1:" + rft.port()).commit();
        // The paired device is what ConnectDev later lists as its first item.
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(reader).setName("UHF reader");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
    }

    @After
    public void takeTagsAway() {
        // Clearing the properties and stopping the module keeps a tag or a running inventory from
        // reaching the next test.
        System.clearProperty("raylinks.tags");
        System.clearProperty("raylinks.frequency");
        new ModuleControl().UhfStopOperation((byte) 0);
    }

    private static String issue(String date, String line, String styleColorSizeBundle, String ean, String rf) {
        // Builds one row in header order. For example, issue(TODAY, "L01", "ST501\tNAVY\tM\tB01",
        // ean, rf) gives unit UNIT1, issue ISS1, cut CUT1, today, L01, ref REF7, style, colour,
        // size, bundle, quantities 1 and 1, then the EAN and RF code.
        return "UNIT1\tISS1\tCUT1\t" + date + "\t" + line + "\tREF7\t" + styleColorSizeBundle + "\t1\t1\t" + ean + "\t" + rf;
    }

    protected static void write(Path dir, String name, String... lines) throws Exception {
        // Lines are joined with newlines, with no trailing newline.
        Files.write(dir.resolve(name), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sets the Wi-Fi state that RFIDReader checks to choose between the preferences and the local
     * settings table.
     */
    protected void wifi(boolean on) {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
    }

    /** Runs the main looper, with the app's background work going on, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 15 seconds with a failed assertion naming what was awaited.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            // Runs every queued main-looper task. The short sleep then gives background threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views are ready for
        // clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen that the activity started, passing over the system's permission requests. */
    protected static Intent started(Activity from) {
        Intent intent;
        // Skips started intents without a component, such as permission requests, until a screen
        // intent or none is left.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits for the next screen that the activity starts, checks its type and opens it. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // The one-slot array lets the lambda hand back the intent it found.
        Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName(), () -> (intent[0] = started(from)) != null);
        // Fails unless the started screen is exactly the expected class.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return open(type, intent[0]);
    }

    /** Puts a garment in front of the reader; the reader reports its PC word first. */
    protected static void tag(String rfCode) {
        // The four characters "3000" come first, and RFIDReader's handler strips them before the
        // lookups.
        System.setProperty("raylinks.tags", "3000" + rfCode);
    }

    /** Inventory on the main screen opens the OK scan screen. */
    protected RFIDReader inventory(MainActivity main) {
        click(main, R.id.buttonid2);
        return next(main, RFIDReader.class);
    }

    /** Scans the first piece of the line as OK and waits until it is saved. */
    protected RFIDReader scanOk(MainActivity main) {
        tag(RF[0]);
        RFIDReader reader = inventory(main);
        // Waits for exactly one saved row in RFIDProScan.
        waitFor("the scan", () -> count("SELECT * FROM RFIDProScan") == 1);
        return reader;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected LoginPage loginPage() {
        return Robolectric.buildActivity(LoginPage.class).setup().get();
    }

    /** Logs in online as operator1 before the app check's 2 seconds are over. */
    protected MainActivity login() {
        LoginPage login = loginPage();
        type(login, R.id.usernameid, "operator1");
        type(login, R.id.passwordid, "secret1");
        click(login, R.id.loginid);
        // The credentials must match a row of users.tsv for the main screen to open.
        return next(login, MainActivity.class);
    }

    /** Sync of yesterday and today; it keeps the line assignment and fills RFIDLineIssue. */
    protected void sync(MainActivity main, String from, String to) {
        click(main, R.id.buttonid3);
        DbSync dbSync = next(main, DbSync.class);
        type(dbSync, R.id.fromdateid, from);
        type(dbSync, R.id.todateid, to);
        click(dbSync, R.id.syncid);
        sync_from_db sync = next(dbSync, sync_from_db.class);
        // The wait is over only once sync_from_db finishes itself.
        waitFor("the sync to finish", sync::isFinishing);
    }

    /** Connects the paired reader from the list, as ConnectDev offers it, and returns to the main screen. */
    protected void connect(MainActivity main) {
        click(main, R.id.buttonid1);
        // The intent main started for ConnectDev. It is reused below as the request whose result
        // is delivered.
        Intent request = started(main);
        ActivityController<ConnectDev> controller = Robolectric.buildActivity(ConnectDev.class, request).setup();
        ConnectDev connectDev = controller.get();
        // If ConnectDev finished during setup, the list steps are skipped and only its result is
        // delivered.
        if (!connectDev.isFinishing()) {
            shadowOf((ListView) connectDev.findViewById(R.id.LvDevList)).performItemClick(0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            connectDev.onBackPressed();
        }
        // ConnectDev here was built apart from main, so its result intent is handed back by hand,
        // with result code 1.
        shadowOf(main).receiveResult(request, 1, shadowOf(connectDev).getResultIntent());
    }

    /** Logs in, syncs yesterday and today and connects the reader. */
    protected MainActivity ready() {
        MainActivity main = login();
        sync(main, YESTERDAY, TODAY);
        connect(main);
        return main;
    }

    private SQLiteDatabase database() {
        // Opened read-only, so the tests only inspect what the app wrote.
        return SQLiteDatabase.openDatabase(app.getApplicationInfo().dataDir + "/databases/RFITDATAS.db", null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The first row of the query on the app's database. */
    protected Cursor query(String sql, String... args) {
        // The caller gets a cursor already on its first row and must close it. On an empty result,
        // its getters throw.
        Cursor cursor = database().rawQuery(sql, args);
        cursor.moveToFirst();
        return cursor;
    }

    protected int count(String sql, String... args) {
        // Try-with-resources closes both the cursor and its database.
        try (SQLiteDatabase db = database(); Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.getCount();
        }
    }

    protected static void assertText(String expected, Activity activity, int id) {
        assertEquals(expected, text(activity, id));
    }
}
