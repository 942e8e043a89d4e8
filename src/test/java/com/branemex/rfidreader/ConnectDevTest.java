/*
 * Robolectric tests of the Bluetooth connect screen that the main screen's first button starts.
 * Each test drives MainActivity until it starts ConnectDev, opens ConnectDev with the captured
 * intent, and checks its finish state, result code, result extras and toasts. ConnectDev's result
 * goes back to the main screen by hand through receiveResult, so a later click on the inventory
 * button sees the connection state that ConnectDev returned. Bluetooth support is switched through
 * ShadowBluetoothAdapter before any activity is built.
 */
package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

public class ConnectDevTest extends AppTest {

    @Test
    public void savedMacConnectsAtOnceAndIsKept() {
        // A highest frequency whose low byte has its top bit set, from the list and from the saved MAC.
        System.setProperty("raylinks.frequency", "7180");
        MainActivity first = ready();
        // The saved MAC is read from the LineWiseSystemIp row for this device, so the second main
        // screen below starts from storage and not from an earlier ConnectDev result.
        assertEquals(MAC, query("SELECT BluetoothMac FROM LineWiseSystemIp WHERE IMEINO = ?", DEVICE).getString(0));

        // A fresh main screen built from the first one's intent, whose connect request must
        // already carry the saved MAC.
        MainActivity main = open(MainActivity.class, first.getIntent());
        click(main, R.id.buttonid1);
        Intent request = started(main);
        assertEquals(MAC, request.getStringExtra("BluetoothMac"));
        ConnectDev connectDev = open(ConnectDev.class, request);
        // With a usable saved MAC, ConnectDev connects and finishes as soon as it is opened, with
        // result code 1 and no user action.
        assertTrue(connectDev.isFinishing());
        assertEquals(1, shadowOf(connectDev).getResultCode());
        Intent result = shadowOf(connectDev).getResultIntent();
        assertTrue(result.getBooleanExtra("connFlag", false));
        assertEquals(MAC, result.getStringExtra("BluetoothMac"));
        // The toast reports power and frequency range, and the range follows the frequency
        // property set at the top of this test.
        assertTrue(ShadowToast.showedToast("Connect success\nPower 30dBm\nFrequency 908.6400~916.900MHz"));
    }

    @Test
    public void disconnectOrAFailedConnectLeavesInventoryAskingToConnect() {
        MainActivity main = login();
        connect(main);
        // A saved MAC that no longer connects, while the main screen knows of a connection.
        click(main, R.id.buttonid1);
        // The extra replaces the saved MAC with an address of only five groups.
        Intent request = started(main).putExtra("BluetoothMac", "00:11:22:AA:BB");
        ConnectDev malformed = open(ConnectDev.class, request);
        // After a failed connect the screen stays open instead of finishing.
        assertFalse(malformed.isFinishing());
        assertTrue(ShadowToast.showedToast("Connect fail"));
        malformed.onBackPressed();
        // Result code 1 is the code a successful ConnectDev sets, yet the result intent from the
        // failed screen still makes the main screen drop its connection.
        shadowOf(main).receiveResult(request, 1, shadowOf(malformed).getResultIntent());
        click(main, R.id.buttonid2);
        assertEquals("Please first connect", ShadowToast.getTextOfLatestToast());

        connect(main);
        click(main, R.id.buttonid1);
        request = started(main);
        // The request carries the saved MAC. The disconnect button is then clicked on this screen,
        // and back hands its result to the main screen as before.
        ConnectDev connectDev = Robolectric.buildActivity(ConnectDev.class, request).setup().get();
        click(connectDev, R.id.BtDisconnect);
        assertEquals("Disconnect success", ShadowToast.getTextOfLatestToast());
        connectDev.onBackPressed();
        shadowOf(main).receiveResult(request, 1, shadowOf(connectDev).getResultIntent());
        click(main, R.id.buttonid2);
        assertEquals("Please first connect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutBluetoothConnectSaysSo() {
        // Set before login so that the connect button finds no Bluetooth when it is clicked.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity main = login();
        click(main, R.id.buttonid1);
        assertEquals("The device does not have Bluetooth", ShadowToast.getTextOfLatestToast());
        // No connect screen is started when the device has no Bluetooth.
        assertNull(started(main));
    }
}
