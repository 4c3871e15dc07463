/*
 * Exercises the logbook under Robolectric. It covers the input mask, the add-QSO form with its
 * callsign lookup, storage and reset, and the log list with day headers, title count, callsign
 * filter and report-label swap. It also covers editing and deleting a stored QSO, and the prefix
 * lookup. DAO calls go through onDisk and their results are compared in the test thread. seeded
 * writes rows from a first activity, destroys it, and launches a second one that reads them on
 * start. qso builds rows with a fixed 20M FT8 band and mode.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.gallezo.TestSupport.onDisk;
import static ru.gallezo.TestSupport.openAddForm;
import static ru.gallezo.TestSupport.tap;
import static ru.gallezo.TestSupport.text;
import static ru.gallezo.TestSupport.touchUp;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import ru.gallezo.adapters.LogtableViewAdapter;
import ru.gallezo.entity.Logtable;
import ru.gallezo.fragments.AddCallFragment;
import ru.gallezo.fragments.EditQsoFragment;
import ru.gallezo.fragments.LogtableFragment;

@RunWith(RobolectricTestRunner.class)
public class LogbookTest extends TestSupport {

    @Test
    public void maskPlacesOnlyTypedDigitsBetweenItsLiterals() {
        // The mask "##-##" receives "123" and then "4". The dash is inserted by the watcher, so
        // four typed digits become "12-34".
        EditText field = new EditText(app());
        field.addTextChangedListener(new MaskWatcher(field, "##-##"));
        field.setText("123");
        field.append("4");
        assertEquals("12-34", field.getText().toString());
    }

    @Test
    public void addQsoLooksUpTheCallStoresTheRowAndClearsTheForm() throws Exception {
        // The locator KO85TS fixes the own position used for bearing and distance. Its subsquare
        // centre is 20+16+19×5′+2.5′ = 37.625 E and 50+5+18×2.5′+1.25′ ≈ 55.770832 N, which are
        // the MY_LON and MY_LAT values stored below.
        TestSupport.prefs().edit().putString("locator", "KO85TS").apply();
        ActivityController<MainActivity> c = TestSupport.launch();
        MainActivity a = c.get();
        AddCallFragment add = openAddForm(a);
        View f = add.requireView();
        View plus = a.findViewById(R.id.floatingActionButton);
        // The date field is filled asynchronously, so the test waits before reading it.
        TestSupport.waitFor(() -> !"".equals(text(f, R.id.nameDate)));
        // The expected date is formatted in UTC, matching the "UTC" label the form shows by
        // default.
        SimpleDateFormat utc = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String today = utc.format(new Date());
        assertEquals(today, text(f, R.id.nameDate));
        assertEquals("UTC", text(f, R.id.timezone));
        // A fresh form starts on 1.800.00, SSB and report 59.
        assertEquals("1.800.00", text(f, R.id.editDiap));
        assertEquals("SSB", text(f, R.id.nameModa));
        assertEquals("59", text(f, R.id.nameRstSent));

        // A bare prefix is refused with the silno toast, and nothing is stored: the log holds
        // exactly one row later.
        type(f, R.id.callsign, "DL");
        tap(plus);
        TestSupport.waitFor(() -> a.getString(R.string.silno).equals(ShadowToast.getTextOfLatestToast()));

        // A full callsign fills country, DXCC prefix, previous QSO count ("---" for none), and
        // bearing and distance from KO85TS.
        type(f, R.id.callsign, "DL1ABC");
        TestSupport.settle();
        assertEquals("Germany", text(f, R.id.nameCountry));
        assertEquals("DL", text(f, R.id.nameDXCC));
        assertEquals("---", text(f, R.id.qqso));
        assertEquals("265°", text(f, R.id.nameAz));
        assertEquals("1889 km", text(f, R.id.nameDist));

        // touchUp opens each dropdown. Band item 4 is stored as "14.000.00" and mode item 1 is CW,
        // and choosing CW moves both reports from 59 to 599.
        touchUp(f.findViewById(R.id.editDiap));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(4);
        touchUp(f.findViewById(R.id.nameModa));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        assertEquals("599", text(f, R.id.nameRstSent));
        assertEquals("599", text(f, R.id.nameRstReciev));
        type(f, R.id.name, "Hans");
        type(f, R.id.nameComment, "first");
        // Saving stores the QSO and empties the callsign and name fields for the next entry.
        tap(plus);
        TestSupport.settle();

        assertEquals("", text(f, R.id.callsign));
        assertEquals("", text(f, R.id.name));
        // The stored row carries the looked-up entity data: DXCC 230, CQ 14, ITU 28, EU and prefix
        // DL. The date is kept as a Julian number and converted back for comparison.
        List<Logtable> all = onDisk(() -> a.mDatabase.logtableDao().getAll());
        assertEquals(1, all.size());
        Logtable q = all.get(0);
        assertEquals("DL1ABC", q.callSign);
        assertEquals("14.000.00", q.qSOBand);
        assertEquals("CW", q.qSOMode);
        assertEquals("599", q.qSOReportRecived);
        assertEquals("Hans", q.oMName);
        assertEquals("first", q.qSOAddInfo);
        assertEquals("230", q.DXCC);
        assertEquals("14", q.cQZone);
        assertEquals("28", q.iTUZone);
        assertEquals("EU", q.continent);
        assertEquals("DL", q.mainPrefix);
        assertEquals(today, Logtable.julianDateConvert(q.qSODate));
        assertEquals("KO85TS", q.MY_GRIDSQUARE);
        assertEquals("55.770832", q.MY_LAT);
        assertEquals("37.625", q.MY_LON);

        // A lower-case callsign still finds the stored QSO. The form shows its count, its date
        // with the band name, and the stored name.
        type(f, R.id.callsign, "dl1abc");
        TestSupport.settle();
        assertEquals("1 QSO", text(f, R.id.qqso));
        assertEquals(today + "  20M", text(f, R.id.dqso));
        assertEquals("Hans", text(f, R.id.name));
        // The cursor of the count query must be closed once the lookup is done.
        assertEquals(0, openCursors("getQsoCount"));
        // action_blank clears the form, but the last band and mode stay in preferences.
        shadowOf(a).clickMenuItem(R.id.action_blank);
        assertEquals("", text(f, R.id.callsign));
        assertEquals("", text(f, R.id.name));
        assertEquals("CW", TestSupport.prefs().getString("nameModa", ""));
        assertEquals("14.000.00", TestSupport.prefs().getString("nameDiap", ""));

        // Leaving the form returns to the log list, whose title counts the stored QSOs.
        a.onBackPressed();
        RecyclerView list = a.findViewById(R.id.rview);
        TestSupport.waitFor(() -> a.currentFragment instanceof LogtableFragment && list.getChildCount() == 1);
        TestSupport.settle();
        assertRow(list, 0, "DL1ABC", today, "1 QSO");
        assertEquals("Log, 1 QSO", a.getSupportActionBar().getTitle().toString());
        // The form's private executor is read by reflection; it must be shut down once the form is
        // left.
        Field ticker = AddCallFragment.class.getDeclaredField("executor");
        ticker.setAccessible(true);
        assertTrue(((ExecutorService) ticker.get(add)).isShutdown());

        // Closing the app while the log's QSO count still waits its turn leaves the disk thread running.
        Thread disk = onDisk(Thread::currentThread);
        // The latch blocks the disk executor. The QSO count queued by rebuilding the menu
        // therefore waits behind it while the activity is destroyed.
        CountDownLatch hold = new CountDownLatch(1);
        a.mAppExecutors.diskIO().execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        a.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().destroy();
        hold.countDown();
        // The same thread answering after the latch is released shows that destroying the activity
        // kept the disk executor's thread.
        assertSame(disk, onDisk(Thread::currentThread));
    }

    @Test
    public void logListShowsDayHeadersAndFiltersByCallsignStart() {
        // All 250 rows share one day, then the first three are replaced by later days. The title
        // must still count all 250.
        Logtable[] log = new Logtable[250];
        for (int i = 0; i < log.length; i++)
            log[i] = qso("W1" + i, "01.02.2024", "10:00");
        log[0] = qso("DL1ABC", "01.03.2024", "09:00");
        log[1] = qso("UA3ABC", "02.03.2024", "10:00");
        log[2] = qso("UA3DEF", "02.03.2024", "12:00");
        MainActivity a = seeded(log);
        RecyclerView list = a.findViewById(R.id.rview);
        // The RecyclerView lays out only the rows that fit, so the wait asks for at least three.
        TestSupport.waitFor(() -> list.getChildCount() >= 3);
        assertEquals("Log, 250 QSO", a.getSupportActionBar().getTitle().toString());
        assertRow(list, 0, "UA3DEF", "02.03.2024", "2 QSO");
        // A row on the same day as the row above has its header hidden. null here means hidden.
        assertRow(list, 1, "UA3ABC", null, null);
        assertRow(list, 2, "DL1ABC", "01.03.2024", "1 QSO");

        View bar = a.findViewById(R.id.filter);
        // The search bar slides in; the test waits for its top margin to reach 0 before typing.
        shadowOf(a).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, bar.getVisibility());
        TestSupport.waitFor(() -> ((LinearLayout.LayoutParams) bar.getLayoutParams()).topMargin == 0);
        // "UA" keeps callsigns that start with it. Of the two QSOs added while filtering, UA3XYZ
        // joins the top of the list and K1ABC stays out.
        type(a.getWindow().getDecorView(), R.id.callsignText, "UA");
        TestSupport.waitFor(() -> "UA3DEF UA3ABC".equals(calls(list)));
        a.addNewQso(qso("UA3XYZ", "03.03.2024", "08:00"), false, false);
        a.addNewQso(qso("K1ABC", "03.03.2024", "09:00"), false, false);
        TestSupport.waitFor(() -> calls(list).startsWith("UA3XYZ"));
        TestSupport.settle();
        assertEquals("UA3XYZ UA3DEF UA3ABC", calls(list));

        // The first clear empties the text and restores the full list, newest first. A second
        // clear on an empty field hides the bar.
        press(bar, R.string.ui_clear);
        assertEquals("", text(bar, R.id.callsignText));
        TestSupport.waitFor(() -> calls(list).startsWith("K1ABC UA3XYZ UA3DEF UA3ABC DL1ABC W1"));
        press(bar, R.string.ui_clear);
        assertEquals(View.GONE, bar.getVisibility());

        LogtableViewAdapter adapter = (LogtableViewAdapter) list.getAdapter();
        // With the swap on, the first report label reads RSTr; with it off, the labels read RSTs
        // then RSTr.
        adapter.setRstSwap(true);
        adapter.notifyDataSetChanged();
        TestSupport.waitFor(() -> "RSTr:".equals(text(list.getChildAt(0), R.id.raportname)));
        adapter.setRstSwap(false);
        adapter.notifyDataSetChanged();
        TestSupport.waitFor(() -> "RSTs:".equals(text(list.getChildAt(0), R.id.raportname)));
        assertEquals("RSTr:", text(list.getChildAt(0), R.id.raport2name));
    }

    @Test
    public void editShowsStoredValuesSavesTheChangeAndDeleteAsksFirst() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally to keep other tests
        // unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        try {
            // local_time shows dates and times in the device zone, and band_type shows band names
            // such as "20M" instead of frequencies.
            TestSupport.prefs().edit().putBoolean("local_time", true).putBoolean("band_type", true).apply();
            MainActivity a = seeded(qso("DL1ABC", "01.03.2024", "09:00"), qso("UA3ABC", "02.03.2024", "22:30"));
            RecyclerView list = a.findViewById(R.id.rview);
            TestSupport.waitFor(() -> list.getChildCount() == 2);
            // Row 0 is the newer QSO. Its 22:30 UTC on 02.03 plus 3 hours shows as 01:30 on 03.03.
            View f = openRow(a, list, 0);
            assertEquals("UA3ABC", text(f, R.id.callsign));
            assertEquals("03.03.2024", text(f, R.id.nameDate));
            assertEquals("01:30", text(f, R.id.nameTime));
            assertEquals("Local", text(f, R.id.timezone));
            assertEquals("20M", text(f, R.id.editDiap));
            assertEquals("European Russia", text(f, R.id.nameCountry));
            assertEquals("1 QSO", text(f, R.id.qqso));
            assertEquals(0, openCursors("getQsoCount"));

            // Band item 2 stores "7.000.00". The saved date and time stay in UTC as 02.03 22:30
            // although they were shown in local time, and the prefix is recomputed at province
            // level as UA3A.
            type(f, R.id.name, "Ivan");
            touchUp(f.findViewById(R.id.editDiap));
            ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
            tap(a.findViewById(R.id.floatingActionButton));
            TestSupport.settle();
            assertTrue(a.currentFragment instanceof LogtableFragment);
            Logtable q = onDisk(() -> a.mDatabase.logtableDao().getAll()).get(0);
            assertEquals("Ivan", q.oMName);
            assertEquals("7.000.00", q.qSOBand);
            assertEquals("02.03.2024", Logtable.julianDateConvert(q.qSODate));
            assertEquals("22:30", q.qSOTime);
            assertEquals("UA3A", q.mainPrefix);
            assertTrue(q.modificationDate > 0);
            TestSupport.waitFor(() -> "Ivan".equals(text(list.getChildAt(0), R.id.name)));

            // Reopening the row gives a fresh edit form whose delete confirmation starts hidden.
            View popup = openRow(a, list, 0).findViewById(R.id.popup_delete);
            shadowOf(a).clickMenuItem(R.id.action_delete);
            assertEquals(View.VISIBLE, popup.getVisibility());
            press(popup, R.string.ui_cancel);
            // The popup hides after an animation, so the clock advances a second before the check;
            // the row count is still 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, popup.getVisibility());
            assertEquals(2, (int) onDisk(() -> a.mDatabase.logtableDao().count()));
            shadowOf(a).clickMenuItem(R.id.action_delete);
            press(popup, R.string.ui_delete);
            TestSupport.settle();
            assertEquals(1, (int) onDisk(() -> a.mDatabase.logtableDao().count()));
            TestSupport.waitFor(() -> "DL1ABC".equals(calls(list)));
            assertEquals("Log, 1 QSO", a.getSupportActionBar().getTitle().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void prefixLookupTakesTheProvinceElseTheCountryOnAFullMatch() {
        MainActivity a = TestSupport.launch().get();
        assertEquals("UA3A", prefix(a.findByRegExp("UA3ABC", false)));
        assertEquals("UA", prefix(a.findByRegExp("UA3ABC", true)));
        assertEquals("UA9", prefix(a.findByRegExp("UA9ABC", false)));
        assertEquals("K", prefix(a.findByRegExp("K1ABC/P", false)));
        assertEquals("JA", prefix(a.findByRegExp("JA1ABC", false)));
        assertNull(a.findByRegExp("XDL1ABC", false));
        assertNull(a.findByRegExp("DLA", false));
    }

    /** Cursors from the given DAO query that are still open. */
    static long openCursors(String query) {
        // ShadowCloseGuard records objects that were never closed. The filter keeps those whose
        // message mentions Cursor and whose allocation stack passes through a method with the
        // given name. String.valueOf keeps a null message from throwing.
        return ShadowCloseGuard.getErrors().stream().filter(t -> String.valueOf(t.getMessage()).contains("Cursor")
                && Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getMethodName().equals(query))).count();
    }

    static String prefix(Cursor c) {
        return c.getString(c.getColumnIndex("Prefix"));
    }

    /** The app started with these QSOs already in its log. */
    static MainActivity seeded(Logtable... rows) {
        ActivityController<MainActivity> c = TestSupport.launch();
        // Rows are written through the first activity, which is destroyed so the second launch
        // reads the stored log at startup.
        onDisk(() -> c.get().mDatabase.logtableDao().addOrEdit(Arrays.asList(rows)));
        c.pause().stop().destroy();
        return TestSupport.launch().get();
    }

    static Logtable qso(String call, String date, String time) {
        Logtable q = new Logtable();
        q.callSign = call;
        // The date is converted to the Julian number the table stores.
        q.qSODate = Logtable.dateToJulianConvert(date);
        q.qSOTime = time;
        q.qSOBand = "14.074.00";
        q.qSOMode = "FT8";
        q.grid = "";
        return q;
    }

    static String calls(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        // The adapter's current list includes rows that are not laid out, which lets long lists be
        // compared in full.
        for (Logtable q : ((LogtableViewAdapter) list.getAdapter()).getCurrentList())
            s.append(s.length() > 0 ? " " : "").append(q.callSign);
        return s.toString();
    }

    static View openRow(MainActivity a, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The edit form is ready only when its callsign field has been filled from the stored row.
        TestSupport.waitFor(() -> a.currentFragment instanceof EditQsoFragment && a.currentFragment.getView() != null
                && !"".equals(text(a.currentFragment.getView(), R.id.callsign)));
        return a.currentFragment.requireView();
    }

    /** The row's callsign, and its date header and day count where given (else hidden). */
    static void assertRow(RecyclerView list, int position, String call, String date, String count) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(call, text(row, R.id.callsign));
        // The date header is visible only on the first row of a day.
        assertEquals(date == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.dataTop).getVisibility());
        if (date != null)
            assertEquals(date, text(row, R.id.dataTop));
        if (count != null)
            assertEquals(count, text(row, R.id.qQSO));
    }

    static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /** A click on the button that reads the given text. */
    static void press(View root, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // Views are matched by their text in the current locale. The first Button among them is
        // clicked, and an AssertionError is raised if there is none.
        root.findViewsWithText(found, root.getContext().getString(textId), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (v instanceof Button) {
                v.performClick();
                return;
            }
        throw new AssertionError("no button");
    }
}
