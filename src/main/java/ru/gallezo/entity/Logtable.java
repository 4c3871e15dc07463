/*
 * Holds one logged contact as public fields. The no-argument constructor stamps creation and
 * modification times with the current time, while the Cursor constructor fills every column-backed
 * field from a fixed column position. Julian day numbers in the row are turned into dd.MM.yyyy
 * text by julianDateConvert, and dateToJulianConvert goes back from text or a Date. edit only
 * refreshes modificationDate, so callers invoke it after changing fields.
 */
package ru.gallezo.entity;

import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Logtable {

    public int id;

    public String callSign;

    public long qSODate;
    public String qSOTime;

    public String qSOBand;
    public String FREQ_RX;

    public String qSOMode;
    public String qSOReportSent;
    public String qSOReportRecived;

    public String oMName;
    public String oMQTH;

    public String state;
    public String grid;
    public String iOTA;
    public String qSLManager;

    public boolean qSLSent;
    public String qSLSentAdv;
    public String qSLSentDate;

    public boolean qSLRec;
    public String qSLRecDate;

    public String mainPrefix;
    public String dXCCPrefix;
    public String cQZone;
    public String iTUZone;

    public String qSOAddInfo;
    public Long marker;

    public boolean manualSet;
    public double digiBand;

    public String continent;
    public String shortNote;

    public boolean qSLReceQSLcc;

    public boolean loTWRec;
    public String loTWRecDate;

    public String qSLInfo;
    public String call;

    public String state1;
    public String state2;
    public String state3;
    public String state4;
    public String wPX;
    public String awardsEx;
    public boolean validDX;

    public boolean loTWSent;

    public String MY_STATE;
    public String MY_GRIDSQUARE;
    public String MY_LAT;
    public String MY_LON;
    public String QSOSubMode;
    public String BAND_RX;

    public boolean noCalcDXCC;

    public long creationDate;
    public long modificationDate;

    /**
     * Both times start equal, so a new record reads as never modified.
     */
    public Logtable() {
        creationDate = System.currentTimeMillis();
        modificationDate = creationDate;
    }

    /**
     * Columns are read purely by position from 1 to 62, so the query must return them in exactly
     * this order; column 0 is not read.
     */
    public Logtable(Cursor c) {

        id = c.getInt(1);
        callSign = c.getString(2);

        qSODate = c.getLong(3);
        qSOTime = c.getString(4);

        qSOBand = c.getString(5);
        qSOMode = c.getString(6);
        qSOReportSent = c.getString(7);
        qSOReportRecived = c.getString(8);

        oMName = c.getString(9);
        oMQTH = c.getString(10);

        state = c.getString(11);
        grid = c.getString(12);
        iOTA = c.getString(13);
        qSLManager = c.getString(14);

        // Integer flag columns become true only for values above zero.
        qSLSent = c.getInt(15) > 0;
        qSLSentAdv = c.getString(16);
        // The stored value is a Julian day number; it becomes text here, so qSLSentDate,
        // qSLRecDate and loTWRecDate hold dd.MM.yyyy strings.
        qSLSentDate = julianDateConvert(c.getLong(17));

        qSLRec = c.getInt(18)>0;
        qSLRecDate = julianDateConvert(c.getLong(19));

        mainPrefix = c.getString(20);
        dXCCPrefix = c.getString(21);
        cQZone = c.getString(22);
        iTUZone = c.getString(23);

        qSOAddInfo = c.getString(24);
        // Boxed from a primitive read, so marker is never null after this constructor.
        marker = c.getLong(25);

        manualSet = c.getInt(26)>0;
        digiBand = c.getDouble(27);

        continent = c.getString(28);
        shortNote = c.getString(29);
        qSLReceQSLcc = c.getInt(30)>0;

        loTWRec = c.getInt(31)>0;
        loTWRecDate = julianDateConvert(c.getLong(32));

        qSLInfo = c.getString(33);
        call = c.getString(34);
        state1 = c.getString(35);
        state2 = c.getString(36);
        state3 = c.getString(37);
        state4 = c.getString(38);
        wPX = c.getString(39);
        awardsEx = c.getString(40);

        validDX = c.getInt(41)>0;
        SRX = c.getLong(42);
        SRX_STRING = c.getString(43);
        STX = c.getLong(44);
        STX_STRING = c.getString(45);
        SAT_NAME = c.getString(46);
        SAT_MODE = c.getString(47);
        PROP_MODE = c.getString(48);

        loTWSent = c.getInt(49)>0;
        QSL_RCVD_VIA = c.getString(50);
        QSL_SENT_VIA = c.getString(51);
        DXCC = c.getString(52);
        USERS = c.getString(53);
        noCalcDXCC = c.getInt(54)>0;

        MY_STATE = c.getString(55);
        MY_GRIDSQUARE = c.getString(56);
        MY_LAT = c.getString(57);
        MY_LON = c.getString(58);
        QSOSubMode = c.getString(59);

        creationDate = c.getLong(60);
        modificationDate = c.getLong(61);

        // Overwrites the id taken from column 1, so column 62 decides the final id.
        id = c.getInt(62);
    }

    /**
     * Julian day to "dd.MM.yyyy" formatted in UTC; 2440588 is the epoch day, 01.01.1970.
     */
    public static String julianDateConvert(long julianDay) {
        Date date = new Date();
        final long UNIX_DAY = 2440588;
        // Arithmetic is in long; 2440589 gives 86,400,000 ms, formatted as 02.01.1970.
        date.setTime((julianDay - UNIX_DAY) * (24 * 60 * 60 * 1000)); // convert days to millis
        // A new formatter per call means no formatter state is shared between callers.
        SimpleDateFormat sf = new SimpleDateFormat("dd.MM.yyyy");
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sf.format(date);
    }

    /**
     * Filled from columns 42 to 48 and 50 to 53 by the Cursor constructor; the default constructor
     * leaves them null.
     */
    public String SRX_STRING;
    public String STX_STRING;
    public String SAT_MODE;
    public String SAT_NAME;

    public Long SRX;
    public Long STX;

    public String PROP_MODE;

    public String QSL_RCVD_VIA;
    public String QSL_SENT_VIA;
    public String DXCC;
    public String USERS;

    /**
     * Returns 0 when the text fails to parse. The parse uses UTC and the same epoch day 2440588 as
     * julianDateConvert, so values round-trip exactly.
     */
    public static long dateToJulianConvert(String date) {
        SimpleDateFormat sd = new SimpleDateFormat("dd.MM.yyyy");
        sd.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            // SimpleDateFormat is lenient by default, so 32.01.1970 rolls over to 01.02.1970
            // rather than failing.
            d = sd.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d != null) {
            // 02.01.1970 parses to 86,400,000 ms, which is 1 day, giving 2440589.
            return d.getTime() / (24 * 60 * 60 * 1000) + 2440588L; // convert millis to julian
        }
        return 0;
    }

    /**
     * Formats in GMT, then parses in UTC, so the result does not depend on the device time zone.
     */
    public static long dateToJulianConvert(Date d) {

        SimpleDateFormat sd = new SimpleDateFormat("dd.MM.yyyy");
        sd.setTimeZone(TimeZone.getTimeZone("gmt"));
        // Formatting to day text drops the time of day, so any moment on 02.01.1970 GMT maps to
        // 2440589.
        return dateToJulianConvert(sd.format(d));
    }




    public int getId() {
        return this.id;
    }

    /**
     * Touches only modificationDate; field changes must be made separately before or after.
     */
    public void edit() {
        modificationDate = System.currentTimeMillis();
    }


}
