/*
 * Drives a day view: tapping the status text moves the held date to a freshly constructed Date,
 * each arrow moves it seven days, and the status text shows the today label or the weekday name,
 * followed by the short date.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.navigation;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;

public class DayCalendarNavigationLayout extends BaseNavigationLayout {
    public DayCalendarNavigationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DayCalendarNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayCalendarNavigationLayout(Context context) {
        super(context);
    }

    @Override
    protected void onStatusDateTextClicked() {
        getCurrentDate().setDate(new Date());
    }

    @Override
    protected void onPreviousButtonClicked() {
        // Steps a full week per tap, not a single day.
        getCurrentDate().addDays(-7);
    }

    @Override
    protected void onNextButtonClicked() {
        getCurrentDate().addDays(7);
    }

    /**
     * For a date that is not today the text reads "<day name>, <short date>"; for today the _today
     * string replaces the day name before the same comma and short date.
     */
    @Override
    protected void onDateChanged(Date date) {
        String dateStr = "";
        if (DateUtils.isToday(date)) {
            dateStr += getResources().getString(R.string._today);
        } else {
            dateStr += date.toDayNameString();
        }
        dateStr += ", ";

        dateStr += date.toShortDateString();

        statusTV.setText(dateStr);
    }
}
