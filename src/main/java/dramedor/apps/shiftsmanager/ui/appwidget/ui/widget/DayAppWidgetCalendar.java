/*
 * Day variant of the widget calendar: inflation, measuring and bitmap capture all come from the
 * base class, and the only addition is header text from the current date's short date string.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.model.business.date.Date;

public class DayAppWidgetCalendar
        extends BaseAppWidgetCalendar {

    public DayAppWidgetCalendar(Context context) {
        super(context);
    }

    public DayAppWidgetCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayAppWidgetCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String formatDate(Date currentDate) {
        return currentDate.toShortDateString();
    }

}
