/*
 * Marks every calendar day outside the window from today through tomorrow with a highlight
 * background, leaving only those two days plain; both bounds are fixed when the decorator is
 * built.
 */
package com.ixravel.decorator;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

public class BeforeDateDecorator implements DayViewDecorator {

    public final Drawable highlightDrawable;
    /**
     * Lower bound, set to today at construction; setting it to null turns the decorator off for
     * every day.
     */
    public CalendarDay date;
    public CalendarDay max;

    public BeforeDateDecorator(Drawable highlightDrawable) {

        this.highlightDrawable = highlightDrawable;
        this.date = CalendarDay.today();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls month and year over, so on the last day of a year the upper bound
        // becomes the first day of the next year.
        c.add(Calendar.DATE,1);
        // Calendar months are zero-based, CalendarDay months start at 1
        max = new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c. get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Example: built when today is the 10th, max is the 11th, so the 9th and the 12th are
        // decorated while the 10th and 11th are not.
        return date != null && ( day.isBefore(date) || day.isAfter(max));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
    }
}
