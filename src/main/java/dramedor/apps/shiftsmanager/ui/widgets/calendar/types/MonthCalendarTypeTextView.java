/*
 * Tab view for the month calendar type, which CalendarTypesHolder highlights by default when
 * inflation finishes.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.types;

import android.content.Context;
import android.util.AttributeSet;

import dramedor.model.business.settings.CalendarType;

public class MonthCalendarTypeTextView extends BaseCalendarTypeTextView {
    public MonthCalendarTypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MonthCalendarTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthCalendarTypeTextView(Context context) {
        super(context);
    }

    @Override
    public CalendarType getCalendarType() {
        // Fixed value that getTypeView in CalendarTypesHolder compares against.
        return CalendarType.MONTH;
    }
}
