/*
 * Base for the calendar-type tabs; each subclass reports one fixed CalendarType, and
 * CalendarTypesHolder finds a tab by scanning its children for this class and comparing that
 * value.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.types;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import dramedor.model.business.settings.CalendarType;

public abstract class BaseCalendarTypeTextView extends TextView {
    protected BaseCalendarTypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected BaseCalendarTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected BaseCalendarTypeTextView(Context context) {
        super(context);
    }

    /**
     * The value getTypeView matches against; two children returning the same type leave only the
     * first one reachable.
     */
    public abstract CalendarType getCalendarType();
}
