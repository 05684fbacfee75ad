// Stand-in for the wheel-picker library's date-time picker: year, month, day,
// hour and minute wheels in a bottom dialog, kept within a date range and a daily time range; "确定"
// hands the chosen values to the listener as strings (year with four digits, the others zero-padded
// to two).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePicker {

    /** Listener of the picker: told the date and time chosen on confirm. */
    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /** The only mode: year, month and day plus hour and minute on a 24-hour clock. */
    public static final int HOUR_24 = 3;

    private final Activity activity;
    private int startYear = 2010;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2030;
    private int endMonth = 12;
    private int endDay = 31;
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 59;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int topLineColor = PickerDialog.DEFAULT_LINE_COLOR;
    private int dividerColor = PickerDialog.DEFAULT_LINE_COLOR;
    private int labelColor = PickerDialog.DEFAULT_BUTTON_COLOR;
    private OnYearMonthDayTimePickListener listener;

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;

    /** HOUR_24: year-month-day plus hour-minute wheels, the only mode there is. */
    public DateTimePicker(Activity activity, int mode) {
        // This stub throws on every mode but HOUR_24, while the library's picker also accepts its
        // other modes.
        if (mode != HOUR_24) {
            throw new IllegalArgumentException("unsupported mode " + mode);
        }
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    /** The first date that can be picked (month 1 to 12). */
    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    /** The last date that can be picked (month 1 to 12). */
    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** The earliest time of day that can be picked. */
    public void setTimeRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    /** The latest time of day that can be picked. */
    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    /** The date and time selected when the picker shows (month 1 to 12); kept within the ranges. */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /** The color of the line under the top bar. */
    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /** The text color of the unit labels (年 月 日 时 分). */
    public void setLabelTextColor(int color) {
        labelColor = color;
    }

    /** The color of the divider lines between the wheels. */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /** Sets the listener told the chosen date and time on confirm. */
    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    /** Shows the picker. */
    public void show() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        divider.setSize(1, 1);
        wheels.setDividerDrawable(divider);
        wheels.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        yearWheel = addWheel(wheels, "年", false);
        monthWheel = addWheel(wheels, "月", true);
        dayWheel = addWheel(wheels, "日", true);
        hourWheel = addWheel(wheels, "时", true);
        minuteWheel = addWheel(wheels, "分", true);

        // the selection is moved to the nearest end of the date range and of the time range
        int date = year * 10000 + month * 100 + day;
        if (date < startYear * 10000 + startMonth * 100 + startDay) {
            setSelectedItem(startYear, startMonth, startDay, hour, minute);
        } else if (date > endYear * 10000 + endMonth * 100 + endDay) {
            setSelectedItem(endYear, endMonth, endDay, hour, minute);
        }
        int time = hour * 100 + minute;
        if (time < startHour * 100 + startMinute) {
            setSelectedItem(year, month, day, startHour, startMinute);
        } else if (time > endHour * 100 + endMinute) {
            setSelectedItem(year, month, day, endHour, endMinute);
        }

        setRange(yearWheel, startYear, endYear);
        select(yearWheel, year);
        updateMonthDay();
        select(monthWheel, month);
        updateMonthDay();
        select(dayWheel, day);
        setRange(hourWheel, startHour, endHour);
        select(hourWheel, hour);
        updateMinute();
        select(minuteWheel, minute);

        NumberPicker.OnValueChangeListener dateChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthDay();
            }
        };
        yearWheel.setOnValueChangedListener(dateChanged);
        monthWheel.setOnValueChangedListener(dateChanged);
        hourWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMinute();
            }
        });

        PickerDialog.build(activity, wheels, true, PickerDialog.DEFAULT_BUTTON_COLOR, topLineColor, new Runnable() {
            @Override
            public void run() {
                year = yearWheel.getValue();
                month = monthWheel.getValue();
                day = dayWheel.getValue();
                hour = hourWheel.getValue();
                minute = minuteWheel.getValue();
                if (listener != null) {
                    listener.onDateTimePicked(String.valueOf(year), twoDigits(month), twoDigits(day), twoDigits(hour),
                            twoDigits(minute));
                }
            }
        }).show();
    }

    private NumberPicker addWheel(LinearLayout wheels, String unit, boolean twoDigits) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (twoDigits) {
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return twoDigits(value);
                }
            });
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(activity);
        label.setText(unit);
        label.setTextColor(labelColor);
        wheels.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheel;
    }

    /** Limits the month wheel to the chosen year and the day wheel to the chosen month. */
    private void updateMonthDay() {
        int y = yearWheel.getValue();
        setRange(monthWheel, y == startYear ? startMonth : 1, y == endYear ? endMonth : 12);
        int m = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m - 1, 1);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayWheel, y == startYear && m == startMonth ? startDay : 1,
                y == endYear && m == endMonth ? Math.min(endDay, daysInMonth) : daysInMonth);
    }

    /** Limits the minute wheel to the chosen hour. */
    private void updateMinute() {
        int h = hourWheel.getValue();
        setRange(minuteWheel, h == startHour ? startMinute : 0, h == endHour ? endMinute : 59);
    }

    /** Sets a wheel's range; its value is moved into the range when outside it. */
    private static void setRange(NumberPicker wheel, int min, int max) {
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
    }

    /** Selects a value on a wheel, the nearest end of its range when outside it. */
    private static void select(NumberPicker wheel, int value) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value)));
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
