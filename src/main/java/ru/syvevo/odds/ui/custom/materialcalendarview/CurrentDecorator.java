/*
 * Marks the current date in a MaterialCalendarView with a gray oval and black text, unless that
 * date is also the selected one. The calendar calls shouldDecorate for each day and calls decorate
 * on those that pass. Both dates are held as CalendarDay, so equals compares calendar days and not
 * times. The setters change which day matches.
 */
package ru.syvevo.odds.ui.custom.materialcalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

import ru.syvevo.odds.R;

public class CurrentDecorator implements DayViewDecorator {
    private Context context;
    private CalendarDay current;
    private CalendarDay selected;
    private Drawable backgroundDrawable;

    public CurrentDecorator(Context context, Date current, Date selected) {
        this.current = CalendarDay.from(current);
        this.selected = CalendarDay.from(selected);

        this.context = context;
        // The oval needs context for its color, so context is assigned first; one drawable is
        // shared by every decorated day.
        this.backgroundDrawable = createOval();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With no current day nothing is decorated, and with no selection only the current day is.
        // For example, with current 5 March and selected 5 March the result is false; with
        // selected 7 March, 5 March is true.
        if(current == null) {
            return false;
        } else if(selected == null) {
            return current.equals(day);
        }

        // the selected day is drawn by SelectedDecorator instead
        return (current.equals(day)) && (!selected.equals(day));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(backgroundDrawable);
        // The spans set the day's text to a normal sans-serif face in black.
        view.addSpan(new StyleSpan(Typeface.NORMAL));
        view.addSpan(new TypefaceSpan("sans-serif"));
        view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorRBBlack)));
    }

    private Drawable createOval() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(context, R.color.colorRBGray23));

        return drawable;
    }

    public CalendarDay getCurrent() {
        return current;
    }

    public void setCurrent(Date current) {
        this.current = CalendarDay.from(current);
    }

    public CalendarDay getSelected() {
        return selected;
    }

    public void setSelected(Date selected) {
        this.selected = CalendarDay.from(selected);
    }
}
