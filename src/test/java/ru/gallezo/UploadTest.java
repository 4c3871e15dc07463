/*
 * Checks that saved QSOs reach local eQSL and HRDLog HTTP servers, and that what could not be sent
 * stays queued. Each test writes both logins into the preferences, launches the app, saves QSOs
 * through the add form, then waits for the servers' logs and for the network executor to go idle.
 * Only after that does it read the "eqslQueue" and "hdrLogQueue" entries from TinyDB. The eQSL
 * handler counts requests and can hold them on a latch, so a second save can overlap an upload
 * that is still open.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.gallezo.LookupTest.view;
import static ru.gallezo.TestSupport.openAddForm;
import static ru.gallezo.TestSupport.prefs;
import static ru.gallezo.TestSupport.tap;
import static ru.gallezo.TestSupport.waitFor;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ru.gallezo.fragments.AddCallFragment;
import standin.Eqsl;
import standin.HrdLog;

@RunWith(RobolectricTestRunner.class)
public class UploadTest extends TestSupport {
    /** Requests eQSL has had; each waits at the server until hold is opened. */
    private final AtomicInteger eqslRequests = new AtomicInteger();
    /**
     * Its count starts at zero, so await returns at once and requests pass. A test holds them by
     * putting in a new latch of one. The field is volatile because the server thread reads it
     * while the test thread replaces it.
     */
    private volatile CountDownLatch hold = new CountDownLatch(0);
    private final Eqsl eqsl = new Eqsl() {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            eqslRequests.incrementAndGet();
            try {
                // The wait ends after 10 s even if nobody counts down, so a held request still
                // gets its answer.
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // The count goes up before the hold, so a test can see that a request has arrived
            // while it is still unanswered.
            super.handle(ex);
        }
    };
    private final HrdLog hrd = new HrdLog();

    private ActivityController<MainActivity> start(String eqslPass, String hrdCode) throws Exception {
        // The passwords registered here are the ones the servers accept, so start("wrong",
        // "wrong") makes both logins fail.
        eqsl.account("UA3AAA", "eqsl-pw");
        hrd.account("UA3AAA", "1234abcd");
        eqsl.start();
        hrd.start();
        // Written before launch, so the app starts with both uploads switched on and these logins
        // in place. The keys stand as the app reads them.
        prefs().edit().putString("eqslLogin", "UA3AAA").putString("eqslPass", eqslPass).putBoolean("esqlsend", true)
                .putString("hrdLogin", "UA3AAA").putString("hrdPass", hrdCode).putBoolean("hrdsend", true).apply();
        return TestSupport.launch();
    }

    /** Types a QSO into the add form and saves it with the "✓" button. */
    private static void save(MainActivity a, AddCallFragment add, String call) {
        view(add, R.id.callsign).setText(call);
        // 14.074.00 is the stored frequency form, which the app maps to the 20M band.
        view(add, R.id.editDiap).setText("14.074.00");
        tap(a.findViewById(R.id.floatingActionButton));
        TestSupport.settle();
    }

    /** Lets the uploads finish; a refused connection is retried for some seconds. */
    private static void uploadsDone(MainActivity a) throws InterruptedException {
        TestSupport.settle();
        // getActiveCount needs the ThreadPoolExecutor the app supplies. The loop polls until no
        // upload thread is busy, or 30 s have passed, which covers the retries after a refused
        // connection.
        ThreadPoolExecutor net = (ThreadPoolExecutor) a.mAppExecutors.networkIO();
        for (long end = System.currentTimeMillis() + 30000; net.getActiveCount() > 0 && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        TestSupport.settle();
    }

    /**
     * The queue comes back as list text, such as "[]" when nothing waits or "[2]" when the second
     * saved QSO still waits.
     */
    private static String queue(String key) {
        return new TinyDB(TestSupport.app()).getString(key);
    }

    @Test
    public void savedQsoReachesBothServicesAndOneThatIsDownGetsItOnNextResume() throws Exception {
        try {
            ActivityController<MainActivity> c = start("eqsl-pw", "1234abcd");
            MainActivity a = c.get();
            AddCallFragment add = openAddForm(a);
            CheckBox e = add.requireView().findViewById(R.id.eqsl);
            CheckBox h = add.requireView().findViewById(R.id.hrdlog);
            // Both boxes are enabled and ticked by default, because the preferences switch both
            // sends on and hold both logins.
            assertTrue(e.isEnabled() && e.isChecked() && h.isEnabled() && h.isChecked());

            save(a, add, "DL1ABC");
            waitFor(() -> eqsl.log("UA3AAA").size() == 1 && hrd.log("UA3AAA").size() == 1);
            uploadsDone(a);
            assertEquals("[]", queue("eqslQueue"));
            assertEquals("[]", queue("hdrLogQueue"));
            Map<String, String> q = eqsl.log("UA3AAA").get(0);
            // The test never picks a mode, so SSB here is the one the form fills in by itself.
            assertEquals("DL1ABC 20M SSB", q.get("CALL") + " " + q.get("BAND") + " " + q.get("MODE"));
            q = hrd.log("UA3AAA").get(0);
            // HRDLog gets the frequency as 14.074, not in the stored form 14.074.00.
            assertEquals("DL1ABC 20M 14.074", q.get("CALL") + " " + q.get("BAND") + " " + q.get("FREQ"));

            // With HRDLog down its connection is refused, so the second QSO reaches eQSL only and
            // waits in the HRDLog queue as entry 2.
            hrd.stop();
            save(a, add, "OK1XYZ");
            waitFor(() -> eqsl.log("UA3AAA").size() == 2);
            uploadsDone(a);
            assertEquals("[]", queue("eqslQueue"));
            assertEquals("[2]", queue("hdrLogQueue"));

            hrd.start();
            // Resuming the activity is what sends the queued QSO once the server is back.
            c.pause().resume();
            waitFor(() -> hrd.log("UA3AAA").size() == 2);
            uploadsDone(a);
            assertEquals("OK1XYZ", hrd.log("UA3AAA").get(1).get("CALL"));
            assertEquals("[]", queue("hdrLogQueue"));
            // eQSL still has two entries, so the resume resends only what was queued.
            assertEquals(2, eqsl.log("UA3AAA").size());
        } finally {
            eqsl.stop();
            hrd.stop();
        }
    }

    @Test
    public void afterARecreateAQsoSavedWhileAnotherIsBeingSentIsSentOnceAndTheListShowsBothSent() throws Exception {
        try {
            ActivityController<MainActivity> c = start("eqsl-pw", "1234abcd");
            // The saves below go through the new activity instance, so the upload bookkeeping must
            // survive the recreate.
            c.recreate(); // as on rotation
            MainActivity a = c.get();
            waitFor(() -> a.logtableFragment != null && a.logtableFragment.isResumed());
            AddCallFragment add = openAddForm(a);
            // With the latch at one, the first eQSL upload stays open at the server while the
            // second QSO is saved.
            hold = new CountDownLatch(1);
            save(a, add, "DL1ABC");
            waitFor(() -> eqslRequests.get() == 1);
            save(a, add, "OK1XYZ");
            a.onBackPressed();
            RecyclerView list = a.findViewById(R.id.rview);
            // Both rows are shown while the first upload is still held.
            waitFor(() -> list.getChildCount() == 2);
            hold.countDown();
            waitFor(() -> eqsl.log("UA3AAA").size() == 2 && hrd.log("UA3AAA").size() == 2);
            uploadsDone(a);
            // Exactly two requests means the second QSO was not sent twice and the first was not
            // sent again.
            assertEquals(2, eqslRequests.get());
            assertEquals("[]", queue("eqslQueue"));
            for (int i = 0; i < 2; i++)
                assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.pendingToSend).getVisibility());
        } finally {
            // Releasing the latch here keeps a failed test from leaving a server thread waiting.
            hold.countDown();
            eqsl.stop();
            hrd.stop();
        }
    }

    @Test
    public void refusedCredentialsKeepTheQsoQueuedAndHrdLogSaysInvalidCredentials() throws Exception {
        try {
            MainActivity a = start("wrong", "wrong").get();
            save(a, openAddForm(a), "DL1ABC");
            // String.valueOf turns a missing toast into "null", so the wait keeps polling instead
            // of throwing.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Invalid credentials"));
            uploadsDone(a);
            // QSO 1 stays in both queues, because each server refused the login.
            assertEquals("[1]", queue("eqslQueue"));
            assertEquals("[1]", queue("hdrLogQueue"));
            assertEquals(0, eqsl.log("UA3AAA").size() + hrd.log("UA3AAA").size());
        } finally {
            eqsl.stop();
            hrd.stop();
        }
    }
}
