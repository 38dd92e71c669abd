/*
 * Adapter contract that the calendar layout relies on: besides its views, it exposes the current
 * date and the shift list, and a notification that refreshes the grid.
 */
package dramedor.apps.shiftsmanager.ui.widgets.calendar;

import android.widget.Adapter;

import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

public interface ShiftsCalendarAdapter extends Adapter {
    void notifyDataSetChanged();

    Date getCurrentDate();
    void setCurrentDate(Date currentDate);

    List<Shift> getShiftsList();
    void setShiftsList(List<Shift> shiftsList);
}
