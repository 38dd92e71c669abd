/*
 * Month-page calendar fragment that gives the shared month calendar base a month layout and a
 * state kept at the first date of a month. Instances are built either empty, starting at the
 * current month, or through createInstance, which wraps a date and selected shifts in a state and
 * attaches the handler afterwards. getCurrentDate changes the base result so that, for today's
 * month, today's date is returned instead of the stored date.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.month;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.month.BaseShiftsMonthCalendarFragment;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

public class ShiftsMonthCalendarFragment extends BaseShiftsMonthCalendarFragment<ShiftsCalendarHandler, ShiftsMonthCalendarState> {

    // *********************************************************************************************
    // INIT
    // *********************************************************************************************

    public ShiftsMonthCalendarFragment() {
        // Assigns the field directly rather than calling super(state); the no-argument state
        // starts at DateUtils.getMonthsFirstDate of today.
        state = new ShiftsMonthCalendarState();
    }

    public ShiftsMonthCalendarFragment(ShiftsMonthCalendarState state) {
        super(state);
    }

    // *********************************************************************************************
    // INITIALIZATION
    // *********************************************************************************************

    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_calendar_month;
    }

    @Override
    public Date getCurrentDate() {
        Date currentDate = super.getCurrentDate();
        Date todayDate = new Date();
        // When compareMonthYear matches the stored date against today, today is returned. For
        // example, a stored first-of-month in today's month yields today, and any other month
        // yields the stored date unchanged.
        if(currentDate.compareMonthYear(todayDate)) return todayDate;
        return currentDate;
    }

    // *********************************************************************************************
    // STATIC FACTORY
    // *********************************************************************************************

    public static ShiftsMonthCalendarFragment createInstance(ShiftsCalendarHandler handler, List<Shift> selectedShifts, Date currentDate) {
        ShiftsMonthCalendarState state = new ShiftsMonthCalendarState(currentDate, selectedShifts);
        ShiftsMonthCalendarFragment fragment = new ShiftsMonthCalendarFragment(state);
        // The handler is set on the fragment itself after construction and is not part of the
        // state object.
        fragment.handler = handler;
        return fragment;
    }
}
