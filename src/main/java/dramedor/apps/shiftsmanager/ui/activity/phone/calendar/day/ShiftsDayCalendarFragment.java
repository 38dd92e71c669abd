/*
 * Day-by-day calendar pager in which each page shows one day, with page TODAYS_DATE_POSITION
 * holding the date from new Date(). getDateAtPosition and getPositionForDate convert between a
 * page index and a date by counting days from that page. Pages draw the selected shifts held in
 * the shared state. The navigation listener copies the panel's date into state and moves the
 * pager. createInstance builds the state from the given shifts and date and sets the handler.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.day;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarState;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.BaseShiftsCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarPagerAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarView;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.day.ShiftDayCalendar;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateAction;
import dramedor.model.business.date.DateChangedListener;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;

public class ShiftsDayCalendarFragment extends BaseShiftsCalendarFragment<ShiftsCalendarHandler, ShiftsCalendarState> implements ShiftsCalendarFragment {

    public ShiftsDayCalendarFragment() {
	state = new ShiftsCalendarState();
    }

    public ShiftsDayCalendarFragment(ShiftsCalendarState fragmentState) {
	super(fragmentState);
    }

    @Override
    protected int getLayoutXml() {
	return R.layout.fragments_calendar_day;
    }

    @Override
    protected ShiftsCalendarPagerAdapter getPagerAdapter() {
	return new ShiftsDayCalendarPagerAdapter(parentActivity, shiftsCalendarViewPager);
    }

    private class ShiftsDayCalendarPagerAdapter extends ShiftsCalendarPagerAdapter {

	protected ShiftsDayCalendarPagerAdapter(Context context, ViewPager viewPager) {
	    super(context, viewPager);
	}

	@Override
	protected int getLayoutXml(int position) {
	    return R.layout.calendar_day_layout;
	}

	@Override
	protected void initializeView(int position, ShiftsCalendarView view) {
	    // The page's date is computed from its index, so each page always shows the same day
	    // relative to the reference page.
	    Date date = getDateAtPosition(position);
	    ShiftDayCalendar dayCalendar = (ShiftDayCalendar) view;
	    dayCalendar.setDayOnClickListener(getOnDayClickedListener());
	    // Every page reads the same selectedShifts list from state.
	    dayCalendar.initialize(date, state.selectedShifts);
	}

	@Override
	protected void updateView(int position, ShiftsCalendarView view) {
	    ShiftDayCalendar dayCalendar = (ShiftDayCalendar) view;
	    // Only redraws; the date set by initialize is kept.
	    dayCalendar.refreshCalendar();
	}
    }

    @Override
    protected DateChangedListener getNavigationOnDateChangedListener() {
	return new DayNavigationOnDateChangedListener();
    }

    // page 5000 corresponds to today
    @Override
    protected Date getDateAtPosition(int position) {
	Date today = new Date();
	// Example: position TODAYS_DATE_POSITION + 3 adds three days; positions below
	// TODAYS_DATE_POSITION add a negative count and give earlier days.
	today.addDays(position - TODAYS_DATE_POSITION);

	return today;
    }

    @Override
    protected int getPositionForDate(Date date) {
	// Meant as the inverse of getDateAtPosition: a day difference of 0 maps to page
	// TODAYS_DATE_POSITION.
	return DateUtils.getDaysDifference(date, new Date()) + TODAYS_DATE_POSITION;
    }

    private class DayNavigationOnDateChangedListener implements DateChangedListener {
	@Override
	public void onDateChanged(DateAction oldDateAction, DateAction dateAction) {
	    // The state date follows the panel first, so it is updated even if the page change below
	    // does nothing visible.
	    state.setCurrentDate(calendarNavigationPanel.getCurrentDate());

	    int item;
	    // Forward and Backward return to the reference page. Any other action moves seven pages,
	    // +7 for DayForward and -7 otherwise; for example, from page 5002, DayForward goes to
	    // 5009.
	    if (dateAction == DateAction.Forward || dateAction == DateAction.Backward) {
		item = TODAYS_DATE_POSITION;
	    } else {
		item = getCurrentItem() + ((dateAction == DateAction.DayForward) ? 7 : -7);
	    }

	    setCurrentItem(item);
	}
    }

    public static ShiftsDayCalendarFragment createInstance(ShiftsCalendarHandler shiftsCalendarHandler, List<Shift> selectedShifts, Date currentDate) {
	ShiftsCalendarState state = new ShiftsCalendarState(currentDate, selectedShifts);
	ShiftsDayCalendarFragment shiftsDayCalendarFragment = new ShiftsDayCalendarFragment(state);
	// The handler is set on the instance because the constructor only takes the state.
	shiftsDayCalendarFragment.handler = shiftsCalendarHandler;

	return shiftsDayCalendarFragment;
    }
}
