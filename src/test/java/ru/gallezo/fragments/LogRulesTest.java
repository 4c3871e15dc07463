/*
 * Plain JUnit checks of the static rules behind the log screens: Julian day numbers and date text,
 * band names and stored frequency strings, a great-circle route drawn up to the dateline, and
 * Maidenhead locators with distance and bearing.
 */
package ru.gallezo.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

import ru.gallezo.GreatCircle;
import ru.gallezo.StaticUtils;
import ru.gallezo.entity.Logtable;

/** The date, band and locator rules the add, list and edit screens rest on. */
public class LogRulesTest {

    @Test
    public void julianDaysRoundTripInEveryZone() {
        // TimeZone.setDefault changes the zone for the whole JVM, so the old zone is put back in
        // finally to keep it from leaking into other tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            for (String id : new String[]{"UTC", "America/New_York", "Asia/Tokyo"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                // 2440588 is the Julian day number of 1 January 1970.
                assertEquals("01.01.1970", Logtable.julianDateConvert(2440588));
                assertEquals(2440588, Logtable.dateToJulianConvert("01.01.1970"));
                assertEquals("29.02.2024", Logtable.julianDateConvert(Logtable.dateToJulianConvert("29.02.2024")));
                // 29.02.2024 23:30 UTC is the 29th whatever the device zone
                assertEquals(Logtable.dateToJulianConvert("29.02.2024"), Logtable.dateToJulianConvert(new Date(1709249400000L)));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
        // Text in another date pattern gives 0 rather than an exception.
        assertEquals(0, Logtable.dateToJulianConvert("2024-02-29"));
    }

    @Test
    public void bandsConvertBetweenMetresAndStoredFrequency() {
        for (String band : StaticUtils.bandsMm)
            assertEquals(band, StaticUtils.hertzToMeters(DxClusterFragment.metersToHertz(band)));
        // Stored frequencies are in kHz, grouped by dots, with two decimals. 20M maps to its band
        // edge at 14 MHz, which gives 14.000.00.
        assertEquals("14.000.00", DxClusterFragment.metersToHertz("20M"));
        assertEquals("430.000.00", DxClusterFragment.metersToHertz("70CM"));
        assertEquals("20M", StaticUtils.hertzToMeters("14.074.00"));
        // The band is found with or without the trailing decimal group, and empty text gives an
        // empty band.
        assertEquals("20M", StaticUtils.hertzToMeters("14.074"));
        assertEquals("", StaticUtils.hertzToMeters(""));
        assertEquals("14.000.00", StaticUtils.formatThousands("14"));
        // The input is in MHz: 0.135 MHz is 135 kHz, which gives 135.00.
        assertEquals("135.00", StaticUtils.formatThousands("0.135"));
        assertEquals("1.296.000.00", StaticUtils.decaFreqFormatting("1296.000.00"));
        // A band name such as 20M is not a number, so the regrouping throws.
        assertThrows(NumberFormatException.class, () -> StaticUtils.decaFreqFormatting("20M"));
        // The prefix and suffix around the slashes are dropped, along with the spaces, and the
        // rest is upper-cased.
        assertEquals("UA3AAA", StaticUtils.cleanCallsign(" dl/ua3aaa/p"));
    }

    @Test
    public void greatCircleEndsItsFirstSegmentAtTheDatelineAndWritesGeoJson() throws Exception {
        // Tokyo to Anchorage runs east over 180°: the drawn segment stays between Tokyo and the dateline.
        GreatCircle route = new GreatCircle(new LatLng(35.7, 139.7), new LatLng(61.2, -149.9), 138, 10, 5);
        // No point wraps to a negative longitude: the drawn part ends at 180.
        for (Point p : route.coordinates())
            assertTrue(p.longitude() > 139 && p.longitude() <= 180);
        assertTrue(route.toJson().startsWith("{\"type\":\"LineString\",\"coordinates\":[["));
        // A route whose start and end are the same point is refused.
        assertThrows(Exception.class, () -> new GreatCircle(new LatLng(35.7, 139.7), new LatLng(35.7, 139.7), 138, 10, 5));
    }

    @Test
    public void locatorGivesCoordinatesDistanceAndBearing() {
        double[] moscow = StaticUtils.coordinateFromLocator("ko85ts");
        // KO85TS gives longitude 20 + 16 + 19×5′ = 37.583, plus half a subsquare (2.5′), which is
        // 37.625. Latitude is 50 + 5 + 18×2.5′ = 55.75, plus 1.25′, which is 55.7708. Lower case
        // is accepted.
        assertArrayEquals(new double[]{55.7708, 37.625}, moscow, 1e-4);
        assertEquals("KO85TS", StaticUtils.locatorFromLocation(moscow[0], moscow[1]));
        // A four-character locator gives the centre of its square: J0 + 5×2 + 1 = 11 and O50 + 1 +
        // 0.5 = 51.5.
        assertArrayEquals(new double[]{51.5, 11}, StaticUtils.coordinateFromLocator("JO51"), 1e-9);
        for (String bad : new String[]{"", "KO8", "ZZ99", "KO85TSX"})
            assertArrayEquals(new double[]{0, 0}, StaticUtils.coordinateFromLocator(bad), 0);

        // Position → locator → position lands in the same square, poles and ±180° included.
        double[][] points = {{40.71, -74.01}, {-33.87, 151.21}, {0, 0}, {90, 180}, {-90, -180}, {0.01, -0.01}};
        for (double[] p : points) {
            String loc = StaticUtils.locatorFromLocation(p[0], p[1]);
            double[] back = StaticUtils.coordinateFromLocator(loc);
            // The tolerances are half a subsquare, 1.25′ of latitude and 2.5′ of longitude.
            assertEquals(loc, p[0], back[0], 1.25 / 60 + 1e-9);
            assertEquals(loc, p[1], back[1], 2.5 / 60 + 1e-9);
            assertEquals(loc, StaticUtils.locatorFromLocation(back[0], back[1]));
        }

        double[] germany = StaticUtils.coordinateFromLocator("JO51AA");
        // Distance comes back in metres, so dividing by 1000 gives kilometres.
        assertEquals(1889.4, StaticUtils.getDistanceFromCoordinates(moscow[0], moscow[1], germany[0], germany[1]) / 1000, 0.1);
        assertEquals(265.3, StaticUtils.getBearingFromCoordinates(moscow[0], moscow[1], germany[0], germany[1]), 0.1);
        // Due north is 0° and due east along the equator is 90°.
        assertEquals(0, StaticUtils.getBearingFromCoordinates(0, 10, 50, 10), 1e-9);
        assertEquals(90, StaticUtils.getBearingFromCoordinates(0, 10, 0, 20), 1e-9);
    }
}
