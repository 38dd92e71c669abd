/*
 * Receives day events from the calendar pages. Both callbacks get the chosen date and that day's
 * shift result, one for a plain selection and one for a request to show the day's actions.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar;

import dramedor.apps.ui.activity.BaseHandler;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public interface ShiftsCalendarHandler extends BaseHandler {

    void onDateSelectedInMonth(Date selectedDate, DayShiftResult selectedShiftResult);

    void onShowDayActions(Date selectedDate, DayShiftResult selectedShiftResult);

}
