package com.branemex.rfidreader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.time.Duration;

import rftservice.RFTService;

/**
 * The start command (see README): the RFT service stand-in on 127.0.0.1 with the sample data in
 * stubs/data, then the app from its launcher on a device whose id is in that data.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 is used unless the rft.port property is given, and the port actually used is read
        // back with port().
        RFTService rft = new RFTService(Paths.get("stubs/data"), Integer.getInteger("rft.port", 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device id comes from the device property, with rfid-tab-01 as the default.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("device", "rfid-tab-01"));
        // commit() writes synchronously, so the server address is in place before the launcher is
        // built.
        app.getSharedPreferences("name", Context.MODE_PRIVATE).edit().putString("sp_ip", "127.0.0.1:" + rft.port()).commit();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved from the manifest's launch intent and not named in code.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity page = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        print(page);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Polls for up to 20 seconds of wall time while login stays enabled, idling the looper so
        // the check's reply can be handled. If the check passes, login stays enabled and the loop
        // simply runs out.
        long end = System.currentTimeMillis() + 20000;
        while (page.findViewById(R.id.loginid).isEnabled() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("After the app check: " + (dialog == null ? "no message" : shadowOf(dialog).getMessage()));
        print(page);
        rft.stop();
    }

    /**
     * One line of output with version, device id and whether each login button is enabled.
     */
    private static void print(Activity page) {
        System.out.println(((TextView) page.findViewById(R.id.version)).getText() + ", device id "
                + ((TextView) page.findViewById(R.id.txt_deviceid)).getText() + ", Login "
                + (page.findViewById(R.id.loginid).isEnabled() ? "enabled" : "disabled") + ", Direct Login "
                + (page.findViewById(R.id.directloginid).isEnabled() ? "enabled" : "disabled"));
    }
}
