/*
 * Drives a month view: tapping the status text moves the held date to a freshly constructed Date,
 * the arrows step it a whole year back or forward, and the status text shows month and year.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.navigation;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.model.business.date.Date;

public class MonthCalendarNavigationLayout extends BaseNavigationLayout {
    public MonthCalendarNavigationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MonthCalendarNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthCalendarNavigationLayout(Context context) {
        super(context);
    }

    @Override
    protected void onStatusDateTextClicked() {
        getCurrentDate().setDate(new Date());
    }

    @Override
    protected void onPreviousButtonClicked() {
        // Steps a year per tap, so one previous and one next tap return to the starting date.
        getCurrentDate().addYears(-1);
    }

    @Override
    protected void onNextButtonClicked() {
        getCurrentDate().addYears(1);
    }

    @Override
    protected void onDateChanged(Date date) {
        // Only month and year are shown, so the day part of the held date never appears here.
        statusTV.setText(date.toMonthYearString());
    }
}
