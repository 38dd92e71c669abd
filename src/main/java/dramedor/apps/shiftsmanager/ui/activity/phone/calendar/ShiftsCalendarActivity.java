/*
 * Hosts the calendar screen and passes its launch state to the parent fragment. The fragment gets
 * the state through initiate() on first creation, or through newStateDelivered() when a new intent
 * arrives. When the user goes back, the activity returns the shifts still selected as its result.
 * Static helpers build the launch intent and read the selection back out of the result.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.ads.BaseAdsActivity;
import dramedor.model.business.date.Date;
import dramedor.model.business.settings.CalendarType;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.shifts.Shift;

public class ShiftsCalendarActivity extends BaseAdsActivity<ShiftsCalendarActivity.State> {

	/**
	 * Extra key that carries the selected shifts back in the result intent.
	 */
	private static String KEY_SELECTED_SHIFTS = "KEY_SELECTED_SHIFTS";
	
	private ShiftsCalendarParentFragment shiftsCalendarParentFragment;
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);	
		
		// The state is read again from the new intent and handed to the fragment, which only flags
		// it and applies it on its next onResume.
		state = (State)intent.getSerializableExtra("dramedor.apps.ui.activity.BUNDLE_KEY_STATE_OBJECT");
		
		shiftsCalendarParentFragment.newStateDelivered(state);
	}
	
	@Override
	protected int getLayoutXml() {
		return R.layout.activity_calendar;
	}

	@Override
	protected Integer getLogoId() {
		return R.drawable.ic_ab_calendar;
	}

	@Override
	protected Integer getTitleId() {
		return R.string.calendar;
	}
	
	@Override
	protected Integer getSubtitleId() {
		return null;
	}

	@Override
	protected void referenceViews(FragmentManager fragmentManager) {
		shiftsCalendarParentFragment = (ShiftsCalendarParentFragment)fragmentManager.findFragmentById(R.id.shiftsCalendarParentFragment);
	}

	@Override
	protected void alterViews(ActionBar actionBar) {
		super.alterViews(actionBar);
		
		// Initialized only on first creation, so a recreated screen keeps the state the fragment
		// restored.
		if (isCreatedFirstTime)
			shiftsCalendarParentFragment.initiate(state);
	}
	
	@Override
	public void onBackPressed() {
		// Reads the current selection from the shifts list fragment before finishing and returns
		// it with RESULT_OK.
		ArrayList<Shift> selectedShifts = shiftsCalendarParentFragment.getSelectedShifts();
		Intent intent = new Intent();
		intent.putExtra(KEY_SELECTED_SHIFTS, selectedShifts);
		setResult(Activity.RESULT_OK, intent);
		
		super.onBackPressed();
	}
	
	public static Intent createCalendarIntent(Context context, List<Shift> selectedShifts) {
		return prepareIntent(context, ShiftsCalendarActivity.class, new State(new Date(), selectedShifts));
	}
	
	/**
	 * Same as the overload above, but the calendar type set here overrides the default that State
	 * took from the settings.
	 */
	public static Intent createCalendarIntent(Context context, List<Shift> selectedShifts, CalendarType calendarType) {
		State state = new State(new Date(), selectedShifts);
		state.currentCalendarType = calendarType;
		return prepareIntent(context, ShiftsCalendarActivity.class, state);
	}
	
	/**
	 * Always returns a non-null list. It is empty when the intent is null or has no selection
	 * extra.
	 */
	public static ArrayList<Shift> extractSelectedShifts(Intent intent) {
		ArrayList<Shift> selectedShifts = new ArrayList<Shift>();
		
		if (intent != null && intent.hasExtra(KEY_SELECTED_SHIFTS))
			selectedShifts.addAll((ArrayList<Shift>)intent.getSerializableExtra(KEY_SELECTED_SHIFTS));
		
		return selectedShifts;
	}
	
	/**
	 * Launch state: the inherited date and shifts, plus the calendar type to show first.
	 */
	static class State extends ShiftsCalendarState {
		private static final long serialVersionUID = 1L;

		public CalendarType currentCalendarType; 
		
		public State() { init(); }
		
		public State(Date currentDate, List<Shift> shiftsList) { 
			super(currentDate, shiftsList);
			init();
		}
		
		/**
		 * Both constructors start from the initial calendar type in the calendar settings.
		 */
		private void init() {
			currentCalendarType = GlobalSettings.getInstance().
					getShiftsCalendarSettings().getInitialCalendarType();
		}
		
		@Override
		public void copy(ShiftsCalendarState otherState) {
			super.copy(otherState);
			// The cast requires otherState to be this State or a subclass.
			currentCalendarType = ((State)otherState).currentCalendarType;
		}
	}
}
