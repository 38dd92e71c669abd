/*
 * Week variant of the widget calendar: inflation, measuring and bitmap capture all come from the
 * base class, and the only addition is header text from the current date's week date string.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.model.business.date.Date;

public class WeekAppWidgetCalendar
        extends BaseAppWidgetCalendar {

    public WeekAppWidgetCalendar(Context context) {
        super(context);
    }

    public WeekAppWidgetCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekAppWidgetCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String formatDate(Date currentDate) {
        return currentDate.toWeekDateString();
    }

}
