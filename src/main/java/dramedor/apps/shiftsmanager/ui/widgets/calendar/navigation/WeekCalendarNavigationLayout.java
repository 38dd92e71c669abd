/*
 * Drives a week view: tapping the status text moves the held date to a freshly constructed Date,
 * the arrows move it 28 days at a time, and the status text shows the week date string.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.navigation;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.model.business.date.Date;

public class WeekCalendarNavigationLayout extends BaseNavigationLayout {
    public WeekCalendarNavigationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeekCalendarNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekCalendarNavigationLayout(Context context) {
        super(context);
    }

    @Override
    protected void onStatusDateTextClicked() {
        getCurrentDate().setDate(new Date());
    }

    @Override
    protected void onPreviousButtonClicked() {
        // Twenty-eight days, four weeks, per tap.
        getCurrentDate().addDays(-28);
    }

    @Override
    protected void onNextButtonClicked() {
        getCurrentDate().addDays(28);
    }

    @Override
    protected void onDateChanged(Date date) {
        // The text comes from the held Date's week formatting alone.
        statusTV.setText(date.toWeekDateString());
    }
}
