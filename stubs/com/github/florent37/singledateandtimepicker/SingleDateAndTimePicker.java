// Stand-in for the SingleDateAndTimePicker library: only the members this app calls. A row of plain
// NumberPickers (day, month, year, hour, minute, as chosen), shown in DateHelper's time zone.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private final Calendar calendar = Calendar.getInstance(DateHelper.getTimeZone());
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private boolean displayDays = true;
    private boolean displayHours = true;
    private boolean displayMinutes = true;
    private int stepMinutes = 5;
    private NumberPicker dayPicker;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        build();
    }

    public void setDefaultDate(Calendar date) {
        calendar.setTimeZone(DateHelper.getTimeZone());
        calendar.setTimeInMillis(date.getTimeInMillis());
        build();
    }

    public void setStepMinutes(int stepMinutes) {
        this.stepMinutes = stepMinutes;
        build();
    }

    /**
     * Here, showing days adds separate day-of-month, month and year columns; the library's days
     * wheel instead lists whole dates in one column, with months and years as options of their
     * own.
     */
    public void setDisplayDays(boolean displayDays) {
        this.displayDays = displayDays;
        build();
    }

    public void setDisplayHours(boolean displayHours) {
        this.displayHours = displayHours;
        build();
    }

    public void setDisplayMinutes(boolean displayMinutes) {
        this.displayMinutes = displayMinutes;
        build();
    }

    // The pickers here are always flat.
    public void setCurved(boolean curved) {
    }

    // The app always passes false, so no date is ruled out.
    public void setMustBeOnFuture(boolean mustBeOnFuture) {
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private void build() {
        removeAllViews();
        dayPicker = null;
        if (displayDays) {
            int year = calendar.get(Calendar.YEAR);
            dayPicker = column(Calendar.DAY_OF_MONTH, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 1);
            column(Calendar.MONTH, 1, 12, 1);
            column(Calendar.YEAR, year - 100, year + 10, 1);
        }
        if (displayHours) {
            column(Calendar.HOUR_OF_DAY, 0, 23, 1);
        }
        if (displayMinutes) {
            column(Calendar.MINUTE, 0, 59 / stepMinutes, stepMinutes);
        }
    }

    /**
     * Adds a picker whose value times step is the field's value (months are shown from 1).
     */
    private NumberPicker column(final int field, int min, int max, final int step) {
        final int shift = field == Calendar.MONTH ? 1 : 0;
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(value -> String.format(Locale.US, "%02d", value * step));
        picker.setValue((calendar.get(field) + shift) / step);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            boolean monthOrYear = field == Calendar.MONTH || field == Calendar.YEAR;
            if (monthOrYear) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
            calendar.set(field, newValue * step - shift);
            if (monthOrYear) {
                int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, days));
                if (dayPicker != null) {
                    dayPicker.setMaxValue(days);
                }
            }
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
            format.setTimeZone(calendar.getTimeZone());
            String displayed = format.format(calendar.getTime());
            for (OnDateChangedListener listener : listeners) {
                listener.onDateChanged(displayed, calendar.getTime());
            }
        });
        addView(picker);
        return picker;
    }
}
