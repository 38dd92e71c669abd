/*
 * Host callbacks that refresh the calendar once a day action's dialog or activity finishes.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.actions;

import dramedor.apps.ui.activity.BaseHandler;

public interface ShiftsCalendarDayActionHandler extends BaseHandler {

    void onRefreshCalendarAfterDialog();

    void onRefreshCalendarAfterActivity();
}
