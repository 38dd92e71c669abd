/*
 * Hosts the calendar screen in a drawer layout. The shifts list panel opens from the right and the
 * day actions panel from the left. A child fragment shows the calendar as a day, week, month or
 * list view, chosen through a type picker. The class is the handler for all of these child
 * fragments. It keeps the selected shifts, the current type and pending-work flags in a
 * serializable State. Work that can't run at once is deferred through flags: onResume retries a
 * failed fragment commit and applies a newly delivered intent. The calendar refresh and widget
 * updates wait until the day actions panel has closed.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.actions.ShiftsCalendarDayActionHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.actions.ShiftsCalendarDayActionsFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.day.ShiftsDayCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.list.ShiftsCalendarListFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.month.ShiftsMonthCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.shiftslist.ShiftsCalendarShiftsListFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.week.ShiftsWeekCalendarFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.ShiftsCalendarHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.shiftslist.BaseShiftsListHandler;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.ShiftsManagerAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.types.CalendarTypeResolver;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.types.CalendarTypesHolder;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.date.DateDialogFragment;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.helpers.ContextUtils;
import dramedor.model.business.date.Date;
import dramedor.model.business.settings.CalendarType;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class ShiftsCalendarParentFragment extends BaseFragment<BaseHandler, ShiftsCalendarParentFragment.State>
		implements BaseShiftsListHandler, 
					ShiftsCalendarHandler,
					ShiftsCalendarDayActionHandler {

	/**
	 * The gravity constants tell the drawer layout which of its two panels a call targets.
	 */
	private final static int GRAVITY_SHIFTS_LIST_PANEL = Gravity.RIGHT;
	private final static int GRAVITY_DAY_SHIFT_ACTIONS_PANEL = Gravity.LEFT;
	/**
	 * With this tag, alterViews() can find a calendar child that survived recreation instead of
	 * adding a second one.
	 */
	private static final String FRAGMENT_TAG_CALENDAR = "FRAGMENT_TAG_CALENDAR";
	
	private DrawerLayout shiftsCalendarDrawerLayout;
	private CalendarTypesHolder calendarTypesPicker;
	private ShiftsCalendarDayActionsFragment dayShiftActionsFragment;
	private ShiftsCalendarShiftsListFragment shiftsListFragment;
	/**
	 * Set by showCalendarFragment(), or recovered by tag in alterViews(). It is null until one of
	 * them runs.
	 */
	private ShiftsCalendarActions<ShiftsCalendarHandler> currentCalendarFragment;
	
	public ShiftsCalendarParentFragment() { state = new State(); }
	public ShiftsCalendarParentFragment(State savedState) { super(savedState); }

	@Override
	public void onStop() {
		super.onStop();
		
		// Widgets are updated here only when the activity is finishing and a change was flagged
		// but not yet pushed by the drawer listener.
		if (parentActivity.isFinishing() && state.appWidgetsNeedsUpdate)
			ShiftsManagerAppWidgetProvider.updateAllWidgets(parentActivity);
	}
	
	@Override
	protected void performInitialization() {
		super.performInitialization();
		
		// Without this, onCreateMenu() would not be called for this fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_calendar_parent;
	}
	
	@Override
	protected void referenceViews(View fragmentView, Bundle savedInstanceState) {
		shiftsCalendarDrawerLayout = (DrawerLayout)fragmentView.findViewById(R.id.calendarDrawerLayout);
		calendarTypesPicker = (CalendarTypesHolder)fragmentView.findViewById(R.id.calendarTypesPicker);
		
		FragmentManager fragmentManager= getChildFragmentManager();
		dayShiftActionsFragment = (ShiftsCalendarDayActionsFragment)fragmentManager.findFragmentById(R.id.dayShiftActionsFragment);
		shiftsListFragment = (ShiftsCalendarShiftsListFragment) fragmentManager.findFragmentById(R.id.shiftsListFragment);
	}
	
	@Override
	protected void alterViews() {
		dayShiftActionsFragment.setHandler(ShiftsCalendarParentFragment.this);
		shiftsListFragment.setHandler(ShiftsCalendarParentFragment.this);
		
		shiftsCalendarDrawerLayout.setDrawerListener(new CalendarDrawerListener());
		
		// On first creation the day actions panel starts closed and locked so it can't be swiped
		// open. Only onShowDayActions() unlocks it.
		if (isCreatedFirstTime) {
			closeDayShiftActionsPanel();
			lockDayShiftActionsPanel();
		}
		
		// In portrait the picker from the layout is used. In landscape it is hidden, and
		// onCreateMenu() puts a new one in the action bar.
		if (ContextUtils.isInPortraitMode(parentActivity)) {
			initializeCalendarTypesPicker();
		} else {
			calendarTypesPicker.setVisibility(View.GONE);
		}
		
		Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_CALENDAR);
		// No tagged child means a fresh start, so the calendar is shown without animation.
		// Otherwise the surviving child is reused and this fragment is attached again as its
		// handler.
		if (fragment == null) {
			showCalendarFragment(calendarTypesPicker.getCurrentCalendarType(), state.getCurrentDate(), false, 0, 0);
		} else {
			currentCalendarFragment = (ShiftsCalendarActions<ShiftsCalendarHandler>)fragment;
			currentCalendarFragment.setHandler(ShiftsCalendarParentFragment.this);
		}
	}
	
	@Override
	protected void onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
		super.onCreateMenu(menu, inflater, actionBar);
		
		inflater.inflate(R.menu.menu_calendar, menu);
		
		// In landscape the field is replaced by the newly inflated action bar picker, so later
		// picker calls go to that one.
		if (ContextUtils.isInLandscapeMode(parentActivity)) {
			
			actionBar.setDisplayShowCustomEnabled(true);
			
			calendarTypesPicker = (CalendarTypesHolder)View.inflate(parentActivity, R.layout.include_calendar_types_picker, null);
			calendarTypesPicker.setBackgroundColor(Color.TRANSPARENT);
			
			initializeCalendarTypesPicker();
			
			ActionBar.LayoutParams layoutParams= new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 
																			ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			actionBar.setCustomView(calendarTypesPicker, layoutParams);
		}
	}
	
	@Override
	protected boolean onMenuItemSelected(MenuItem item, int itemId) {
		if (itemId == R.id.menu_Shifts) {
			// The Shifts item toggles the right panel. Opening it closes the day actions panel
			// first, so only one panel is open.
			if (shiftsCalendarDrawerLayout.isDrawerOpen(GRAVITY_SHIFTS_LIST_PANEL)) {
				shiftsCalendarDrawerLayout.closeDrawer(GRAVITY_SHIFTS_LIST_PANEL);
			} else {
				closeDayShiftActionsPanel();
				shiftsCalendarDrawerLayout.openDrawer(GRAVITY_SHIFTS_LIST_PANEL);
			}
		} else if (itemId == R.id.menu_ChooseDate) {
			// request code of the date dialog
			showDialogForResult(DateDialogFragment.createDialog(currentCalendarFragment.getCurrentDate()), 11);
		} else
			return false;
		
		return true;
	}

	private void initializeCalendarTypesPicker() {
		calendarTypesPicker.setCurrentCalendarType(state.currentCalendarType);
		calendarTypesPicker.setOnCalendarTypeSelectedListener(new ShiftsCalendarTypeSelectedListener());
	}
	
	@Override
	public void onDialogResult(BaseDialogFragment<?> dialog, int requestId, DialogStyles.ResultCode result) {
		// Only a positive result for request 11, the date dialog, is handled. It closes the day
		// actions panel and moves the current view to the chosen date.
		if (result == DialogStyles.ResultCode.RESULT_POSITIVE) {
			switch (requestId) {
				case 11: closeDayShiftActionsPanel(); 
						DateDialogFragment dateDialog = (DateDialogFragment) dialog;
						currentCalendarFragment.setCurrentDate(dateDialog.getSelectedDate());
						break;
					
			}
		}
	}
	
	/**
	 * Animated switch. The old type is read from the picker before it is updated, so the
	 * animations follow the old-to-new change, for example MONTH to DAY. In landscape the menu is
	 * invalidated so the action bar picker is rebuilt from the new state type.
	 */
	private void showCalendarFragment(CalendarType calendarType, Date currentDate) {
		
		CalendarType oldType = calendarTypesPicker.getCurrentCalendarType();
		
		showCalendarFragment(calendarType, currentDate, true, 
				CalendarTypeResolver.getEnterAnim(calendarType, oldType),
				CalendarTypeResolver.getExitAnim(calendarType, oldType));
		
		calendarTypesPicker.setCurrentCalendarType(calendarType);
		
		// in landscape mode the picker sits in the action bar
		if (ContextUtils.isInLandscapeMode(parentActivity)) {			
			invalidateOptionsMenu();
		}
	}
	
	private void showCalendarFragment(CalendarType calendarType, Date currentDate, boolean isTransformation, int enterAnim, int exitAnim) {
		
		// The type is stored before the commit so that a retry in onResume uses it.
		state.currentCalendarType = calendarType;
		
		// The field points to the new child even if the commit below fails.
		currentCalendarFragment = getNewFragment(calendarType, currentDate);
		
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		
		if (isTransformation) {
			fragmentTransaction.setCustomAnimations(enterAnim, exitAnim);
		}
		
		fragmentTransaction.replace(R.id.calendarHolderFragLL, (Fragment)currentCalendarFragment, FRAGMENT_TAG_CALENDAR);
		// commit() throws IllegalStateException after the host's state has been saved. In that
		// case the failure and date are stored, and onResume retries with the animated overload.
		try {
			fragmentTransaction.commit();
			state.hasFragTransCommitFailed = false;
			state.dateForCommitedFragment = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			
			state.hasFragTransCommitFailed = true;
			state.dateForCommitedFragment = currentDate;
		}
	}
	
	/**
	 * DAY, WEEK and MONTH map to their own fragments. Any other value, null included, gives the
	 * list fragment. Each one gets this handler, the current selection and the date.
	 */
	private ShiftsCalendarActions<ShiftsCalendarHandler> getNewFragment(CalendarType calendarType, Date currentDate) {
		return (calendarType == CalendarType.DAY) ? 
				ShiftsDayCalendarFragment.createInstance(ShiftsCalendarParentFragment.this, state.selectedShifts, currentDate) :
					(calendarType == CalendarType.WEEK) ? 
						ShiftsWeekCalendarFragment.createInstance(ShiftsCalendarParentFragment.this, state.selectedShifts, currentDate) :
							(calendarType == CalendarType.MONTH) ? 
								ShiftsMonthCalendarFragment.createInstance(ShiftsCalendarParentFragment.this, state.selectedShifts, currentDate) : 
									ShiftsCalendarListFragment.createInstance(ShiftsCalendarParentFragment.this, state.selectedShifts, currentDate);
	}
	
	/**
	 * initiate() copies the state and builds the controls at once. newStateDelivered() only copies
	 * and flags, so onResume rebuilds them.
	 */
	public void initiate(ShiftsCalendarActivity.State state) {
		this.state.copy(state);
		
		initializeControls();
	}
	
	public void newStateDelivered(ShiftsCalendarActivity.State state) {
		this.state.copy(state);
		this.state.hasIntentChanged = true;
	}
	
	/**
	 * Order matters: the list selection is set first, then the picker takes the state's type, and
	 * the calendar shown uses the picker's type.
	 */
	private void initializeControls() {
		shiftsListFragment.selectShifts(state.selectedShifts);
		initializeCalendarTypesPicker();
		showCalendarFragment(calendarTypesPicker.getCurrentCalendarType(), state.getCurrentDate(), false, 0, 0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// After returning from another activity, the day actions panel is closed 250 ms later, and
		// the drawer listener redraws the calendar once it has closed.
		if (state.closeDrawerInOnResume) {
			state.closeDrawerInOnResume = false;
			state.refreshCalendarAfterDrawerClosed = true;
			
			new DrawerClosureHandler().postRequest();
		}
				
		if (state.hasIntentChanged) {
			state.hasIntentChanged = false;
			initializeControls();
		}
		
		// Retries a commit that failed, using the type and date stored when it failed, then clears
		// both.
		if (state.hasFragTransCommitFailed) {
			showCalendarFragment(state.currentCalendarType, state.dateForCommitedFragment);
			
			state.hasFragTransCommitFailed = false;
			state.dateForCommitedFragment = null;
		}		
	}
	
	//region - General Calendar Fragments Handler
	
	@Override
	public void onDateSelectedInMonth(Date date, DayShiftResult dayShiftResult) {
		// Tapping a date in the month view switches to the day view for that date.
		showCalendarFragment(CalendarType.DAY, date);
	}
	
	@Override
	public void onShowDayActions(Date date, DayShiftResult dayShiftResult) {
		// The panel is refreshed for the date, opened, and unlocked so it can be swiped. The
		// drawer listener locks it again when it closes.
		dayShiftActionsFragment.refreshActions(date, dayShiftResult);
		shiftsCalendarDrawerLayout.openDrawer(GRAVITY_DAY_SHIFT_ACTIONS_PANEL);
		shiftsCalendarDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GRAVITY_DAY_SHIFT_ACTIONS_PANEL);
	}
	
	//endregion
	
	@Override
	public boolean canInvalidateActionModeOnStartUp(BaseActionsListFragment<?, ?, ?, ?> actionsListFragment) {
		return false;
	}

	@Override
	public void onShiftSelected(Shift shiftToBeSelectedOrUnselected, List<Shift> newList) {
		// The new list replaces the stored selection and is pushed to the visible calendar.
		state.selectedShifts = newList;
		currentCalendarFragment.setShiftsList(state.selectedShifts);
	}

	@Override
	public void onRefreshCalendarAfterDialog() {
		// The calendar redraws now, so the deferred refresh flags are cleared to stop the drawer
		// listener redrawing again. Widgets are flagged and updated when the panel closes.
		state.appWidgetsNeedsUpdate = true;
		
		state.closeDrawerInOnResume = false;
		state.refreshCalendarAfterDrawerClosed = false;
		
		currentCalendarFragment.refreshCalendar();
		closeDayShiftActionsPanel();
	}
	
	@Override
	public void onRefreshCalendarAfterActivity() {
		// Only flags are set here. onResume posts the panel closure, which leads to the refresh.
		state.closeDrawerInOnResume = true;
		state.appWidgetsNeedsUpdate = true;
	}
	
	private void closeDayShiftActionsPanel() {
		// Guards against the drawer layout not yet being referenced.
		if (shiftsCalendarDrawerLayout != null)
			shiftsCalendarDrawerLayout.closeDrawer(GRAVITY_DAY_SHIFT_ACTIONS_PANEL);
	}
	
	private void lockDayShiftActionsPanel() {
		shiftsCalendarDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GRAVITY_DAY_SHIFT_ACTIONS_PANEL);
	}
	
	/**
	 * The selection is read from the shifts list fragment, not from the state.
	 */
	public ArrayList<Shift> getSelectedShifts() {
		return shiftsListFragment.getSelectedShiftsList();
	}
	
	private class CalendarDrawerListener implements DrawerLayout.DrawerListener {
		
		@Override
		public void onDrawerClosed(View drawerView) {
			// Fires for either panel but acts only while the day actions panel is closed. It locks
			// that panel again, then runs each pending refresh and widget update once, clearing
			// its flag.
			if (!shiftsCalendarDrawerLayout.isDrawerOpen(GRAVITY_DAY_SHIFT_ACTIONS_PANEL)) {
				
				lockDayShiftActionsPanel();
				
				if (state.refreshCalendarAfterDrawerClosed) {
					state.refreshCalendarAfterDrawerClosed = false;
					currentCalendarFragment.refreshCalendar();
				}
				
				if (state.appWidgetsNeedsUpdate) {
					state.appWidgetsNeedsUpdate = false;
					
					new AppWidgetsUpdateRequestHandler(parentActivity).postRequest();
				}
			}
		}
		@Override
		public void onDrawerOpened(View drawerView) { /* nothing to do */ }
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) { /* nothing to do */ }
		@Override
		public void onDrawerStateChanged(int newState) { /* nothing to do */ }
	}
	
	private class ShiftsCalendarTypeSelectedListener implements CalendarTypesHolder.OnCalendarTypeSelected {

		public void onCalendarTypeSelected(CalendarType calendarType, int enterAnimId, int exitAnimId) {
			// Falls back to today when no calendar child exists yet.
			Date currentDate = currentCalendarFragment == null ? new Date() : currentCalendarFragment.getCurrentDate();
			
			closeDayShiftActionsPanel();
			showCalendarFragment(calendarType, currentDate, true, enterAnimId, exitAnimId);
		}
	}
	
	/**
	 * Base for deferred tasks. postRequest() runs the task 250 ms later on the looper of the
	 * thread that built it.
	 */
	private abstract class BaseAsyncRequestHandler implements Runnable {
		
		private Handler handler;
		
		protected BaseAsyncRequestHandler() { handler = new Handler(); }
		
		public void postRequest() {
			handler.postDelayed(this, 250);
		}
	}
	
	private class DrawerClosureHandler extends BaseAsyncRequestHandler {
		
		public void run() {			
			closeDayShiftActionsPanel();
		}
	}

	
	/**
	 * Keeps the context it was given so the widget update can run after the delay.
	 */
	private class AppWidgetsUpdateRequestHandler extends BaseAsyncRequestHandler {
		
		private Context context;
		
		public AppWidgetsUpdateRequestHandler(Context context) {
			super();
			
			this.context = context;
		}
		
		public void run() {
			ShiftsManagerAppWidgetProvider.updateAllWidgets(context);
		}
	}
	
	/**
	 * Adds the flags that carry deferred work across recreation. Extending the activity's State
	 * lets copy() take the type, date and shifts from it.
	 */
	static class State extends ShiftsCalendarActivity.State {
		private static final long serialVersionUID = 1L;
		
		private boolean refreshCalendarAfterDrawerClosed = false;
		private boolean closeDrawerInOnResume = false;
		private boolean hasIntentChanged = false;
		private boolean appWidgetsNeedsUpdate = false;
		private boolean hasFragTransCommitFailed = false;
		/**
		 * Date to retry with after a failed commit. It is null when no retry is pending.
		 */
		private Date dateForCommitedFragment = null;
		
		public State() { super(); }
		
		public State(Date currentDate, List<Shift> shiftsList) { 
			super(currentDate, shiftsList);
		}
	}
}
