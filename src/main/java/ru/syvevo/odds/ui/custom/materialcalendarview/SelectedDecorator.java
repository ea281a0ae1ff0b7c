/*
 * Marks the selected date in a MaterialCalendarView with a green oval and white text. The calendar
 * calls shouldDecorate for each day and calls decorate on the one that matches. setSelected moves
 * the mark, and CurrentDecorator leaves this day alone so the two ovals never overlap.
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

public class SelectedDecorator implements DayViewDecorator {
    private Context context;
    private CalendarDay selected;
    private Drawable backgroundDrawable;

    public SelectedDecorator(Context context, Date selected) {
        this.selected = CalendarDay.from(selected);

        this.context = context;
        // createOval reads its color through context, so context must be set before it runs.
        this.backgroundDrawable = createOval();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With no selection, no day gets the green oval.
        if(selected == null) {
            return false;
        }

        return selected.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(backgroundDrawable);
        view.addSpan(new StyleSpan(Typeface.NORMAL));
        view.addSpan(new TypefaceSpan("sans-serif"));
        // White text keeps the number readable on the green background.
        view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorRBWhite)));
    }

    private Drawable createOval() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(context, R.color.colorRBGreen));

        return drawable;
    }

    public CalendarDay getSelected() {
        return selected;
    }

    public void setSelected(Date selected) {
        this.selected = CalendarDay.from(selected);
    }
}
