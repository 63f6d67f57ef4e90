/*
 * Stand-in for the SingleDateAndTimePicker library (com.github.florent37.singledateandtimepicker),
 * which the registry doesn't serve: a row of number wheels (day, hour, minute, AM/PM) that reports
 * the chosen date and time to its listeners.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picks one date and time between an optional minimum and maximum. The day wheel runs from the
 * minimum date's day (today when none is set) to the maximum date's day (a year on when none is
 * set) and shows whichever of day, month and year are displayed; it is hidden when none of them
 * is. A wheel turned by the user moves the date, which is kept within the bounds, and every
 * listener is told the date and its displayed text. Dates set from code are not reported.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final int DAYS_WITHOUT_MAX_DATE = 365;

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker amPmPicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Paint selectorPaint = new Paint();

    /** The chosen date and time. */
    private final Calendar calendar = Calendar.getInstance();
    /** Midnight of the day wheel's first day. */
    private final Calendar firstDay = Calendar.getInstance();

    private Locale locale = Locale.getDefault();
    private boolean isAmPm;
    private boolean displayDays = true;
    private boolean displayMonths;
    private boolean displayYears;
    private Date minDate;
    private Date maxDate;
    private Integer textColor;
    private Integer selectedTextColor;
    private Typeface typeface;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Draws the selector band behind the wheels' middle row.
        setWillNotDraw(false);

        dayPicker = addWheel(2f);
        hourPicker = addWheel(1f);
        minutePicker = addWheel(1f);
        amPmPicker = addWheel(1f);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(value -> String.format(locale, "%02d", value));

        setupDays();
        setupHours();
        showDate();
    }

    private NumberPicker addWheel(float weight) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelTurned());
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * The locale of the day, month and AM/PM names.
     */
    public void setCustomLocale(Locale locale) {
        this.locale = locale;
        setupDays();
        setupHours();
        showDate();
    }

    /**
     * True shows hours 12, 1 … 11 with an AM/PM wheel; false shows hours 0 … 23.
     */
    public void setIsAmPm(boolean isAmPm) {
        this.isAmPm = isAmPm;
        setupHours();
        showDate();
    }

    public void setDisplayDays(boolean displayDays) {
        this.displayDays = displayDays;
        setupDays();
        showDate();
    }

    public void setDisplayMonths(boolean displayMonths) {
        this.displayMonths = displayMonths;
        setupDays();
        showDate();
    }

    public void setDisplayYears(boolean displayYears) {
        this.displayYears = displayYears;
        setupDays();
        showDate();
    }

    /**
     * Colour of the band behind the selected row.
     */
    public void setSelectorColor(int selectorColor) {
        selectorPaint.setColor(selectorColor);
        invalidate();
    }

    /**
     * Moves the wheels to the date, kept within the bounds, without telling the listeners.
     */
    public void setDefaultDate(Date date) {
        calendar.setTime(date);
        keepWithinBounds();
        showDate();
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        setupDays();
        keepWithinBounds();
        showDate();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        setupDays();
        keepWithinBounds();
        showDate();
    }

    /**
     * Text size of the wheels, in pixels.
     */
    public void setTextSize(int textSize) {
        for (NumberPicker wheel : wheels()) {
            // Below Android 10 the rows around the selection keep their size in this stub, unlike
            // the library, whose wheels draw every row at the given size on any Android version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextSize(textSize);
            }
            EditText selected = selectedText(wheel);
            if (selected != null) {
                selected.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    /**
     * Colour of the rows around the selected one.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        applyTextStyle();
    }

    /**
     * Colour of the selected row.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        applyTextStyle();
    }

    /**
     * Typeface of the selected row.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        applyTextStyle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A NumberPicker shows three rows; the middle one is the selection.
        float rowHeight = getHeight() / 3f;
        canvas.drawRect(0, rowHeight, getWidth(), 2 * rowHeight, selectorPaint);
    }

    private NumberPicker[] wheels() {
        return new NumberPicker[]{dayPicker, hourPicker, minutePicker, amPmPicker};
    }

    /**
     * The text field a NumberPicker shows its selected value in.
     */
    private static EditText selectedText(NumberPicker wheel) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View child = wheel.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    private void applyTextStyle() {
        for (NumberPicker wheel : wheels()) {
            // Below Android 10 this stub ignores the colour, whereas the library colours its
            // wheels' rows on any Android version.
            if (textColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(textColor);
            }
            EditText selected = selectedText(wheel);
            if (selected != null) {
                if (selectedTextColor != null) {
                    selected.setTextColor(selectedTextColor);
                }
                if (typeface != null) {
                    selected.setTypeface(typeface);
                }
            }
        }
    }

    private String dayPattern() {
        StringBuilder pattern = new StringBuilder();
        if (displayDays) {
            pattern.append("EEE d");
        }
        if (displayMonths) {
            pattern.append(pattern.length() > 0 ? " " : "").append("MMM");
        }
        if (displayYears) {
            pattern.append(pattern.length() > 0 ? " " : "").append("yyyy");
        }
        return pattern.toString();
    }

    private String timePattern() {
        return isAmPm ? "hh:mm a" : "HH:mm";
    }

    private static void toMidnight(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Days from the wheel's first day to the day of the given calendar.
     */
    private int dayIndex(Calendar date) {
        Calendar day = (Calendar) date.clone();
        toMidnight(day);
        return (int) Math.round((day.getTimeInMillis() - firstDay.getTimeInMillis()) / (double) DAY_MS);
    }

    private void setupDays() {
        firstDay.setTime(minDate != null ? minDate : new Date());
        toMidnight(firstDay);
        Calendar lastDay = (Calendar) firstDay.clone();
        if (maxDate != null) {
            lastDay.setTime(maxDate);
        } else {
            lastDay.add(Calendar.DAY_OF_MONTH, DAYS_WITHOUT_MAX_DATE);
        }
        int count = Math.max(1, dayIndex(lastDay) + 1);

        String pattern = dayPattern();
        dayPicker.setVisibility(pattern.isEmpty() ? GONE : VISIBLE);
        SimpleDateFormat format = new SimpleDateFormat(pattern.isEmpty() ? "d" : pattern, locale);
        String[] names = new String[count];
        Calendar day = (Calendar) firstDay.clone();
        for (int i = 0; i < count; i++) {
            names[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(count - 1);
        dayPicker.setDisplayedValues(names);
        dayPicker.setWrapSelectorWheel(false);
    }

    private void setupHours() {
        hourPicker.setDisplayedValues(null);
        if (isAmPm) {
            String[] hours = new String[12];
            for (int i = 0; i < 12; i++) {
                hours[i] = String.format(locale, "%d", i == 0 ? 12 : i);
            }
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(11);
            hourPicker.setDisplayedValues(hours);
        } else {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setFormatter(value -> String.format(locale, "%02d", value));
        }
        amPmPicker.setDisplayedValues(null);
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(new DateFormatSymbols(locale).getAmPmStrings());
        amPmPicker.setWrapSelectorWheel(false);
        amPmPicker.setVisibility(isAmPm ? VISIBLE : GONE);
    }

    private void keepWithinBounds() {
        if (minDate != null && calendar.getTime().before(minDate)) {
            calendar.setTime(minDate);
        }
        if (maxDate != null && calendar.getTime().after(maxDate)) {
            calendar.setTime(maxDate);
        }
    }

    /**
     * Turns the wheels to the chosen date.
     */
    private void showDate() {
        dayPicker.setValue(Math.max(0, Math.min(dayPicker.getMaxValue(), dayIndex(calendar))));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        hourPicker.setValue(isAmPm ? hour % 12 : hour);
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
        amPmPicker.setValue(hour < 12 ? 0 : 1);
    }

    private void onWheelTurned() {
        Calendar day = (Calendar) firstDay.clone();
        day.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        int hour = isAmPm ? hourPicker.getValue() + 12 * amPmPicker.getValue() : hourPicker.getValue();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        keepWithinBounds();
        showDate();

        Date date = calendar.getTime();
        String pattern = dayPattern();
        String displayed = new SimpleDateFormat(pattern.isEmpty() ? timePattern() : pattern + " " + timePattern(), locale).format(date);
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged(displayed, date);
        }
    }
}
