package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ConnectDevTest extends AppTest {

    @Test
    public void savedMacConnectsAtOnceAndIsKept() {
        MainActivity first = ready();
        assertEquals(MAC, query("SELECT BluetoothMac FROM LineWiseSystemIp WHERE IMEINO = ?", DEVICE).getString(0));

        MainActivity main = open(MainActivity.class, first.getIntent());
        click(main, R.id.buttonid1);
        Intent request = started(main);
        assertEquals(MAC, request.getStringExtra("BlueoothMac"));
        ConnectDev connectDev = open(ConnectDev.class, request);
        assertTrue(connectDev.isFinishing());
        assertEquals(1, shadowOf(connectDev).getResultCode());
        Intent result = shadowOf(connectDev).getResultIntent();
        assertTrue(result.getBooleanExtra("connFlag", false));
        assertEquals(MAC, result.getStringExtra("BluetoothMac"));
        assertTrue(ShadowToast.showedToast("Connect success\nPower 30dBm\nFrequency 904.0~906.500MHz"));
    }

    @Test
    public void disconnectOrAFailedConnectLeavesInventoryAskingToConnect() {
        MainActivity main = login();
        connect(main);
        click(main, R.id.buttonid1);
        Intent request = started(main);
        ConnectDev connectDev = Robolectric.buildActivity(ConnectDev.class, request).setup().get();
        click(connectDev, R.id.BtDisconnect);
        assertEquals("Disconnect success", ShadowToast.getTextOfLatestToast());
        connectDev.onBackPressed();
        shadowOf(main).receiveResult(request, 1, shadowOf(connectDev).getResultIntent());

        click(main, R.id.buttonid1);
        ConnectDev malformed = open(ConnectDev.class, started(main).putExtra("BlueoothMac", "00:11:22:AA:BB"));
        assertFalse(malformed.isFinishing());
        assertTrue(ShadowToast.showedToast("Connect fail"));

        click(main, R.id.buttonid2);
        assertEquals("Please first connect", ShadowToast.getTextOfLatestToast());
    }
}
