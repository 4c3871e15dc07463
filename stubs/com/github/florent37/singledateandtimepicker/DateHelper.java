// Stand-in for the SingleDateAndTimePicker library: only the members this app calls.
package com.github.florent37.singledateandtimepicker;

import java.util.TimeZone;

public class DateHelper {

    private static TimeZone timeZone = TimeZone.getDefault();

    public static void setTimeZone(TimeZone timeZone) {
        DateHelper.timeZone = timeZone;
    }

    static TimeZone getTimeZone() {
        return timeZone;
    }
}
