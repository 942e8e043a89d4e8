/*
 * Robolectric tests of BackUpService, which uploads scans still marked Sync = 0 to the RFT service
 * and sets them to Sync = 1, and of the LiveRecord report. The service is built from the intent
 * the main screen started, runs in repeated cycles and is stopped through its foreground
 * notification. One test points it at a closed port so the upload fails. The service side is read
 * back through rft.scans() and the app side through RFIDProScan.
 */
package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.branemex.rfidreader.RFIT.LiveRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class UploadTest extends AppTest {

    @Test
    public void backgroundUploadSendsOfflineScansOnceWifiIsBackAndStopsOnTheNotification() throws Exception {
        MainActivity main = ready();
        wifi(false);
        scanOk(main);
        // Built from the main screen's own start intent, so it gets the same unit, line, address
        // and device id extras.
        ServiceController<BackUpService> service = Robolectric.buildService(BackUpService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        // A cycle runs even with Wi-Fi off and shows its toast, yet no scan is marked sent.
        waitFor("a cycle with Wi-Fi off", () -> ShadowToast.showedToast(" Sync started "));
        assertEquals(0, count("SELECT * FROM RFIDProScan WHERE Sync = 1"));
        wifi(true);
        // Once Wi-Fi is back, a later cycle uploads the offline scan and sets its Sync to 1.
        waitFor("the upload", () -> count("SELECT * FROM RFIDProScan WHERE Sync = 1") == 1);
        Map<String, String> scan = rft.scans().get(0);
        // The service receives RF code, read type, bundle, unit, line and device id under its own
        // field names.
        assertEquals(RF[0] + "|OK|B01|UNIT1|L01|" + DEVICE, String.join("|", scan.get("RFCode"), scan.get("ReadType"), scan.get("bundle"),
                scan.get("UnitName"), scan.get("LineNum"), scan.get("Deviceid")));

        // A cycle that runs after the notification is tapped, before the system destroys the
        // service, still sends its scan but arms no further cycle.
        wifi(false);
        tag(RF[1]);
        inventory(main);
        waitFor("the second scan", () -> count("SELECT * FROM RFIDProScan") == 2);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // Tapping the notification makes the service stop itself.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        wifi(true);
        // A cycle run by hand after the stop still sends the second scan.
        service.get().synctodb();
        service.destroy();
        waitFor("the upload under way", () -> count("SELECT * FROM RFIDProScan WHERE Sync = 1") == 2);
        tag(RF[2]);
        inventory(main);
        waitFor("the third scan", () -> count("SELECT * FROM RFIDProScan") == 3);
        // Eleven seconds later the third scan is still unsent and the service has received only
        // two scans, so no further cycle was armed.
        long nextCycle = System.currentTimeMillis() + 11000;
        waitFor("the time of the next cycle", () -> System.currentTimeMillis() > nextCycle);
        assertEquals(1, count("SELECT * FROM RFIDProScan WHERE Sync = 0 AND RFCode = ?", RF[2]));
        assertEquals(2, rft.scans().size());
    }

    @Test
    public void anUploadThatFailsIsNotToldAsDone() throws Exception {
        MainActivity main = ready();
        scanOk(main);
        // Binding and then closing a socket gives a local port with nothing listening, so the
        // upload cannot connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Intent start = shadowOf(main).getNextStartedService().putExtra("Ip", "127.0.0.1:" + closed.getLocalPort());
        ServiceController<BackUpService> service = Robolectric.buildService(BackUpService.class, start).create().startCommand(0, 1);
        service.get().synctodb();
        // A task on AsyncTask's serial executor runs only after tasks queued there earlier, so
        // this countdown shows that the upload's background work has ended.
        CountDownLatch uploadDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(uploadDone::countDown);
        waitFor("the upload", () -> uploadDone.getCount() == 0);
        // Idling runs any follow-up work on the main thread before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Data updated to server"));
        // A failed upload leaves the scan at Sync 0 and shows no done toast.
        assertEquals(0, count("SELECT * FROM RFIDProScan WHERE Sync = 1"));
        service.destroy();
    }

    @Test
    public void liveReportShowsTheLineAndItsRefreshShowsNewOutput() {
        MainActivity main = ready();
        RFIDReader reader = scanOk(main);
        click(reader, R.id.btn_record);
        LiveRecord live = next(reader, LiveRecord.class);
        // The first load shows WIP 3, input 2 and 3, and output 0 and 0 for UNIT1 line L01, taken
        // from the service's data.
        waitFor("the first load", () -> text(live, R.id.wipid2).equals("3"));
        assertEquals("UNIT1|L01|ST501|NAVY|2|3|0|0", String.join("|", text(live, R.id.unitid), text(live, R.id.linenoid), text(live, R.id.stylenoid),
                text(live, R.id.colorid), text(live, R.id.inputqtyid1), text(live, R.id.inputqtyid2), text(live, R.id.outputid1), text(live, R.id.outputid2)));

        // Uploading the OK scan gives the service one output piece, and the refresh shows it: WIP
        // goes from 3 to 2 and both output figures read 1.
        Robolectric.buildService(BackUpService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1).get().synctodb();
        waitFor("the upload", () -> rft.scans().size() == 1);
        click(live, R.id.refreshid);
        // The looper is advanced three seconds, then the new figures are polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("the refresh", () -> text(live, R.id.wipid2).equals("2"));
        assertEquals("1|1|0", text(live, R.id.outputid1) + "|" + text(live, R.id.outputid2) + "|" + text(live, R.id.rejectionid2));
    }
}
