/*
 * Runs a paged shifts calendar in which each ViewPager page stands for a date and a navigation
 * panel shows the current one. alterViews relies on the views found in referenceViews. It gets the
 * pager adapter and navigation listener from the subclass, wires them to the pager and panel, and
 * on first creation jumps to the page for the state's date. When a page is selected, its date is
 * written to the state and the panel. The subclass hook runs only after the scroll settles. Day
 * clicks from the pages store the selection in the state and are forwarded to the handler.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActions;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarState;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.BaseShiftsCalendarAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.ShiftsCalendarView;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.navigation.BaseNavigationLayout;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateChangedListener;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public abstract class BaseShiftsCalendarFragment<HANDLER extends ShiftsCalendarHandler, STATE extends ShiftsCalendarState>
        extends BaseFragment<HANDLER, STATE>
        implements ShiftsCalendarActions<HANDLER>, ShiftsCalendarFragment {

	/**
	 * Page index that stands for today; with the pager adapter's 10000 pages it sits in the
	 * middle, leaving 5000 pages on each side before the ends are reached.
	 */
	protected static final int TODAYS_DATE_POSITION = 5000;

    /* Views */
    protected ViewPager shiftsCalendarViewPager;
    protected BaseNavigationLayout calendarNavigationPanel;
    /**
     * Created in alterViews; until then getCurrentShiftsCalendarView returns null.
     */
    protected ShiftsCalendarPagerAdapter shiftsCalendarPagerAdapter;

    protected BaseShiftsCalendarFragment() {
        super();
    }
    protected BaseShiftsCalendarFragment(STATE state) {
        super(state);
    }


    /********************************************************
     * Initialization
     ********************************************************/

    @Override
    protected void performInitialization() {
        super.performInitialization();

        DateUtils.resetDates();
    }

    @Override
    protected void referenceViews(View view, Bundle savedInstanceState) {
        shiftsCalendarViewPager = (ViewPager) view.findViewById(R.id.shiftsCalendarViewPager);
        calendarNavigationPanel = (BaseNavigationLayout) view.findViewById(R.id.calendarNavigationPanel);
    }

    @Override
    protected void alterViews() {
        Date currentDate = state.getCurrentDate();
        // Kept in a field because the public methods below reach the pages through this adapter.
        shiftsCalendarPagerAdapter = getPagerAdapter();

        /* Setup header panel to set dates and selections */
        calendarNavigationPanel.setCurrentDate(currentDate);
        // Panel changes go to a subclass listener, which turns them into pager moves for its own
        // page-to-date mapping.
        calendarNavigationPanel.setDateChangedListener(getNavigationOnDateChangedListener());

        /* Setup view pager adapter to show calendars and their data */
        shiftsCalendarViewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        // The offscreen limit is set before the adapter is attached, so the first layout already
        // builds the neighbouring pages.
        shiftsCalendarViewPager.setAdapter(shiftsCalendarPagerAdapter);
        shiftsCalendarViewPager.setOnPageChangeListener(new ShiftsCalendarPageListener());

        // A new ViewPager starts at item 0, so on first creation it is moved to the page for the
        // state's date.
        if(isCreatedFirstTime) {
            int pos = getPositionForDate(currentDate);
            shiftsCalendarViewPager.setCurrentItem(pos); //Subclasses will implement getPositionForDate method
        }
    }


    /********************************************************
     * Handlers
     ********************************************************/

    /* Keeps the state and the navigation panel in sync with the page shown by the pager
     * and notifies subclasses once a page change has settled
     */
    private class ShiftsCalendarPageListener implements ViewPager.OnPageChangeListener {
        /**
         * Set by onPageSelected and cleared once scrolling is idle, so onCalendarPageChanged runs
         * once per settled change; a drag that snaps back to the same page never selects a page
         * and does not fire it.
         */
        boolean pageHasBeenSelected;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int currentItem = shiftsCalendarViewPager.getCurrentItem();
            /* When page is no more being dragged and a page has been selected,
             * notify that the current page has changed
             */
            if(state == ViewPager.SCROLL_STATE_IDLE && pageHasBeenSelected) {
                // Cleared before the hook, so a hook that moves the pager starts a new
                // select-then-idle cycle.
                pageHasBeenSelected = false;
                onCalendarPageChanged(currentItem);
            }
        }

        @Override
        public void onPageSelected(int position ) {
            /* Every time a page has been selected, we store its date into calendar state
             * and show it in the navigation panel
             */
            Date date = getDateAtPosition(position);
            state.setCurrentDate(date);
            calendarNavigationPanel.setCurrentDate(state.getCurrentDate());
            pageHasBeenSelected = true;
        }
    }


    /* This listener receives day events from the displayed calendar views, stores the selection
     * into the state and dispatches the events to the handler
     */
    private class OnShiftDayClickListener implements BaseShiftsCalendarAdapter.OnDayClickedListener {

        @Override
        public void onDaySelected(Date selectedDate, DayShiftResult selectedDayShiftResult) {
            // The selection is written to the state before the handler is called; onShowDayActions
            // below leaves the state unchanged.
            state.selectedDate = selectedDate;
            state.selectedDayShiftResult = selectedDayShiftResult;
            handler.onDateSelectedInMonth(selectedDate, selectedDayShiftResult);

        }

        @Override
        public void onShowDayActions(Date selectedDate, DayShiftResult selectedDayShiftResult) {
            handler.onShowDayActions(selectedDate, selectedDayShiftResult);
        }
    }



    /********************************************************
     * Events
     ********************************************************/

    /******** Callbacks ********/

    protected void onCalendarPageChanged(int currentItem) { }


    /********************************************************
     * Helpers
     ********************************************************/

    /******** Abstracts ********/

    protected abstract DateChangedListener getNavigationOnDateChangedListener();
    /**
     * getPositionForDate and getDateAtPosition must map to each other: the pager is moved with the
     * first and reports dates with the second, so any mismatch shows a different date than
     * requested.
     */
    protected abstract int getPositionForDate(Date date);
    protected abstract Date getDateAtPosition(int position);
    /**
     * Called once in each alterViews run; each call must return a new adapter tied to
     * shiftsCalendarViewPager.
     */
    protected abstract ShiftsCalendarPagerAdapter getPagerAdapter();


    /******** Override ********/

    private int getOffscreenPageLimit() {
        // Keeps one page built on each side of the current page.
        return 1;
    }


    /********************************************************
     * Listeners
     ********************************************************/

    /******** OnClick ********/

    protected BaseShiftsCalendarAdapter.OnDayClickedListener getOnDayClickedListener() {
        // Each call returns a new listener. All of them write to the same state and handler, so
        // clicks from any page act the same way.
        return new OnShiftDayClickListener();
    }


    /********************************************************
     * Public Methods
     ********************************************************/

    @Override
    public Date getCurrentDate() {
        return state.getCurrentDate();
    }

    @Override
    public void setCurrentDate(Date currentDate) {
        state.setCurrentDate(currentDate);
        // The position is taken from the state's value. If it differs from the current item,
        // ViewPager calls onPageSelected, which replaces the state's date with getDateAtPosition
        // for that page.
        int pos = getPositionForDate(state.getCurrentDate());
        shiftsCalendarViewPager.setCurrentItem(pos);
    }

    @Override
    public void setShiftsList(List<Shift> selectedShifts) {
        // The list is copied so later changes to the caller's list do not reach the state. The
        // adapter and any pages built later share this copy.
        state.selectedShifts = new ArrayList<>(selectedShifts);
        shiftsCalendarPagerAdapter.setShiftsList(state.selectedShifts);
    }

    @Override
    public void refreshCalendar() {
        shiftsCalendarPagerAdapter.refreshCalendar();
    }


    /********************************************************
     * Protected Methods
     ********************************************************/

    protected ShiftsCalendarView getCurrentShiftsCalendarView() {
        // Returns null when alterViews has not created the adapter yet.
        return shiftsCalendarPagerAdapter == null ? null : shiftsCalendarPagerAdapter.getCurrentShiftsCalendarView();
    }

    protected int getCurrentItem() {
        return shiftsCalendarViewPager.getCurrentItem();
    }

    protected void setCurrentItem(int position) {
        shiftsCalendarViewPager.setCurrentItem(position);
    }
}
