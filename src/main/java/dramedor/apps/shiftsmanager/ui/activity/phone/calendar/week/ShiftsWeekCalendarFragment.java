/*
 * Week-page calendar fragment: a ViewPager whose pages are week calendars, plus a header row of
 * day names and shifts and an optional week-number label. Pages map to dates in whole weeks around
 * TODAYS_DATE_POSITION through getDateAtPosition and getPositionForDate. The inner pager adapter
 * builds each page from its position's date and the state's selected shifts. Page changes and the
 * navigation panel both update the week number and the state's date, and the panel listener then
 * moves the pager. alterViews and refreshWeekHeaders use the views looked up in referenceViews, so
 * those views must be found first.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.week;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.BaseShiftsCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarPagerAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarView;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.week.ShiftWeekCalendar;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.week.WeekHeadersLayout;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateAction;
import dramedor.model.business.date.DateChangedListener;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.shifts.Shift;

public class ShiftsWeekCalendarFragment extends BaseShiftsCalendarFragment<ShiftsCalendarHandler, ShiftsWeekCalendarState> implements ShiftsCalendarFragment {

    // *********************************************************************************************
    // VIEWS
    // Variables associated with views of this fragment
    // *********************************************************************************************

    // Container with week headers views
    private WeekHeadersLayout weekHeadersLayout;

    // TextView displaying number of the week
    private TextView weekNumberTv;

    // View splitting weekNumberTv from rest control of fragment
    private View weekNumberSplitter;

    // *********************************************************************************************
    // OTHER PRIVATE VARIABLES
    // *********************************************************************************************

    // True if user has selected to display week numbers, false if user hides them
    private boolean areWeekNumbersVisible;

    // *********************************************************************************************
    // INIT
    // *********************************************************************************************

    public ShiftsWeekCalendarFragment() {
        // Default construction starts from a state set to the Monday of the current week, via the
        // no-argument ShiftsWeekCalendarState.
        state = new ShiftsWeekCalendarState();
    }

    public ShiftsWeekCalendarFragment(ShiftsWeekCalendarState state) {
        super(state);
    }

    // *********************************************************************************************
    // INITIALIZATION
    // *********************************************************************************************

    @Override
    protected int getLayoutXml() {
        return R.layout.fragments_calendar_week;
    }

    @Override
    protected void referenceViews(View view, Bundle bundle) {
        super.referenceViews(view, bundle);
        weekHeadersLayout = (WeekHeadersLayout) view.findViewById(R.id.weekHeadersLayout);
        weekNumberTv = (TextView) view.findViewById(R.id.weekNumberTv);
        weekNumberSplitter = view.findViewById(R.id.weekNumberSplitter);

        // The setting is read only when views are referenced, so later changes apply only the next
        // time views are referenced. setWeekNumber checks this flag and writes no text while the
        // label is hidden.
        areWeekNumbersVisible = GlobalSettings.getInstance().getShiftsCalendarSettings().areWeekNumbersVisible();
        if(!areWeekNumbersVisible) {
            weekNumberTv.setVisibility(View.GONE);
            weekNumberSplitter.setVisibility(View.GONE);
        }
    }

    @Override
    protected void alterViews() {
        super.alterViews();
        // The headers are filled from the state's date and shifts before the click listener is
        // attached, and header days get the same day click listener as the pager pages.
        refreshWeekHeaders();
        weekHeadersLayout.setDayOnClickListener(getOnDayClickedListener());
    }

    @Override
    protected ShiftsCalendarPagerAdapter getPagerAdapter() {
        // Pages come from the inner adapter, which gets each page's date through
        // getDateAtPosition.
        return new ShiftsWeekCalendarPagerAdapter(parentActivity, shiftsCalendarViewPager);
    }

    @Override
    protected DateChangedListener getNavigationOnDateChangedListener() {
        return new WeekNavigationOnDateChangedListener();
    }

    // Position 5000 represents the current week
    @Override
    protected Date getDateAtPosition(int position) {
        // Starts from today and moves in whole weeks without snapping to Monday. With position
        // TODAYS_DATE_POSITION + 2 the result is today plus 14 days, and TODAYS_DATE_POSITION - 1
        // gives seven days back.
        Date date = new Date();
        date.addDays((position - TODAYS_DATE_POSITION)*7);
        return date;
    }

    @Override
    protected int getPositionForDate(Date currentDate) {
        // Turns a date back into a page index by adding DateUtils.getWeeksDifference against today
        // to the today position, the reverse of getDateAtPosition.
        return DateUtils.getWeeksDifference(currentDate, new Date()) + TODAYS_DATE_POSITION;

    }

    @Override
    protected void onCalendarPageChanged(int position) {
        super.onCalendarPageChanged(position);
        // After the base handling of the page change, the headers are rebuilt from
        // state.getCurrentDate() so they follow the new page.
        refreshWeekHeaders();
    }

    /**
     * Refreshes headers displaying week's days names and shifts
     */
    private void refreshWeekHeaders() {
        Date currentDate = state.getCurrentDate();
        setWeekNumber(currentDate);
        weekHeadersLayout.setCurrentDate(currentDate);
        // The header gets the same selectedShifts list that the pages are initialized with.
        weekHeadersLayout.setShiftsList(state.selectedShifts);
        weekHeadersLayout.refreshHeaders();
    }

    /**
     * Responsible for setting number of week displayed in calendar
     * @param currentDate date to get week number from
     */
    private void setWeekNumber(Date currentDate) {
        if(areWeekNumbersVisible) {
            // Shows the number followed by a period; for example, week 7 shows "7.".
            weekNumberTv.setText(currentDate.getWeekNumber() + ".");

        }
    }

    // *********************************************************************************************
    // VIEW PAGER ADAPTER
    // *********************************************************************************************

    private class ShiftsWeekCalendarPagerAdapter extends ShiftsCalendarPagerAdapter {

        protected ShiftsWeekCalendarPagerAdapter(Context context, ViewPager viewPager) {
            super(context, viewPager);
        }

        @Override
        protected int getLayoutXml(int position) {
            return R.layout.calendar_week_layout;
        }

        @Override
        protected void initializeView(int position, ShiftsCalendarView shiftsCalendarView) {
            // Each page takes its date from its own position, so a page's week is fixed by its
            // index.
            Date date = getDateAtPosition(position);
            ShiftWeekCalendar weekCalendar = (ShiftWeekCalendar) shiftsCalendarView;
            weekCalendar.setDayOnClickListener(getOnDayClickedListener());
            weekCalendar.initialize(date, state.selectedShifts);
        }

        /**
         * Refreshing reuses the date and shifts given at initialization, since only initializeView
         * sets them.
         */
        @Override
        protected void updateView(int position, ShiftsCalendarView shiftsCalendarView) {
            ((ShiftWeekCalendar) shiftsCalendarView).refreshCalendar();
        }
    }

    // *********************************************************************************************
    // NAVIGATION CLASS LISTENER
    // *********************************************************************************************

    private class WeekNavigationOnDateChangedListener implements DateChangedListener {

        @Override
        public void onDateChanged(DateAction previousAction, DateAction newAction) {
            Date currentDate = calendarNavigationPanel.getCurrentDate();
            setWeekNumber(currentDate);
            // The date comes from the navigation panel. The week number is shown from it as it is,
            // while the state stores it normalised to its Monday.
            state.setCurrentDate(currentDate);

            int newPosition;
            // Forward or Backward resets the pager to the today position. DayForward moves four
            // pages ahead and any other action moves four pages back; for example, from page 5003
            // DayForward selects 5007.
            if(newAction == DateAction.Forward || newAction == DateAction.Backward) {
                newPosition = TODAYS_DATE_POSITION;
            } else {
                int positionOffset = newAction == DateAction.DayForward ? 4 : -4;
                newPosition = getCurrentItem() + positionOffset;
            }
            setCurrentItem(newPosition);
        }
    }

    // *********************************************************************************************
    // STATIC FACTORY
    // *********************************************************************************************

    public static ShiftsWeekCalendarFragment createInstance(ShiftsCalendarHandler handler, List<Shift> shiftsList, Date currentDate) {
        // The handler is stored on the fragment after construction, while the date and shifts go
        // into the state, which normalises the date to its Monday.
        ShiftsWeekCalendarState state = new ShiftsWeekCalendarState(currentDate, shiftsList);
        ShiftsWeekCalendarFragment fragment = new ShiftsWeekCalendarFragment(state);
        fragment.handler = handler;
        return fragment;
    }
}
