/*
 * Highlights only today's date with a given background drawable and white text; today is captured
 * at construction, so the highlighted day stays the same if the view outlives midnight.
 */
package com.ixravel.decorator;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class OneDayDecorator implements DayViewDecorator {

    public CalendarDay date;
    public Drawable drawable;

    public OneDayDecorator(Drawable drawable) {
        date = CalendarDay.today();
        this.drawable = drawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

        // CalendarDay equality compares the date only, so exactly one day matches; a null date
        // disables the highlight.
        return date != null && day.equals(date);

    }

    @Override
    public void decorate(DayViewFacade view) {

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);

        view.setBackgroundDrawable(drawable);
        view.addSpan(foregroundColorSpan);

    }
}
