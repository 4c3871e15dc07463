package ru.gallezo;

import android.database.Cursor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Callsign, frequency, band and locator helpers.
 *
 * A stored frequency (Logtable.qSOBand) is a whole number of tens of hertz written with '.'
 * between groups: the last group has two digits, the others three. 14 074 000 Hz is
 * "14.074.00", 135 kHz is "135.00". A text whose third character from the end is not '.' is read
 * as whole kilohertz with '.' grouping, e.g. "14.074" is 14 074 kHz.
 */
public class StaticUtils {

    /**
     * Bands offered in the band lists (metres), parallel to bandsHz (lower edge in MHz). They stop
     * at 13CM: DxClusterFragment.metersToHertz compares int hertz, which saturate above 2147 MHz,
     * so every higher band would map back to the first band past that limit.
     */
    public static final String[] bandsMm = {"2190M", "630M", "160M", "80M", "60M", "40M", "30M",
            "20M", "17M", "15M", "12M", "10M", "6M", "4M", "2M", "1.25M", "70CM", "33CM", "23CM",
            "13CM"};
    public static final String[] bandsHz = {"0.135", "0.472", "1.8", "3.5", "5", "7", "10.1",
            "14", "18.068", "21", "24.89", "28", "50", "70", "144", "219", "430", "902", "1240",
            "2300"};

    public static final String[] modulations = {"SSB", "CW", "AM", "FM", "RTTY", "PSK31", "PSK63",
            "PSK125", "FT8", "FT4", "JT65", "JT9", "JS8", "MSK144", "Q65", "WSPR", "OLIVIA",
            "CONTESTI", "MFSK", "HELL", "SSTV", "PACKET", "DIGITALVOICE"};

    /** The bands table as AppDatabase seeds it: name, then begin, end, cw, digi, ssb in MHz. */
    private static final String[] BAND_NAMES = {"2190M", "630M", "160M", "80M", "60M", "40M",
            "30M", "20M", "17M", "15M", "12M", "10M", "6M", "4M", "2M", "1.25M", "70CM", "33CM",
            "23CM", "13CM", "9CM", "6CM", "3CM", "1.25CM", "6MM", "4MM"};
    private static final double[][] BAND_MHZ = {
            {0.135, 0.139, 0.135, 0.139, 0.139},
            {0.472, 0.48, 0.472, 0.472, 0.48},
            {1.8, 2, 1.838, 1.839, 1.843},
            {3.5, 3.8, 3.58, 3.58, 3.62},
            {5, 5.9, 5.2, 5.2, 5.3},
            {7, 7.2, 7.035, 7.035, 7.043},
            {10.1, 10.15, 10.14, 10.142, 10.15},
            {14, 14.35, 14.07, 14.07, 14.112},
            {18.068, 18.168, 18.095, 18.095, 18.111},
            {21, 21.45, 21.07, 21.07, 21.12},
            {24.89, 24.99, 24.915, 24.915, 24.931},
            {28, 30, 28.07, 28.07, 28.3},
            {50, 52, 50.11, 50.11, 50.12},
            {70, 71, 70.15, 70.15, 70.15},
            {144, 146, 144.11, 144.11, 144.15},
            {219, 225, 221, 221, 222},
            {430, 440, 432.1, 432.1, 433.6},
            {902, 928, 903, 903, 910},
            {1240, 1300, 1245, 1250, 1260},
            {2300, 2450, 2310, 2310, 2320},
            {3400, 3475, 3400, 3400, 3420},
            {5650, 5850, 5670, 5670, 5675},
            {10000, 10500, 10500, 10500, 10500},
            {24000, 24250, 24240, 24250, 24250},
            {47000, 47200, 47100, 47100, 47200},
            {77500, 84000, 77500, 81000, 81000}};

    private static final double EARTH_RADIUS_M = 6371000;

    /**
     * Upper-cases and trims a callsign and drops prefixes and suffixes given with '/', keeping the
     * longest part: "dl/ua3aaa/p" gives "UA3AAA".
     */
    public static String cleanCallsign(String callsign) {
        if (callsign == null) return "";
        String best = "";
        for (String part : callsign.trim().toUpperCase(Locale.ROOT).split("/")) {
            if (part.length() > best.length()) best = part;
        }
        return best;
    }

    /** Band name ("20M", "70CM") of a stored frequency; "" for an empty one. */
    public static String hertzToMeters(String freq) {
        if (freq == null || freq.trim().isEmpty()) return "";
        return BAND_NAMES[bandIndex(toTens(freq) / 100000.0)];
    }

    /** ADIF band ("20m") of a frequency in MHz. */
    public static String hertzToMetersFromMHz(String mhz) {
        return BAND_NAMES[bandIndex(Double.parseDouble(mhz))].toLowerCase(Locale.ROOT);
    }

    /** Stored frequency to MHz for ADIF: "14.074.00" gives "14.074"; other text is returned as is. */
    public static String freqFormattingExport(String freq) {
        if (freq == null) return "";
        try {
            return BigDecimal.valueOf(toTens(freq), 5).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return freq;
        }
    }

    /** MHz from ADIF to the stored form: "14.074" gives "14.074.00"; other text is returned as is. */
    public static String freqFormattingImport(String mhz) {
        try {
            return formatTens(new BigDecimal(mhz.trim()).movePointRight(5).setScale(0, RoundingMode.HALF_UP).longValue());
        } catch (NumberFormatException e) {
            return mhz;
        }
    }

    /**
     * A frequency in MHz for an ADIF band and mode, from the bands table: the CW frequency for CW,
     * the SSB one for voice modes, the digital one otherwise; "" for an unknown band.
     */
    public static String getFreqFromBand(String band, String mode) {
        for (int i = 0; i < BAND_NAMES.length; i++) {
            if (BAND_NAMES[i].equalsIgnoreCase(band.trim())) {
                double[] b = BAND_MHZ[i];
                double f;
                if ("CW".equalsIgnoreCase(mode)) f = b[2];
                else if (mode != null && mode.matches("(?i)SSB|LSB|USB|AM|FM")) f = b[4];
                else f = b[3];
                return BigDecimal.valueOf(f).stripTrailingZeros().toPlainString();
            }
        }
        return "";
    }

    /** Stored frequency in its display form ("14.074.00"); throws NumberFormatException on junk. */
    public static String decaFreqFormatting(String freq) {
        return formatTens(toTens(freq));
    }

    /**
     * DX spot frequency in kHz ("14074.0") to the stored form ("14.074.00"). A value already in the
     * stored form is returned unchanged; unreadable text gives "".
     */
    public static String freqFormattingKhz(String khz) {
        if (khz == null) return "";
        String s = khz.trim();
        try {
            int dots = s.length() - s.replace(".", "").length();
            int n = s.length();
            if (dots > 1 || (n > 2 && s.charAt(n - 3) == '.')) return formatTens(toTens(s));
            return formatTens(new BigDecimal(s).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue());
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Mode for a stored frequency from its bands row (band, b_begin, cw, digi, ssb): CW up to the
     * CW frequency, SSB from the SSB frequency, FT8 in between; SSB when there is no row.
     */
    public static String dxModaFromFreq(String freq, Cursor bands) {
        if (bands == null || !bands.moveToFirst()) return "SSB";
        double mhz;
        try {
            mhz = toTens(freq) / 100000.0;
        } catch (NumberFormatException e) {
            return "SSB";
        }
        if (mhz <= bands.getDouble(2)) return "CW";
        if (mhz < bands.getDouble(4)) return "FT8";
        return "SSB";
    }

    /** Text between "<tag>" and "</tag>", or "" when the tag is absent. */
    public static String cutString(String xml, String tag) {
        if (xml == null) return "";
        String open = "<" + tag + ">";
        int start = xml.indexOf(open);
        if (start < 0) return "";
        start += open.length();
        int end = xml.indexOf("</" + tag + ">", start);
        return end < 0 ? "" : xml.substring(start, end);
    }

    /**
     * Centre {lat, lon} of a Maidenhead locator of 2, 4, 6 or 8 characters; {0, 0} when it cannot
     * be read.
     */
    public static double[] coordinateFromLocator(String locator) {
        String l = locator == null ? "" : locator.trim().toUpperCase(Locale.ROOT);
        int n = l.length();
        if (n < 2 || n > 8 || n % 2 != 0) return new double[]{0, 0};
        int[] divisions = {18, 10, 24, 10};
        double lon = -180, lat = -90, width = 360, height = 180;
        for (int i = 0; i < n / 2; i++) {
            char zero = i % 2 == 0 ? 'A' : '0';
            int x = l.charAt(2 * i) - zero;
            int y = l.charAt(2 * i + 1) - zero;
            if (x < 0 || x >= divisions[i] || y < 0 || y >= divisions[i]) return new double[]{0, 0};
            width /= divisions[i];
            height /= divisions[i];
            lon += x * width;
            lat += y * height;
        }
        return new double[]{lat + height / 2, lon + width / 2};
    }

    /** Six-character Maidenhead locator ("KO85TS") of a position in degrees. */
    public static String locatorFromLocation(double lat, double lon) {
        // Minutes of arc east of 180W and north of 90S, kept inside the grid.
        double x = Math.min(Math.max((lon + 180) * 60, 0), 21600 - 1e-6);
        double y = Math.min(Math.max((lat + 90) * 60, 0), 10800 - 1e-6);
        return "" + (char) ('A' + (int) (x / 1200)) + (char) ('A' + (int) (y / 600))
                + (int) (x % 1200 / 120) + (int) (y % 600 / 60)
                + (char) ('A' + (int) (x % 120 / 5)) + (char) ('A' + (int) (y % 60 / 2.5));
    }

    /** Initial great-circle bearing from point 1 to point 2, 0 to 360 degrees. */
    public static double getBearingFromCoordinates(double lat1, double lon1, double lat2, double lon2) {
        double f1 = Math.toRadians(lat1);
        double f2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dl) * Math.cos(f2);
        double x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Great-circle distance in metres (haversine, Earth radius 6371 km). */
    public static double getDistanceFromCoordinates(double lat1, double lon1, double lat2, double lon2) {
        double f1 = Math.toRadians(lat1);
        double f2 = Math.toRadians(lat2);
        double sinDf = Math.sin((f2 - f1) / 2);
        double sinDl = Math.sin(Math.toRadians(lon2 - lon1) / 2);
        double a = sinDf * sinDf + Math.cos(f1) * Math.cos(f2) * sinDl * sinDl;
        return EARTH_RADIUS_M * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** MHz to the stored form: "14" gives "14.000.00", "0.135" gives "135.00". */
    public static String formatThousands(String mhz) {
        return formatTens(new BigDecimal(mhz.trim()).movePointRight(5).setScale(0, RoundingMode.HALF_UP).longValue());
    }

    /** Number of rows, from the first, whose callSign (column 0) cleans to cleanCall. */
    public static int calcRealMatch(String cleanCall, Cursor qsos) {
        int count = 0;
        if (qsos.moveToFirst()) {
            do {
                if (cleanCallsign(qsos.getString(0)).equals(cleanCall)) count++;
            } while (qsos.moveToNext());
        }
        return count;
    }

    /** Stored frequency to tens of hertz; throws NumberFormatException on junk. */
    private static long toTens(String freq) {
        if (freq == null) throw new NumberFormatException("null");
        String s = freq.trim();
        int n = s.length();
        long value = Long.parseLong(s.replace(".", ""));
        return (n > 2 && s.charAt(n - 3) == '.') ? value : value * 100;
    }

    /** Tens of hertz to the stored form: 1407400 gives "14.074.00". */
    private static String formatTens(long tens) {
        StringBuilder digits = new StringBuilder(String.valueOf(tens));
        while (digits.length() < 3) digits.insert(0, '0');
        String s = digits.toString();
        String out = "." + s.substring(s.length() - 2);
        s = s.substring(0, s.length() - 2);
        while (s.length() > 3) {
            out = "." + s.substring(s.length() - 3) + out;
            s = s.substring(0, s.length() - 3);
        }
        return s + out;
    }

    /** Index of the band holding the frequency, or of the nearest band when none holds it. */
    private static int bandIndex(double mhz) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < BAND_MHZ.length; i++) {
            double distance = mhz < BAND_MHZ[i][0] ? BAND_MHZ[i][0] - mhz
                    : mhz > BAND_MHZ[i][1] ? mhz - BAND_MHZ[i][1] : 0;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
