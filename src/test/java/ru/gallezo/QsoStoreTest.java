/*
 * Checks the QSO table's data access object against the database of a launched activity, running
 * each call through TestSupport.onDisk. One QSO is added and found again by call, date, time, mode
 * and band, and the same lookup with only the mode changed returns null. addOrEdit then gets a
 * duplicate of that QSO plus a new one, and the test checks the band table's seeded rows.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static ru.gallezo.TestSupport.onDisk;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ru.gallezo.dao.LogtableDao;
import ru.gallezo.entity.Logtable;

@RunWith(RobolectricTestRunner.class)
public class QsoStoreTest {

    @Test
    public void addFindsByFiveFieldsAddOrEditCountsOnlyNewRowsAndBandsAreSeeded() {
        AppDatabase db = TestSupport.launch().get().mDatabase;
        LogtableDao dao = db.logtableDao();
        Logtable first = LogbookTest.qso("UA3ABC", "02.03.2024", "10:00");
        onDisk(() -> { dao.add(first); return null; });
        Logtable found = onDisk(() -> dao.existItem("UA3ABC", first.qSODate, "10:00", "FT8", "14.074.00"));
        assertEquals("UA3ABC", found.callSign);
        assertNull(onDisk(() -> dao.existItem("UA3ABC", first.qSODate, "10:00", "CW", "14.074.00")));

        Logtable again = LogbookTest.qso("UA3ABC", "02.03.2024", "10:00");
        again.oMName = "Ivan";
        // The duplicate matches the first row on all five lookup fields, so only the second QSO
        // counts as added. The count of 2 and the new name read back by the first row's id show
        // the duplicate updated the row in place.
        int added = onDisk(() -> dao.addOrEdit(Arrays.asList(again, LogbookTest.qso("DL1ABC", "02.03.2024", "10:05"))));
        assertEquals(1, added);
        assertEquals(2, (int) onDisk(dao::count));
        assertEquals("Ivan", onDisk(() -> dao.getItem(found.id)).oMName);
        Cursor band = onDisk(() -> db.bandDao().getBand("20M"));
        assertEquals(1, band.getCount());
        band.moveToFirst();
        // Column 2 of the band cursor must equal 14.07 exactly, since the delta is zero.
        assertEquals(14.07, band.getDouble(2), 0);
        assertEquals(1, (int) onDisk(() -> db.bandDao().getBand("4MM").getCount()));
    }
}
