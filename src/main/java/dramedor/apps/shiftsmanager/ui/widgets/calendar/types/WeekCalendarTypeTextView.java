/*
 * Tab view for the week calendar type; CalendarTypesHolder selects and highlights it by the type
 * it reports.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.types;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.model.business.settings.CalendarType;

public class WeekCalendarTypeTextView extends BaseCalendarTypeTextView {
    public WeekCalendarTypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeekCalendarTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekCalendarTypeTextView(Context context) {
        super(context);
    }

    @Override
    public CalendarType getCalendarType() {
        // Fixed value that getTypeView in CalendarTypesHolder compares against.
        return CalendarType.WEEK;
    }
}
