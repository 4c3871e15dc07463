/*
 * Drives the settings screen of a launched MainActivity under Robolectric and checks that each
 * preference is stored in the shared preferences from TestSupport.prefs and takes effect
 * elsewhere: the log list, the add form, the bottom bar, the map style and the window flags.
 * Further tests cover the clear and queue rows, the store and screen links, the band and mode list
 * activities feeding the add form's pickers, and location updates. Static helpers at the end open
 * and confirm text dialogs, answer yes/no dialogs, read picker entries, find list rows and read
 * the band and mode lists stored in TinyDB. A Geocoder shadow answers with whichever of two fixed
 * places lies nearest.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.gallezo.TestSupport.openAddForm;
import static ru.gallezo.TestSupport.openSettings;
import static ru.gallezo.TestSupport.text;
import static ru.gallezo.TestSupport.touch;
import static ru.gallezo.TestSupport.touchUp;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.gallezo.async.OfflineManager;
import ru.gallezo.entity.Logtable;
import ru.gallezo.entity.ModItem;
import ru.gallezo.fragments.ConsoleFragment;
import ru.gallezo.fragments.MapViewFragment;
import ru.gallezo.fragments.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestSupport {

    /**
     * Each switch is clicked once and must then read true, so all of them must start off false
     * after a fresh launch. The rest of the test checks what each one changes.
     */
    @Test
    public void switchesAndTextRowsAreStoredAndTakeEffect() {
        MainActivity a = TestSupport.launch().get();
        addQso(a);
        SharedPreferences sp = TestSupport.prefs();
        // A session value is stored first so the test can see it come back as an empty string
        // after the switches are flipped.
        sp.edit().putString("session", "key1").apply();
        SettingsFragment s = openSettings(a);

        String[] switches = {"band_type", "rstSwap", "local_time", "map_type", "wakeLock", "tsShow",
                "esqlsend", "hrdsend", "qrzSwitch"};
        for (String k : switches) {
            s.findPreference(k).performClick();
            assertTrue(k, sp.getBoolean(k, false));
        }
        assertEquals(a.getString(R.string.meters), s.findPreference("band_type").getSummary());
        // The log row swaps its report columns at once.
        RecyclerView rv = a.logtableFragment.getView().findViewById(R.id.rview);
        // The log list is filled after the QSO stored by addQso is read, so the test waits for a
        // first child before reading it.
        TestSupport.waitFor(() -> rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        // With rstSwap on, the row labels its report "RSTr:" and shows the received report 59 from
        // the qso helper, not the sent 57. With band_type on, the stored band 14.074.00 is shown
        // as 20M.
        assertEquals("RSTr:", text(row, R.id.raportname));
        assertEquals("59", text(row, R.id.raport));
        assertEquals("20M", text(row, R.id.freq));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tsButton).getVisibility());
        assertTrue(s.findPreference("qrzComLoginCat").isVisible());
        assertFalse(s.findPreference("qrzLoginCat").isVisible());
        assertEquals("", sp.getString("session", null));

        // A host name is refused: the invalid-IP toast appears and nothing is stored under
        // serv_addr.
        type(s, "serv_addr", "sync.example");
        assertEquals(a.getString(R.string.invaldip), ShadowToast.getTextOfLatestToast());
        assertNull(sp.getString("serv_addr", null));
        // Each text row must store exactly what was typed. Rows whose key contains "Pass" keep a
        // null summary, while every other row shows the typed value as its summary.
        String[][] rows = {{"serv_addr", "127.0.0.1"}, {"eqslLogin", "UA3AAA"}, {"eqslPass", "pw1"},
                {"hrdLogin", "UA3AAA"}, {"hrdPass", "code2"}, {"dx_serv_addr", "127.0.0.1"},
                {"dx_serv_port", "7300"}};
        for (String[] r : rows) {
            type(s, r[0], r[1]);
            assertEquals(r[1], sp.getString(r[0], null));
            CharSequence summary = s.findPreference(r[0]).getSummary();
            assertEquals(r[0].contains("Pass") ? null : r[1], summary == null ? null : summary.toString());
        }

        // The add form follows band units, report order, local time and the upload switches.
        View f = openAddForm(a).getView();
        // The time-zone label is filled after the form opens, so the test waits for it. It reads
        // "Local" because local_time was switched on.
        TestSupport.waitFor(() -> text(f, R.id.timezone).length() > 0);
        assertEquals("Local", text(f, R.id.timezone));
        // Both upload boxes start checked because esqlsend and hrdsend are on.
        assertTrue(((CheckBox) f.findViewById(R.id.eqsl)).isChecked());
        assertTrue(((CheckBox) f.findViewById(R.id.hrdlog)).isChecked());
        View rec = f.findViewById(R.id.nameRstReciev);
        ViewGroup p = (ViewGroup) rec.getParent();
        // With rstSwap on, the received-report field sits after the sent-report field in their
        // shared parent.
        assertTrue(p.indexOfChild(rec) > p.indexOfChild(f.findViewById(R.id.nameRstSent)));
        List<String> bands = pick(f.findViewById(R.id.editDiap));
        assertTrue(bands.toString(), bands.contains("20M"));

        // With the TS button the bottom bar has four zones: the third opens the console.
        touch(a.findViewById(R.id.bottomButtons), MotionEvent.ACTION_DOWN, a.getResources().getDisplayMetrics().widthPixels * 0.7, 1);
        TestSupport.waitFor(() -> a.currentFragment instanceof ConsoleFragment);

        // The map_type switch is on, so the map must load the satellite style. The one-element
        // array carries the style URI out of the callback, and the assertion reads it at once, so
        // the callback must have run by then.
        MapViewFragment map = MapViewFragment.newInstance(new double[]{55.75, 37.62}, new double[]{52.52, 13.4}, "UA3AAA", "DL1AAA");
        a.showFragment(map);
        TestSupport.waitFor(map::isResumed);
        String[] style = new String[1];
        ((MapView) map.getView().findViewById(R.id.mapView)).getMapAsync(m -> style[0] = m.getStyle().getUri());
        assertEquals("mapbox://styles/mapbox/satellite-streets-v11", style[0]);

        // A fresh launch reads the stored wakeLock setting and sets FLAG_KEEP_SCREEN_ON on its
        // window.
        MainActivity b = TestSupport.launch().get();
        assertTrue((b.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void dataRowsClearLogAndQueuesShowVersionAndOpenScreens() {
        MainActivity a = TestSupport.launch().get();
        // No active network is reported, so QSOs added for upload stay queued in OfflineManager
        // instead of being sent.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        addQso(a);
        // With both flags true, this QSO is queued, which needToSend(2) confirms. Later, UA3CCC is
        // added with the second flag false.
        a.addNewQso(qso("UA3BBB"), true, true);
        TestSupport.settle();
        OfflineManager om = OfflineManager.getInstance(a);
        assertTrue(om.needToSend(2));
        SharedPreferences sp = TestSupport.prefs();
        sp.edit().putString("last_sync_date", "01.01.2024").apply();
        SettingsFragment s = openSettings(a);
        TestSupport.settle();
        Preference clear = s.findPreference("clearRecords");
        // The summary counts the log rows: one from addQso and one from addNewQso.
        assertEquals("2 records", clear.getSummary().toString());
        assertEquals("1.038", s.findPreference("appVersion").getSummary().toString());

        s.findPreference("clearRecordsToSend").performClick();
        // Declining the dialog leaves the queue as it was; only the positive button empties it and
        // the eQSL queue, while the two log rows stay.
        confirm(false);
        assertTrue(om.needToSend(2));
        s.findPreference("clearRecordsToSend").performClick();
        confirm(true);
        assertFalse(om.needToSend(2));
        assertEquals("", new TinyDB(a).getString("eqslQueue"));
        assertEquals(2, count(a));

        a.addNewQso(qso("UA3CCC"), true, false);
        TestSupport.settle();
        // Declining keeps all three rows. Confirming empties the log, resets the summary to "0
        // records", empties both queues and removes last_sync_date.
        clear.performClick();
        confirm(false);
        assertEquals(3, count(a));
        clear.performClick();
        confirm(true);
        assertEquals(0, count(a));
        assertEquals("0 records", clear.getSummary().toString());
        assertFalse(om.needToSend(3));
        assertEquals("", new TinyDB(a).getString("eqslQueue"));
        assertNull(sp.getString("last_sync_date", null));

        // The store page: the store app when one answers, else the web page.
        s.findPreference("buyApp").performClick();
        // While Robolectric does not check activities, the first click starts the market-scheme
        // intent.
        assertEquals("market", shadowOf(a).getNextStartedActivity().getData().getScheme());
        // With activity checking on, only the added browser resolves, and its filter accepts https
        // VIEW intents alone. The market intent therefore cannot resolve, and the click falls back
        // to the https page.
        shadowOf(a.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        s.findPreference("buyApp").performClick();
        assertEquals("https", shadowOf(a).getNextStartedActivity().getData().getScheme());
        // Checking is turned off again so later clicks that start the app's own activities are not
        // refused.
        shadowOf(a.getApplication()).checkActivities(false);

        s.findPreference("settingsDiapazon").performClick();
        assertEquals(DiapazonsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        s.findPreference("settingsModulation").performClick();
        assertEquals(ModulationsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        s.findPreference("importAdif").performClick();
        // The import row starts an activity for a result rather than a plain one.
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
        s.findPreference("exportAdif").performClick();
        TestSupport.waitFor(() -> a.currentFragment == a.exportFragment && a.exportFragment.isResumed());
        // Back leaves the export screen before the synchronization row is clicked.
        a.onBackPressed();
        s.findPreference("synchronization").performClick();
        TestSupport.waitFor(() -> a.currentFragment == a.syncFragment && a.syncFragment.isResumed());
    }

    /**
     * Each list activity is built from the intent the settings row started, and every tap on a row
     * toggles that entry in TinyDB. In the add form, with band_type off, the band picker lists
     * frequencies: 60M turned on adds 5.000.00, 20M turned off removes 14.000.00, and 7.000.00
     * stays enabled from the start.
     */
    @Test
    public void bandAndModeListsFeedTheAddFormPickers() {
        MainActivity a = TestSupport.launch().get();
        SettingsFragment s = openSettings(a);
        TinyDB t = new TinyDB(a);

        s.findPreference("settingsDiapazon").performClick();
        Activity d = Robolectric.buildActivity(DiapazonsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        CheckedTextView b20 = row(d, "20M / 14MHz");
        assertTrue(b20.isChecked());
        b20.performClick();
        row(d, "60M / 5MHz").performClick();
        assertFalse(item(t, "diapazons", "20M / 14MHz").enabled);
        assertTrue(item(t, "diapazons", "60M / 5MHz").enabled);

        s.findPreference("settingsModulation").performClick();
        ModulationsActivity m = Robolectric.buildActivity(ModulationsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(row(m, "SSB").isChecked());
        row(m, "CW").performClick();
        assertFalse(item(t, "modulations", "CW").enabled);
        // PSK63 was never tapped, so it starts disabled, unlike SSB.
        assertFalse(item(t, "modulations", "PSK63").enabled);
        // plusMod opens a dialog whose first text field takes the new mode's name. Confirming
        // stores the mode as enabled.
        m.plusMod(m.findViewById(R.id.list));
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        edit(add.getWindow().getDecorView()).setText("VARA");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !add.isShowing());
        assertTrue(item(t, "modulations", "VARA").enabled);
        View popup = m.findViewById(R.id.popup_delete);
        // A long press shows the delete popup. Cancelling hides it and keeps AM, while
        // delete_confirmed removes AM from the stored list.
        row(m, "AM").performLongClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        m.cancel_delete(null);
        TestSupport.waitFor(() -> popup.getVisibility() == View.GONE);
        assertNotNull(item(t, "modulations", "AM"));
        row(m, "AM").performLongClick();
        m.delete_confirmed(null);
        assertNull(item(t, "modulations", "AM"));

        View f = openAddForm(a).getView();
        List<String> bands = pick(f.findViewById(R.id.editDiap));
        assertTrue(bands.toString(), bands.contains("5.000.00") && bands.contains("7.000.00"));
        assertFalse(bands.contains("14.000.00"));
        List<String> modes = pick(f.findViewById(R.id.nameModa));
        assertTrue(modes.toString(), modes.contains("SSB") && modes.contains("VARA"));
        assertFalse(modes.contains("CW") || modes.contains("AM") || modes.contains("PSK63"));
    }

    /**
     * Enabling auto_location requests permissions with request code 2000, fine location first. The
     * grant result is passed back by hand with two granted entries.
     */
    @Test
    @Config(shadows = Places.class)
    public void locationUpdateSetsPositionLocatorAndQthForTheAddForm() {
        MainActivity a = TestSupport.launch().get();
        SharedPreferences sp = TestSupport.prefs();
        SettingsFragment s = openSettings(a);
        s.findPreference("auto_location").performClick();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(2000, r.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, r.requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(2000, r.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(55.75);
        l.setLongitude(37.62);
        l.setTime(System.currentTimeMillis());
        // The simulated fix at 55.75, 37.62 must store the locator KO85TS, the city Moscow from
        // the Places shadow, and the coordinates as floats.
        shadowOf((LocationManager) a.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        TestSupport.waitFor(() -> !sp.getString("locator", "").isEmpty());
        assertEquals("KO85TS", sp.getString("locator", ""));
        assertEquals("Moscow", sp.getString("qth", ""));
        assertEquals(55.75f, sp.getFloat("currentLatitude", 0), 0);
        assertEquals(37.62f, sp.getFloat("currentLongitude", 0), 0);

        View f = openAddForm(a).getView();
        ((EditText) f.findViewById(R.id.nameLok)).setText("KO85TS");
        assertEquals("0 km", text(f, R.id.nameDist));
        ((EditText) f.findViewById(R.id.nameLok)).setText("KO86TS");
        assertEquals("0°", text(f, R.id.nameAz));
        assertEquals("111 km", text(f, R.id.nameDist));
    }

    /** The geocoder here: the nearest of a few known places. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Each row holds a name, a latitude and a longitude. The first row is the answer unless
         * another lies strictly nearer.
         */
        private static final Object[][] PLACES = {{"Moscow", 55.7558, 37.6173}, {"Berlin", 52.52, 13.405}};

        /**
         * Compares plain Euclidean distances in degrees and ignores max. It returns one Address
         * with only the locality set. For 55.75, 37.62, Moscow is about 0.006 away against about
         * 24.4 for Berlin.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Object[] best = PLACES[0];
            for (Object[] p : PLACES)
                if (Math.hypot(lat - (double) p[1], lon - (double) p[2])
                        < Math.hypot(lat - (double) best[1], lon - (double) best[2]))
                    best = p;
            Address place = new Address(Locale.ROOT);
            place.setLocality((String) best[0]);
            return Collections.singletonList(place);
        }
    }

    /**
     * Scans the TinyDB list stored under key and returns the first item whose name matches
     * exactly, or null if none does.
     */
    static ModItem item(TinyDB t, String key, String name) {
        for (ModItem i : t.getListObject(key, ModItem.class))
            if (i.name.equals(name))
                return i;
        return null;
    }

    /**
     * Searches depth first and returns the first EditText found, or null if the tree holds none.
     */
    static EditText edit(View v) {
        if (v instanceof EditText)
            return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null)
                    return e;
            }
        return null;
    }

    /**
     * Waits until the list has laid out rows and searches only those children. It fails with the
     * missing name when no row's checked text equals it.
     */
    static CheckedTextView row(Activity act, String name) {
        ListView lv = act.findViewById(R.id.list);
        TestSupport.waitFor(() -> lv.getChildCount() > 0);
        for (int i = 0; i < lv.getChildCount(); i++) {
            CheckedTextView v = lv.getChildAt(i).findViewById(R.id.checkedTextView);
            if (v.getText().toString().equals(name))
                return v;
        }
        throw new AssertionError(name);
    }

    /**
     * Reads the latest platform AlertDialog, not the appcompat one, and clicks the chosen button.
     * It then settles so work started by the click finishes before the caller asserts.
     */
    static void confirm(boolean yes) {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
    }

    /**
     * Runs the count on the app's disk executor and settles before reading it. The one-element
     * array carries the value out, and it stays 0 if the task has not run.
     */
    static int count(MainActivity a) {
        int[] n = new int[1];
        a.mAppExecutors.diskIO().execute(() -> n[0] = a.mDatabase.logtableDao().count());
        TestSupport.settle();
        return n[0];
    }

    /**
     * Sent report 57 and received report 59 differ, so the rstSwap check can tell which one the
     * row shows.
     */
    static Logtable qso(String call) {
        Logtable q = new Logtable();
        q.callSign = call;
        q.qSOBand = "14.074.00";
        q.qSOMode = "SSB";
        q.qSODate = 2460000;
        q.qSOTime = "12:00";
        q.qSOReportSent = "57";
        q.qSOReportRecived = "59";
        return q;
    }

    static void addQso(MainActivity a) {
        Logtable q = qso("UA3AAA");
        // Inserts directly through the DAO on the disk executor, then settles so the row exists
        // before the caller continues.
        a.mAppExecutors.diskIO().execute(() -> a.mDatabase.logtableDao().add(q));
        TestSupport.settle();
    }

    /** Opens a text row's dialog, types the text and confirms. */
    static void type(SettingsFragment s, String key, String text) {
        s.findPreference(key).performClick();
        // Waits until an appcompat dialog is the latest one and is showing. Its text field is the
        // platform's android.R.id.edit view.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close lets the preference store the value and update its
        // summary before the caller reads them.
        TestSupport.waitFor(() -> !d.isShowing());
    }

    /** Taps a picker field and returns the entries its list offers. */
    static List<String> pick(View field) {
        // A touch-up on the field opens its list popup, and the adapter items are read through
        // toString.
        touchUp(field);
        ListAdapter ad = ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++)
            l.add(ad.getItem(i).toString());
        // Dismisses the popup so it does not stay open over the form.
        ShadowListPopupWindow.getLatestListPopupWindow().dismiss();
        return l;
    }
}
