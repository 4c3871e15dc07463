/*
 * Tests callsign lookup against local QrzRu and QrzCom servers, each started per test and stopped
 * in finally. It covers the lookup that fills the add form, and the search screen with its photo,
 * enlarged photo, map and back-press order. It also covers refused logins and unknown callsigns, a
 * busy answer that is retried, the map markers and great-circle line, and the profile page that
 * saves each keystroke to preferences. Credentials go into preferences before launch, and a
 * non-empty "session" preference serves as the sign that login finished. PicassoProvider is
 * registered wherever a photo must load.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.gallezo.TestSupport.openAddForm;
import static ru.gallezo.TestSupport.openProfile;
import static ru.gallezo.TestSupport.prefs;
import static ru.gallezo.TestSupport.waitFor;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.List;

import ru.gallezo.fragments.AddCallFragment;
import ru.gallezo.fragments.PersonalFragment;
import ru.gallezo.fragments.ProfileFragment;
import ru.gallezo.fragments.SearchFragment;
import standin.QrzCom;
import standin.QrzRu;

@RunWith(RobolectricTestRunner.class)
public class LookupTest extends TestSupport {
    /**
     * The image file the server hands out as a callsign's photo.
     */
    static final String PHOTO = "src/main/res/drawable-nodpi/red_marker.png";

    static TextView view(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    static int shown(Fragment f, int id) {
        return f.requireView().findViewById(id).getVisibility();
    }

    static String text(Fragment f, int id) {
        return view(f, id).getText().toString();
    }

    /** Picasso fits the photo once the view is laid out, which takes frames of the clock. */
    static void waitForPhoto(ImageView photo) {
        // Each poll advances the main looper by 100 ms until the ImageView holds a BitmapDrawable.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
    }

    static SearchFragment search(MainActivity a, AddCallFragment add) {
        // The search is started through the form's own menu handler, and the wait lasts until the
        // progress indicator is hidden.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_sarch));
        SearchFragment sf = a.callsignFragment;
        waitFor(() -> sf.getView() != null && shown(sf, R.id.searchProgress) == View.GONE);
        return sf;
    }

    @Test
    public void lookupFillsEmptyFieldsOfFormShowsPhotoLargeAndMapAndBackClosesThemFirst() throws Exception {
        QrzRu qrz = new QrzRu();
        // The server accepts only this login. Each entry holds name, QTH, state, locator and photo
        // for one callsign.
        qrz.account("ua3aaa-qrz", "secret");
        qrz.entry("UA9XYZ", "Ivan Petrov", "Omsk", "OMS", "mo05xa", PHOTO);
        qrz.start();
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            prefs().edit().putString("qrzLogin", "ua3aaa-qrz").putString("pass_qrz", "secret")
                    .putString("call", "UA3AAA").putString("locator", "KO85TS").apply();
            MainActivity a = TestSupport.launch().get();
            AddCallFragment add = openAddForm(a);
            waitFor(() -> !prefs().getString("session", "").isEmpty());
            // Typing the callsign fills the empty fields from the lookup, with the locator
            // upper-cased to MO05XA.
            view(add, R.id.callsign).setText("UA9XYZ");
            waitFor(() -> text(add, R.id.nameQTH).equals("Omsk"));
            assertEquals("Ivan Petrov", text(add, R.id.name));
            assertEquals("MO05XA", text(add, R.id.nameLok));
            assertEquals("OMS", text(add, R.id.nameState));

            // The name is overwritten and the QTH emptied. The search then refills only the empty
            // QTH, and the changed name is kept.
            view(add, R.id.name).setText("Bob");
            view(add, R.id.nameQTH).setText("");
            SearchFragment sf = search(a, add);
            assertEquals("Ivan Petrov", text(sf, R.id.searchName));
            assertEquals("Omsk", text(sf, R.id.searchQth));
            assertEquals("MO05XA", text(sf, R.id.searchLocator));
            assertEquals("OMS", text(sf, R.id.searchState));
            assertEquals("Bob", text(add, R.id.name));
            assertEquals("Omsk", text(add, R.id.nameQTH));

            ImageView photo = sf.requireView().findViewById(R.id.searchPhoto);
            waitForPhoto(photo);
            // Back closes the enlarged photo first, then the large map, then the search screen,
            // and returns to the same add form.
            photo.performClick();
            assertEquals(View.VISIBLE, sf.big.getVisibility());
            a.onBackPressed();
            assertEquals(View.GONE, sf.big.getVisibility());
            sf.requireView().findViewById(R.id.mapSmall).performClick();
            assertEquals(View.VISIBLE, sf.mapViewContainerBig2.getVisibility());
            a.onBackPressed();
            assertEquals(View.GONE, sf.mapViewContainerBig2.getVisibility());
            assertSame(sf, a.currentFragment);
            a.onBackPressed();
            TestSupport.settle();
            assertSame(add, a.currentFragment);
        } finally {
            qrz.stop();
        }
    }

    @Test
    public void refusedLoginOrUnknownCallsignShowNothingFoundAndKeepTheForm() throws Exception {
        QrzRu qrz = new QrzRu();
        qrz.account("ua3aaa-qrz", "secret");
        qrz.start();
        try {
            // The wrong password leaves no session, and the search shows nothing found.
            prefs().edit().putString("qrzLogin", "ua3aaa-qrz").putString("pass_qrz", "wrong").apply();
            MainActivity a = TestSupport.launch().get();
            AddCallFragment add = openAddForm(a);
            view(add, R.id.callsign).setText("UA9XYZ");
            TestSupport.settle();
            view(add, R.id.name).setText("Bob");
            SearchFragment sf = search(a, add);
            assertEquals(View.VISIBLE, shown(sf, R.id.notFound));
            assertEquals("", prefs().getString("session", ""));
            a.onBackPressed();
            TestSupport.settle();

            // With the right password the login succeeds. The callsign has no entry, so the result
            // is still nothing found and the form keeps its values.
            prefs().edit().putString("pass_qrz", "secret").apply();
            sf = search(a, add);
            assertEquals(View.VISIBLE, shown(sf, R.id.notFound));
            assertFalse(prefs().getString("session", "").isEmpty());
            assertEquals("Bob", text(add, R.id.name));
            assertEquals("", text(add, R.id.nameQTH));
        } finally {
            qrz.stop();
        }
    }

    @Test
    public void qrzComLookupRetriesBusyAnswerAndMapShowsLabelledMarkersAndGreatCircle() throws Exception {
        QrzCom qrz = new QrzCom();
        qrz.account("w1aw", "pw");
        qrz.entry("JA1ABC", "Taro Yamada", "Tokyo", "13", "PM95", "");
        qrz.start();
        try {
            // qrzSwitch selects the QrzCom server instead of QrzRu.
            prefs().edit().putBoolean("qrzSwitch", true).putString("qrzComLogin", "w1aw").putString("pass_qrz_com", "pw")
                    .putString("call", "UA3AAA").putString("locator", "KO85").apply();
            MainActivity a = TestSupport.launch().get();
            AddCallFragment add = openAddForm(a);
            waitFor(() -> !prefs().getString("session", "").isEmpty());
            // One busy answer is queued, and the two-second idle gives the app time to retry.
            qrz.busy(1);
            view(add, R.id.callsign).setText("JA1ABC");
            TestSupport.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> text(add, R.id.nameQTH).equals("Tokyo"));
            assertEquals("Taro Yamada", text(add, R.id.name));
            assertEquals("PM95", text(add, R.id.nameLok));

            SearchFragment sf = search(a, add);
            assertEquals("Taro Yamada", text(sf, R.id.searchName));
            Fragment mf = sf.getChildFragmentManager().findFragmentById(R.id.mapViewContainerBig2);
            MapboxMap[] map = new MapboxMap[1];
            ((MapView) mf.requireView().findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
            Style style = map[0].getStyle();
            // The marker points are square centres: KO85 is 50+5+0.5 = 55.5 N and 20+16+1 = 37 E;
            // PM95 is 30+5+0.5 = 35.5 N and 120+18+1 = 139 E.
            assertPoint(55.5, 37, 0.01, (Point) ((GeoJsonSource) style.getSource("source-id1")).querySourceFeatures(null).get(0).geometry());
            assertPoint(35.5, 139, 0.01, (Point) ((GeoJsonSource) style.getSource("source-id2")).querySourceFeatures(null).get(0).geometry());
            // Each marker is labelled with the callsign of its station, the own call first.
            assertEquals("UA3AAA", style.getLayer("layer-id1").getProperty("text-field").value);
            assertEquals("JA1ABC", style.getLayer("layer-id2").getProperty("text-field").value);
            assertNotNull(style.getLayer("greatcirclesourcelayer"));
            List<Point> line = ((LineString) ((GeoJsonSource) style.getSource("greatcirclesource"))
                    .querySourceFeatures(null).get(0).geometry()).coordinates();
            // The line stops a few of its points short of each marker, and runs north of both
            // (about 60.8 N), as a great circle from Moscow to Tokyo does.
            assertPoint(55.5, 37, 5, line.get(0));
            assertPoint(35.5, 139, 5, line.get(line.size() - 1));
            // The maximum latitude along the line starts from the south pole and rises to the
            // line's most northern point.
            double north = -90;
            for (Point p : line) north = Math.max(north, p.latitude());
            assertEquals(60.8, north, 0.5);
        } finally {
            qrz.stop();
        }
    }

    static void assertPoint(double lat, double lon, double delta, Point p) {
        // delta is in degrees, applied to latitude and longitude alike.
        assertEquals(lat, p.latitude(), delta);
        assertEquals(lon, p.longitude(), delta);
    }

    @Test
    public void profileShowsOwnPhotoSavesEachKeystrokeAndSwitchesToSettings() throws Exception {
        QrzRu qrz = new QrzRu();
        qrz.account("ua3aaa-qrz", "secret");
        qrz.entry("UA3AAA", "Alex", "Moscow", "MOS", "KO85TS", PHOTO);
        qrz.entry("UA3BBB", "Boris", "Tver", "TV", "KO86", "");
        qrz.start();
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            // The own callsign has a photo on the server, which the profile page loads.
            prefs().edit().putString("qrzLogin", "ua3aaa-qrz").putString("pass_qrz", "secret").putString("call", "UA3AAA").apply();
            MainActivity a = TestSupport.launch().get();
            ProfileFragment profile = openProfile(a);
            PersonalFragment personal = (PersonalFragment) profile.getChildFragmentManager().findFragmentById(R.id.personalContainer);
            ImageView photo = personal.requireView().findViewById(R.id.photo);
            waitForPhoto(photo);
            // A bitmap as wide as the view shows the photo was resized to fit the view.
            assertEquals(photo.getWidth(), ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

            int[] ids = {R.id.name, R.id.qth, R.id.lokator, R.id.state};
            String[] keys = {"fio", "qth", "locator", "state"};
            for (int i = 0; i < ids.length; i++) {
                TextView field = view(personal, ids[i]);
                // Each of the three characters must reach its preference at once, so the stored
                // value equals the field after every keystroke.
                for (char c : "Ko8".toCharArray()) {
                    field.append("" + c);
                    assertEquals(field.getText().toString(), prefs().getString(keys[i], null));
                }
            }
            // The new callsign is saved at once, and its entry has no photo, so the old bitmap is
            // removed.
            view(personal, R.id.callsign).setText("UA3BBB");
            assertEquals("UA3BBB", prefs().getString("call", null));
            waitFor(() -> !(photo.getDrawable() instanceof BitmapDrawable));

            View settings = profile.requireView().findViewById(R.id.settingsButton);
            View own = profile.requireView().findViewById(R.id.profileButton);
            settings.performClick();
            // The switch between personal data and settings animates, so the clock advances two
            // seconds. The button of the page being shown is disabled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(own.isEnabled() && !settings.isEnabled());
            assertEquals(View.VISIBLE, shown(profile, R.id.preferenceContainer));
            assertEquals(View.INVISIBLE, shown(profile, R.id.personalContainer));
            own.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(settings.isEnabled() && !own.isEnabled());
            assertEquals(View.VISIBLE, shown(profile, R.id.personalContainer));
        } finally {
            qrz.stop();
        }
    }
}
