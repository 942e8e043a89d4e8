/*
 * Robolectric tests of the line-issue download. DbSync takes a from and to date and starts
 * sync_from_db, which fetches line issues from the RFT service into RFIDLineIssue. The tests cover
 * a two-day range and a repeat of it, a service whose rows lack keys followed by no service at
 * all, and invalid ranges that are refused before any screen starts.
 */
package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branemex.rfidreader.RFIT.LoginPage;
import com.branemex.rfidreader.Sync.DbSync;
import com.branemex.rfidreader.Sync.sync_from_db;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import rftservice.RFTService;

public class SyncTest extends AppTest {

    @Test
    public void twoDayRangeStoresTheLinesIssuesOfBothDays() {
        MainActivity main = login();
        sync(main, YESTERDAY, TODAY);
        // Three pieces over the two days, all of unit UNIT1 and line L01.
        assertEquals(3, count("SELECT * FROM RFIDLineIssue"));
        assertEquals(3, count("SELECT * FROM RFIDLineIssue WHERE UnitName = 'UNIT1' AND ProdLine = 'L01' AND RFCode IN (?, ?, ?)", RF[0], RF[1], RF[2]));
        assertEquals("ST501", query("SELECT Mstyleno FROM RFIDLineIssue WHERE RFCode = ?", RF[2]).getString(0));
        // The success toast's text contains two spaces, and the failure toast must be absent.
        assertTrue(ShadowToast.showedToast("Data  sync successfull"));
        assertFalse(ShadowToast.showedToast("Data sync failed"));

        // A second sync of the same days replaces the pieces instead of adding them again.
        sync(main, YESTERDAY, TODAY);
        // Still three rows after the repeat.
        assertEquals(3, count("SELECT * FROM RFIDLineIssue"));
    }

    @Test
    public void aDayThatFailsIsToldAndTheSyncStaysOpen() throws Exception {
        MainActivity main = login();
        click(main, R.id.buttonid3);
        DbSync dbSync = next(main, DbSync.class);
        type(dbSync, R.id.fromdateid, YESTERDAY);
        // First a service whose line issue rows lack most of their keys, then no service at all.
        Path data = Files.createTempDirectory("rft");
        write(data, "users.tsv", "Username");
        write(data, "devices.tsv", "DeviceId");
        write(data, "lineissues.tsv", "Unitname\tProdLine\tIssueDate\tRFCode", "UNIT1\tL01\t" + TODAY + "\t" + RF[0]);
        RFTService partial = new RFTService(data, 0);
        // Setting LoginPage.myIP points the next sync at the partial service.
        LoginPage.myIP = "127.0.0.1:" + partial.port();
        // Two rounds: the first against the partial service, which is stopped at the end of the
        // round, so the second finds nothing listening. Both rounds must fail the same way.
        for (int i = 0; i < 2; i++) {
            // Toasts are reset so that each round's checks see only its own toasts.
            ShadowToast.reset();
            click(dbSync, R.id.syncid);
            sync_from_db sync = next(dbSync, sync_from_db.class);
            waitFor("the failure", () -> ShadowToast.showedToast("Data sync failed"));
            assertTrue(ShadowToast.showedToast("Data not sync..please try again"));
            assertFalse(ShadowToast.showedToast("Data  sync successfull"));
            // A failed sync leaves the sync_from_db screen open.
            assertFalse(sync.isFinishing());
            partial.stop();
        }
    }

    @Test
    public void aBadRangeStartsNothing() {
        MainActivity main = login();
        click(main, R.id.buttonid3);
        DbSync dbSync = next(main, DbSync.class);
        // The from date starts as today.
        assertEquals(TODAY, text(dbSync, R.id.fromdateid));

        type(dbSync, R.id.todateid, YESTERDAY);
        click(dbSync, R.id.syncid);
        assertEquals("To date is before From date", ShadowToast.getTextOfLatestToast());
        assertNull(started(dbSync));

        // A day that does not exist in the calendar is refused as a format error.
        type(dbSync, R.id.todateid, "31/02/2026");
        click(dbSync, R.id.syncid);
        assertEquals("Please enter the dates as dd/MM/yyyy", ShadowToast.getTextOfLatestToast());
        assertNull(started(dbSync));
    }
}
