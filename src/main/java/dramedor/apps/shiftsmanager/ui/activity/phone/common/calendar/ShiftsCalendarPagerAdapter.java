/*
 * Gives a calendar ViewPager a fixed 10000 pages and leaves building each page to subclasses. It
 * passes a new shift list or a refresh request to every page view obtained from getViewsIterator.
 * It finds the page view the pager is currently showing through the ViewPager passed to the
 * constructor.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarView;
import dramedor.apps.ui.adapters.viewpager.RecyclerPagerAdapter;
import dramedor.model.business.shifts.Shift;

public abstract class ShiftsCalendarPagerAdapter extends RecyclerPagerAdapter<ShiftsCalendarView> {

	/* Large finite page count used to emulate an endless pager */
    public static final int COUNT = 10000;

    /**
     * Used only to read the pager's current item when looking up the page on screen.
     */
    private ViewPager viewPager;

	protected ShiftsCalendarPagerAdapter(Context context, ViewPager viewPager) {
		super(context);
        this.viewPager = viewPager;
	}

    @Override
     public int getCount() {
        return COUNT;
    }

	public void setShiftsList(List<Shift> shiftsList) {
		// Only views returned by getViewsIterator at this moment are updated; pages built later
		// must get the list when they are created.
		for(ShiftsCalendarView calendarView : getViewsIterator()){
			calendarView.setShiftsList(shiftsList);
		}
	}

	public void refreshCalendar() {
		for(ShiftsCalendarView calendarView : getViewsIterator()){
			calendarView.refreshCalendar();
		}
	}

    public ShiftsCalendarView getCurrentShiftsCalendarView() {
        return getViewAtPosition(viewPager.getCurrentItem());
    }
}
