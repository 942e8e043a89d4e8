package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.branemex.rfidreader.Sync.DbSync;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SyncTest extends AppTest {

    @Test
    public void twoDayRangeStoresTheLinesIssuesOfBothDays() {
        MainActivity main = login();
        sync(main, YESTERDAY, TODAY);
        assertEquals(3, count("SELECT * FROM RFIDLineIssue"));
        assertEquals(3, count("SELECT * FROM RFIDLineIssue WHERE UnitName = 'UNIT1' AND ProdLine = 'L01' AND RFCode IN (?, ?, ?)", RF[0], RF[1], RF[2]));
        assertEquals("ST501", query("SELECT Mstyleno FROM RFIDLineIssue WHERE RFCode = ?", RF[2]).getString(0));

        // A second sync of the same days replaces the pieces instead of adding them again.
        sync(main, YESTERDAY, TODAY);
        assertEquals(3, count("SELECT * FROM RFIDLineIssue"));
    }

    @Test
    public void aBadRangeStartsNothing() {
        MainActivity main = login();
        click(main, R.id.buttonid3);
        DbSync dbSync = next(main, DbSync.class);
        assertEquals(TODAY, text(dbSync, R.id.fromdateid));

        type(dbSync, R.id.todateid, YESTERDAY);
        click(dbSync, R.id.syncid);
        assertEquals("To date is before From date", ShadowToast.getTextOfLatestToast());
        assertNull(started(dbSync));

        type(dbSync, R.id.todateid, "31/02/2026");
        click(dbSync, R.id.syncid);
        assertEquals("Please enter the dates as dd/MM/yyyy", ShadowToast.getTextOfLatestToast());
        assertNull(started(dbSync));
    }
}
