/*
 * Picks slide animation resources for switching calendar types by comparing the enum ordinals of
 * the new and current type.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar.types;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.model.business.settings.CalendarType;

public class CalendarTypeResolver {
    /**
     * When the new type's ordinal is lower, the new screen enters from the left and the old leaves
     * right; an equal or higher ordinal gives the right/left pair.
     */
    public static int getEnterAnim(CalendarType updCalendarType, CalendarType currCalendarType) {
        return updCalendarType.ordinal() - currCalendarType.ordinal() < 0 ? R.anim.slide_in_left : R.anim.slide_in_right;
    }

    public static int getExitAnim(CalendarType updCalendarType, CalendarType currCalendarType) {
        return updCalendarType.ordinal() - currCalendarType.ordinal() < 0 ? R.anim.slide_out_right : R.anim.slide_out_left;
    }
}
