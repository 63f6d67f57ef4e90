/*
 * Gives every day in the calendar the same selection drawable, loaded once from app resources when
 * the decorator is created.
 */
package com.ixravel.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.carbless.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MySelectorDecorator implements DayViewDecorator {

    public final Drawable drawable;

    public MySelectorDecorator(Activity context) {
        drawable = context.getResources().getDrawable(R.drawable.background_available_dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // A missing resource is not reported at construction; the exception only surfaces the
        // first time a day is decorated.
        if (drawable == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        view.setSelectionDrawable(drawable);
    }
}
