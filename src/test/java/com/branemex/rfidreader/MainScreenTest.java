/*
 * Robolectric tests of the main screen and two simple screens: the background upload service the
 * main screen starts, the quit confirmation on back, the paired radio groups of the Test screen,
 * and that EmbroiderySubType inflates. The upload service needs a line, and a line exists only
 * after a sync has stored line issues, so that test syncs first and then builds a second main
 * screen. The JUnit annotation is written in full because the app's own class named Test is
 * imported.
 */
package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import com.branemex.rfidreader.RFIT.EmbroiderySubType;
import com.branemex.rfidreader.RFIT.LoginPage;
import com.branemex.rfidreader.RFIT.Test;

import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTest {

    @org.junit.Test
    public void mainScreenStartsTheBackgroundUploadForItsLine() {
        MainActivity main = login();
        sync(main, TODAY, TODAY);
        // Cleared so that the next check sees only the service the new main screen starts.
        shadowOf(main).clearStartedServices();
        // A new main screen, as after the next login, finds the line that the sync kept.
        MainActivity again = open(MainActivity.class, main.getIntent());
        Intent service = shadowOf(again).getNextStartedService();
        // The service is started with the line the earlier sync kept, plus the local service
        // address and the device id as extras.
        assertEquals(BackUpService.class.getName(), service.getComponent().getClassName());
        assertEquals("UNIT1", service.getStringExtra("unitname"));
        assertEquals("L01", service.getStringExtra("lineno"));
        assertEquals("127.0.0.1:" + rft.port(), service.getStringExtra("Ip"));
        assertEquals(DEVICE, service.getStringExtra("DeviceId"));
    }

    @org.junit.Test
    public void backAsksToConfirmQuitAndNoKeepsTheScreen() {
        MainActivity main = login();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm Quit??", shadowOf(dialog).getMessage().toString());
        // Choosing No dismisses the dialog, and idling lets the dismissal run before the checks.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @org.junit.Test
    public void testScreensTwoGroupsActAsOneChoice() {
        Test test = open(Test.class, new Intent());
        RadioGroup group1 = test.findViewById(R.id.group1);
        RadioGroup group2 = test.findViewById(R.id.group2);
        group1.check(R.id.frontid);
        group2.check(R.id.crotchid);
        // Checking a button in group2 clears group1, so the two groups act as one set of choices.
        // A value of -1 means nothing is checked.
        assertEquals(-1, group1.getCheckedRadioButtonId());
        assertEquals(R.id.crotchid, group2.getCheckedRadioButtonId());
        group1.check(R.id.backid);
        assertEquals(-1, group2.getCheckedRadioButtonId());
        assertEquals(R.id.backid, group1.getCheckedRadioButtonId());
    }

    @org.junit.Test
    public void embroiderySubTypeShowsItsLayout() {
        EmbroiderySubType screen = open(EmbroiderySubType.class, new Intent());
        // Only checks that the layout inflates and is shown.
        assertTrue(screen.getWindow().getDecorView().isShown());
    }
}
