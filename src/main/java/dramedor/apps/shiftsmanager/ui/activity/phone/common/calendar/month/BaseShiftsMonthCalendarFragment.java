/*
 * Shows one month per pager page, counting from today's month at TODAYS_DATE_POSITION. Each page
 * is a month layout whose ShiftsMonthCalendarAdapter is built from the page's date and the state's
 * selected shifts, and the shared day-click listener is attached to it. A week-numbers column is
 * shown or hidden by a global setting read once in referenceViews. When shown, the column is kept
 * on the current month after each settled page change, each panel change and each setCurrentDate
 * call. Navigation panel actions are turned into pager moves.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.month;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.month.ShiftsMonthCalendarState;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.BaseShiftsCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarPagerAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.BaseShiftsCalendarAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarAsyncLayout;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarView;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.month.MonthWeekNumbersLayout;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.month.ShiftsMonthCalendarAdapter;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateAction;
import dramedor.model.business.date.DateChangedListener;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.settings.GlobalSettings;

public abstract class BaseShiftsMonthCalendarFragment<HANDLER extends ShiftsCalendarHandler, STATE extends ShiftsMonthCalendarState>
        extends BaseShiftsCalendarFragment<HANDLER, STATE> {

    private MonthWeekNumbersLayout weekNumbersLayout;
    private View weekNumbersDummyHolder;
    private boolean areWeekNumbersVisible;

    protected BaseShiftsMonthCalendarFragment() {
        super();
    }

    protected BaseShiftsMonthCalendarFragment(STATE state) {
        super(state);
    }


    /********************************************************
     * Initialization
     ********************************************************/

    @Override
    protected void referenceViews(View view, Bundle savedInstanceState) {
        super.referenceViews(view, savedInstanceState);

        weekNumbersLayout = (MonthWeekNumbersLayout) view.findViewById(R.id.weekNumbersLayout);
        weekNumbersDummyHolder = view.findViewById(R.id.weekNumbersDummyHolder);
        // Read once per view creation, so a changed setting takes effect only when the views are
        // referenced again.
        areWeekNumbersVisible = GlobalSettings.getInstance().getShiftsCalendarSettings().areWeekNumbersVisible();
    }

    @Override
    protected void alterViews() {
        super.alterViews();

        if(areWeekNumbersVisible)
            weekNumbersLayout.setCurrentDate(state.getCurrentDate());
        else {
            // Both the column and its placeholder are hidden, so no empty space is left for the
            // column.
            weekNumbersDummyHolder.setVisibility(View.GONE);
            weekNumbersLayout.setVisibility(View.GONE);
        }
    }


    /********************************************************
     * Events
     ********************************************************/

    /******** Callbacks ********/

    @Override
    protected void onCalendarPageChanged(int currentItem) {
        super.onCalendarPageChanged(currentItem);

        if(areWeekNumbersVisible) {
            // After onPageSelected this is the same month the state holds; computing it from the
            // item keeps the column matched to the page that settled.
            Date currentDate = getDateAtPosition(currentItem);
            weekNumbersLayout.setCurrentDate(currentDate);
        }
    }


    /********************************************************
     * Helpers
     ********************************************************/

    /******** Override ********/

    @Override
    protected ShiftsCalendarPagerAdapter getPagerAdapter() {
        // The pager is passed so the adapter can find the page on screen.
        return new ShiftsMonthCalendarPagerAdapter(parentActivity, shiftsCalendarViewPager);
    }

    @Override
    protected DateChangedListener getNavigationOnDateChangedListener() {
        return new MonthNavigationOnDateChangedListener();
    }

    /* Pages are months counted from today's month, which sits at TODAYS_DATE_POSITION */
    @Override
    protected Date getDateAtPosition(int position) {
        // Example: position 5003 gives the current date moved three months ahead, and position
        // 4998 gives it moved two months back; the day comes from new Date().
        Date date = new Date();
        date.addMonths(position - TODAYS_DATE_POSITION);
        return date;
    }

    @Override
    protected int getPositionForDate(Date date) {
        // For this to map back through getDateAtPosition, getMonthsDifference(now, date) must
        // count months from now to date; a date three months ahead then gives 5003.
        return DateUtils.getMonthsDifference(new Date(), date) + TODAYS_DATE_POSITION;
    }


    /********************************************************
     * Listeners
     ********************************************************/

    /******** OnChanged ********/

    private class MonthNavigationOnDateChangedListener implements DateChangedListener {

        @Override
        public void onDateChanged(DateAction previousDirection, DateAction newDirection) {
            //Every time the user uses the navigation panel, the current date is saved into the state
            state.setCurrentDate(calendarNavigationPanel.getCurrentDate());
            if(areWeekNumbersVisible)
                weekNumbersLayout.setCurrentDate(state.getCurrentDate());

            int newPosition = 0;
            if(newDirection == DateAction.Forward || newDirection == DateAction.Backward) // If month go to right or left
                newPosition = TODAYS_DATE_POSITION;
            else
                newPosition = getCurrentItem() + (newDirection == DateAction.YearForward ? 12 : -12); // If year is going back and forth go to next or previous year
            // For a year action the pager moves twelve pages from the current item, for example
            // 5000 to 5012 for YearForward; any other action outside the two month steps moves
            // back twelve. Moving the pager calls onPageSelected, which writes the new page's
            // month into the state.
            setCurrentItem(newPosition);
        }
    }


    /********************************************************
     * Public Methods
     ********************************************************/

    @Override
    public void setCurrentDate(Date currentDate) {
        super.setCurrentDate(currentDate);
        if(areWeekNumbersVisible)
            weekNumbersLayout.setCurrentDate(currentDate);
    }


    /********************************************************
     * Protected Methods
     ********************************************************/

    protected ShiftsMonthCalendarAdapter getCalendarAdapter(Date currentDate) {
        // A new adapter is built for each page. It takes state.selectedShifts at that moment, so
        // pages built after setShiftsList start with the latest list.
        return new ShiftsMonthCalendarAdapter(parentActivity, currentDate, state.selectedShifts);
    }

    protected ShiftsMonthCalendarAdapter getCurrentCalendarAdapter() {
        // Assumes the current page view is a ShiftsCalendarAsyncLayout, as initializeView also
        // assumes; with no current view the lookup has nothing to cast.
        return (ShiftsMonthCalendarAdapter) ((ShiftsCalendarAsyncLayout) getCurrentShiftsCalendarView()).getAdapter();
    }


    /********************************************************
     * Subclasses
     ********************************************************/

    private class ShiftsMonthCalendarPagerAdapter extends ShiftsCalendarPagerAdapter {
        protected ShiftsMonthCalendarPagerAdapter(Context context, ViewPager viewPager) {
            super(context, viewPager);
        }

        @Override
        protected int getLayoutXml(int position) {
            // Every position uses the same month layout.
            return R.layout.calendar_month_layout;
        }

        @Override
        protected void initializeView(int position, ShiftsCalendarView view) {
            ShiftsCalendarAsyncLayout calendarAsyncLayout = (ShiftsCalendarAsyncLayout) view;
            Date date = getDateAtPosition(position);
            // The page's month is fixed in the adapter now. The click listener is attached before
            // initialize, so the first drawn page already reports day clicks.
            BaseShiftsCalendarAdapter shiftsCalendarAdapter = getCalendarAdapter(date);
            shiftsCalendarAdapter.setDayOnClickListener(getOnDayClickedListener());
            calendarAsyncLayout.initialize(shiftsCalendarAdapter);
        }

        @Override
        protected void updateView(int position, ShiftsCalendarView view) {
            ShiftsCalendarAsyncLayout calendarAsyncLayout = (ShiftsCalendarAsyncLayout) view;
            Date date = getDateAtPosition(position);
            // The view keeps its existing adapter and click listener; only the month changes to
            // the one for the new position, then the calendar is redrawn.
            calendarAsyncLayout.getAdapter().setCurrentDate(date);
            calendarAsyncLayout.refreshCalendar();
        }
    }
}
