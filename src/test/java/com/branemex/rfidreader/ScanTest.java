/*
 * Robolectric tests of RFID scanning: an OK scan on the reader screen, rejection and rework scans
 * through their defect screens, tags assigned to another line, and every defect screen opening. A
 * tag is presented with tag() before the scan, scans land in the local RFIDProScan table, and each
 * outcome is checked through that table, the reader's views, toasts, dialogs and the last tone
 * played. A second scan of the same tag, even under another read type, gets a warning dialog and
 * an alert tone and adds no row.
 */
package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.media.ToneGenerator;
import android.widget.RadioButton;

import com.branemex.rfidreader.RFIT.Measurements;
import com.branemex.rfidreader.RFIT.MeasurementsSubType;
import com.branemex.rfidreader.RFIT.RejectionActivity;
import com.branemex.rfidreader.RFIT.ReworkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.Set;
import java.util.stream.Collectors;

public class ScanTest extends AppTest {

    /**
     * Type of the most recent tone played. It throws an index error if no tone has been played
     * yet.
     */
    private static int lastTone() {
        return ShadowToneGenerator.getPlayedTones().get(ShadowToneGenerator.getPlayedTones().size() - 1).type();
    }

    @Test
    public void okScanIsSavedOnceAndCounted() {
        MainActivity main = ready();
        RFIDReader reader = scanOk(main);
        Cursor scan = query("SELECT ReadType, Bundleno, Styleno, Color, Size, UnitName, LineNumber, DefectType, Sync FROM RFIDProScan WHERE RFCode = ?", RF[0]);
        // The row holds the line issue's bundle, style, colour and size, the unit and line, an
        // empty defect type for OK, and Sync 0 until the background upload sends it.
        assertEquals("OK|B01|ST501|NAVY|M|UNIT1|L01||0", String.join("|", scan.getString(0), scan.getString(1), scan.getString(2), scan.getString(3),
                scan.getString(4), scan.getString(5), scan.getString(6), scan.getString(7), scan.getString(8)));
        // The counter reads 1 and the start button reads Start again after the read.
        assertText("1", reader, R.id.rftid);
        assertText("Start", reader, R.id.btn_start);
        // An acknowledge tone marks a saved scan.
        assertEquals(ToneGenerator.TONE_PROP_ACK, lastTone());

        inventory(main);
        // Scanning the same tag again plays the alert tone, names the earlier read type and
        // bundle, and leaves a single row.
        waitFor("the warning", () -> lastTone() == ToneGenerator.TONE_CDMA_ABBR_ALERT);
        assertEquals("RFcode already scanned in ReadType : OK and bundle no : B01", dialogMessage());
        assertEquals(1, count("SELECT * FROM RFIDProScan"));
    }

    @Test
    public void inventoryWithWifiOffOpensTheReaderOnTheKeptLine() {
        MainActivity main = ready();
        // Wi-Fi goes off only after ready(), so the line is already kept locally.
        wifi(false);
        RFIDReader reader = inventory(main);
        assertText("UNIT1", reader, R.id.unitnameid);
        assertText("L01", reader, R.id.linenoid);
        assertText("operator1", reader, R.id.userid);
        reader.onBackPressed();
        assertText("Start", reader, R.id.btn_start);
    }

    @Test
    public void inventoryTellsAUserWhoIsNotAssignedToTheDevice() {
        // operator2 can log in online but is not assigned to this device, and the inventory button
        // reports that.
        com.branemex.rfidreader.RFIT.LoginPage login = loginPage();
        type(login, R.id.usernameid, "operator2");
        type(login, R.id.passwordid, "secret2");
        click(login, R.id.loginid);
        MainActivity main = next(login, MainActivity.class);
        connect(main);
        click(main, R.id.buttonid2);
        waitFor("the answer", () -> ShadowToast.showedToast("User not assign for this device"));
    }

    @Test
    public void rejectionScanSavesTheRejectionCode() {
        RFIDReader reader = inventory(ready());
        click(reader, R.id.btn_reject);
        RejectionActivity rejection = next(reader, RejectionActivity.class);
        // The tag is presented before the defect is chosen, and the rejection reader then opens.
        tag(RF[1]);
        click(rejection, R.id.needledropid);
        next(rejection, RFIDReader_Rejection.class);
        // The chosen defect is saved as DefectType needledrop with ReadType REJECTION.
        waitFor("the scan", () -> count("SELECT * FROM RFIDProScan WHERE ReadType = 'REJECTION' AND DefectType = 'needledrop' AND RFCode = ?", RF[1]) == 1);
    }

    @Test
    public void destroyingTheRejectionScreenEndsItsPolling() {
        RFIDReader reader = inventory(ready());
        click(reader, R.id.btn_reject);
        RejectionActivity rejection = next(reader, RejectionActivity.class);
        click(rejection, R.id.needledropid);
        // Snapshot of the live threads, so that the TagThread started by this screen can be told
        // apart from older ones.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<RFIDReader_Rejection> screen = Robolectric.buildActivity(RFIDReader_Rejection.class, started(rejection)).setup();
        Set<Thread> polling = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof RFIDReader_Rejection.TagThread && !before.contains(thread)).collect(Collectors.toSet());
        // Each rejection screen starts exactly one new polling thread.
        assertEquals(1, polling.size());
        screen.destroy();
        // Destroying the screen must let that thread end, and waitFor fails if the thread stays
        // alive.
        waitFor("the old screen's polling to end", () -> polling.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void aGarmentScannedOkIsNotRejectedAfterwards() {
        MainActivity main = ready();
        RFIDReader reader = scanOk(main);
        click(reader, R.id.btn_reject);
        RejectionActivity rejection = next(reader, RejectionActivity.class);
        click(rejection, R.id.cuttingid);
        next(rejection, RFIDReader_Rejection.class);
        waitFor("the warning", () -> lastTone() == ToneGenerator.TONE_CDMA_ABBR_ALERT);
        assertEquals("RFcode already scanned in ReadType : OK and bundle no : B01", dialogMessage());
        // A tag already scanned OK gets the same warning on rejection, and no REJECTION row is
        // written.
        assertEquals(0, count("SELECT * FROM RFIDProScan WHERE ReadType = 'REJECTION'"));
    }

    @Test
    public void measurementReworkIsSavedWithAreaSubTypeAndCategory() {
        RFIDReader reader = inventory(ready());
        click(reader, R.id.btn_rework);
        ReworkActivity rework = next(reader, ReworkActivity.class);
        click(rework, R.id.Measurementsid);
        Measurements area = next(rework, Measurements.class);
        click(area, R.id.nextid);
        // Next with no area chosen is refused with a toast, and the same check applies to save on
        // the sub-type screen.
        assertEquals("Please select defects", ShadowToast.getTextOfLatestToast());
        ((RadioButton) area.findViewById(R.id.frontid)).setChecked(true);
        click(area, R.id.nextid);
        MeasurementsSubType subType = next(area, MeasurementsSubType.class);
        click(subType, R.id.saveid);
        assertEquals("Please select defects", ShadowToast.getTextOfLatestToast());
        ((RadioButton) subType.findViewById(R.id.outsideid)).setChecked(true);
        tag(RF[0]);
        click(subType, R.id.saveid);
        next(subType, RFIDReader_Rework.class);
        waitFor("the scan", () -> count("SELECT * FROM RFIDProScan WHERE ReadType = 'REWORK' AND RFCode = ?", RF[0]) == 1);
        Cursor scan = query("SELECT DefectType, DefectSubType, DefectZone FROM RFIDProScan");
        // The area is saved as DefectType, the sub type as DefectSubType and the rework kind as
        // DefectZone: Front, Outside Seam, measurements.
        assertEquals("Front|Outside Seam|measurements", scan.getString(0) + "|" + scan.getString(1) + "|" + scan.getString(2));
    }

    @Test
    public void aTagOfAnotherLineIsNotSavedAndItsLineIsNamed() {
        MainActivity main = ready();
        tag(RF[3]);
        inventory(main);
        // The dialog names the other line. The RF code is joined into the message with no spaces
        // around it.
        waitFor("the line", () -> dialogMessage().equals("This RFCode" + RF[3] + "is Assigned in Line No - L02"));
        assertTrue(ShadowToast.showedToast("RFcode not assign"));
        // A tag of another line gets a toast as well, and nothing is saved.
        assertEquals(0, count("SELECT * FROM RFIDProScan"));
    }

    @Test
    public void everyDefectScreenOpensWithItsCallersExtras() throws Exception {
        // The defect and sub-defect screens of the RFIT package, by class name.
        String[] screens = {"Accessories", "AccessoriesSubType", "Appearance", "AppearanceSubType", "Body", "BodySubType", "Cleanlines",
                "CleanlinesSubDefect", "Fly", "FlySubType", "Hem", "HemSubDefects", "LabelsHangTagsSubType", "LabelsandEmbroidery",
                "LabelsandEmbroiderySubDefects", "LabelsandHangTags", "Leg", "LegSubType", "MaterialDefectSubType", "MaterialDefects",
                "Measurements", "MeasurementsSubType", "PlacketFlyButtoning", "PlacketFlyButtoningSubDefect", "PocketPocketFlap",
                "PocketPocketFlapSubDefect", "PrintingDefects", "PrintingDefectsinLogoSubType", "SeamingDefects", "SeamingSubDefect",
                "StitchingDefectSubType", "StitchingDefects", "Transponder", "TransponderSubType", "WaistBand", "WaistBandSubType"};
        for (String screen : screens) {
            // Every screen gets the extras its callers pass: scan type, rework type and defect
            // type.
            Intent intent = new Intent().putExtra("ScanType", "REWORK").putExtra("reworktype", "body").putExtra("defectstype", "Front");
            // Class.forName throws, and so fails the test, if a name no longer matches a class.
            Class<? extends android.app.Activity> type = Class.forName("com.branemex.rfidreader.RFIT." + screen).asSubclass(android.app.Activity.class);
            assertTrue(screen, Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView().isShown());
        }
    }
}
