/*
 * Runs the sync screen against a local SyncServer fed a three-record ADIF file, then against no
 * server. In the first test the phone holds one QSO that matches a server record and one that does
 * not. After a sync both sides hold four records, the matching row takes the server's name, and
 * the sync day is stored and shown. A second sync fetches nothing new and sends only the rows
 * changed that day. The second test checks that when discovery gets no answer, the typed address
 * is used and a failed connect is reported.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.gallezo.TestSupport.onDisk;
import static ru.gallezo.TestSupport.text;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ru.gallezo.dao.LogtableDao;
import ru.gallezo.entity.Logtable;
import standin.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends TestSupport {

    /**
     * Three ADIF records after the header. The second breaks its line inside the record. The third
     * matches the phone's EW1CC QSO on call, date, time, mode and frequency, but adds a NAME
     * field.
     */
    private static final String SERVER_LOG = "desktop log\n<EOH>\n"
            + "<CALL:6>UA1AAA<QSO_DATE:8>20200326<TIME_ON:6>102400<MODE:3>FT8<FREQ:6>14.074<BAND:3>20m<EOR>\n"
            + "<CALL:6>DL1BBB<QSO_DATE:8>20210105<TIME_ON:4>0815<MODE:2>CW\n<FREQ:5>7.012<BAND:3>40m<EOR>\n"
            + "<CALL:5>EW1CC<QSO_DATE:8>20220611<TIME_ON:4>1200<MODE:3>SSB<FREQ:4>14.2<BAND:3>20m<NAME:4>Ivan<EOR>\n";

    @Test
    public void importsServerQsosAndSendsOwnChangesSinceLastSync() throws Exception {
        Path adif = Files.createTempFile("desktop", ".adi");
        Files.write(adif, SERVER_LOG.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system choose a free port, and try-with-resources closes the server even
        // when an assertion fails.
        try (SyncServer server = new SyncServer(adif, "127.0.0.1", 0)) {
            ActivityController<MainActivity> c = TestSupport.launch();
            MainActivity a = c.get();
            // commit writes synchronously, so the operator call and the loopback discovery address
            // are in place before the sync starts.
            TestSupport.prefs().edit().putString("call", "EW8BK")
                    .putString("sync_broadcast_addr", "127.0.0.1").commit();
            LogtableDao dao = TestSupport.app().mDatabase.logtableDao();
            onDisk(() -> {
                // Both rows get the same fixed modification time. The second sync's expectations
                // depend on R3DDD keeping it.
                dao.add(qso("EW1CC", "11.06.2022", "12:00", "SSB", "14.200.00"));
                dao.add(qso("R3DDD", "01.02.2023", "09:30", "FT8", "14.074.00"));
                return null;
            });

            View screen = openSync(a);

            a.syncFragment.buttonSync.performClick();
            assertFalse(a.syncFragment.buttonSync.isEnabled());
            assertEquals(View.VISIBLE, a.syncFragment.progressBar.getVisibility());
            // Four are sent and four are the total: the two own rows plus the two server records
            // the phone lacked, with EW1CC merged instead of duplicated.
            TestSupport.waitFor(() -> server.exchanges() == 1 && "4".equals(text(screen, R.id.sentRecords)));
            TestSupport.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's delayed posts
            // The stored and shown sync date is the UTC day in dd.MM.yyyy form.
            SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
            day.setTimeZone(TimeZone.getTimeZone("UTC"));
            String today = day.format(new Date());
            assertEquals(today, TestSupport.prefs().getString("last_sync_date", ""));
            assertEquals(today, text(screen, R.id.lastSync));
            assertEquals("2", text(screen, R.id.newRecords));
            assertEquals("4", text(screen, R.id.totalRecords));
            assertEquals(View.GONE, a.syncFragment.progressBar.getVisibility());
            assertTrue(a.syncFragment.buttonSync.isEnabled());
            List<Logtable> mine = onDisk(dao::getAll);
            assertEquals(4, mine.size());
            for (Logtable l : mine)
                if (l.callSign.equals("EW1CC"))
                    assertEquals("Ivan", l.oMName);
            List<String> theirs = server.log();
            assertEquals(4, theirs.size());
            // The phone's rows go out with the operator call from prefs. For example, 11.06.2022
            // is sent as 20220611, 09:30 as 0930, and 14.074.00 as 14.074, and R3DDD gets a
            // TIME_OFF equal to its TIME_ON.
            assertTrue(theirs.get(2).contains("<OPERATOR:5>EW8BK<CALL:5>EW1CC<QSO_DATE:8>20220611<TIME_ON:4>1200"));
            assertTrue(theirs.get(3).contains("<CALL:5>R3DDD<QSO_DATE:8>20230201<TIME_ON:4>0930<TIME_OFF:4>0930<MODE:3>FT8<FREQ:6>14.074"));

            // The second sync gets nothing new and sends only the rows changed today, not R3DDD.
            a.syncFragment.buttonSync.performClick();
            TestSupport.waitFor(() -> server.exchanges() == 2 && "0".equals(text(screen, R.id.newRecords)));
            TestSupport.settle();
            assertEquals("3", text(screen, R.id.sentRecords));
            assertEquals("4", text(screen, R.id.totalRecords));
            assertEquals(4, onDisk(dao::getAll).size());
            // Resending the rows changed that day leaves the server's log unchanged.
            assertEquals(theirs, server.log());
            // The activity is destroyed inside the try block, before the server closes.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void withoutDiscoveryAnswerTheTypedAddressIsUsedAndAFailedConnectIsShown() {
        MainActivity a = TestSupport.launch().get();
        TestSupport.prefs().edit().putString("call", "EW8BK").putString("sync_broadcast_addr", "127.0.0.1").commit();
        View screen = openSync(a);
        a.syncFragment.buttonSync.performClick();
        // Five discovery ports, 2 s each, get no answer: the manual block shows, the button is back.
        TestSupport.waitFor(() -> a.syncFragment.handMade.getVisibility() == View.VISIBLE, 15);
        TestSupport.waitFor(() -> a.syncFragment.buttonSync.isEnabled());
        // After discovery fails, the manual address field is used for the next attempt.
        a.syncFragment.ipEditText.setText("127.0.0.1");
        a.syncFragment.buttonSync.performClick();
        // No server listens on the sync ports there.
        TestSupport.waitFor(() -> a.getString(R.string.failed_connect).equals(ShadowToast.getTextOfLatestToast()), 15);
        // The typed address is kept in serverArrd even though the connection failed.
        assertEquals("127.0.0.1", TestSupport.app().serverArrd);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.handMade).getVisibility());
    }

    /** Bottom bar, profile zone; then Settings and its synchronization row. */
    private static View openSync(MainActivity a) {
        PreferenceFragmentCompat settings = TestSupport.openSettings(a);
        // Scrolling first lets the synchronization row be bound into the list, because row
        // searches only attached children.
        settings.scrollToPreference("synchronization");
        RecyclerView list = settings.getListView();
        TestSupport.waitFor(() -> row(list, a.getString(R.string.pref_synchronization)) != null);
        row(list, a.getString(R.string.pref_synchronization)).performClick();
        TestSupport.waitFor(() -> a.currentFragment == a.syncFragment && a.syncFragment.isResumed());
        return a.syncFragment.getView();
    }

    private static Logtable qso(String call, String date, String time, String mode, String freq) {
        Logtable l = new Logtable();
        l.callSign = call;
        // The date is given as dd.MM.yyyy and stored in the form dateToJulianConvert returns.
        l.qSODate = Logtable.dateToJulianConvert(date);
        l.qSOTime = time;
        l.qSOMode = mode;
        l.qSOBand = freq;
        l.modificationDate = 1600000000000L;
        return l;
    }

    /**
     * Returns the first attached child whose title text equals title, or null. contentEquals
     * compares the contents regardless of the CharSequence type.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(android.R.id.title);
            if (t != null && title.contentEquals(t.getText()))
                return list.getChildAt(i);
        }
        return null;
    }
}
