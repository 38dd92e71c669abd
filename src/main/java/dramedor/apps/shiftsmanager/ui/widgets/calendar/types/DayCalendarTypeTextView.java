/*
 * Tab view for the day calendar type; CalendarTypesHolder selects and highlights it by the type it
 * reports.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.types;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.model.business.settings.CalendarType;

public class DayCalendarTypeTextView extends BaseCalendarTypeTextView {
    public DayCalendarTypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DayCalendarTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayCalendarTypeTextView(Context context) {
        super(context);
    }

    @Override
    public CalendarType getCalendarType() {
        // Fixed value that getTypeView in CalendarTypesHolder compares against.
        return CalendarType.DAY;
    }
}
