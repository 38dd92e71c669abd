/*
 * Second wizard step: a month calendar on which the user picks the target day. Each click stores
 * the date and its result in the shared state and highlights the cell. NEXT asks the handler to
 * perform the copy or move, but only if the wizard reports it can. PREVIOUS goes back to step 1.
 * The actions are placed by orientation as in step 1, and each month adapter that is created gets
 * the stored selection only when that selection falls in its month.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar.month.BaseShiftsMonthCalendarFragment;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.BaseShiftsCalendarAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.month.ShiftsMonthCalendarAdapter;
import dramedor.apps.shiftsmanager.ui.widgets.wizard.copymove.CopyMoveWizardActions;
import dramedor.apps.shiftsmanager.ui.widgets.wizard.copymove.CopyMoveWizardActions.OnActionSelectedListener;
import dramedor.apps.shiftsmanager.ui.widgets.wizard.copymove.CopyMoveWizardActions.WizardAction;
import dramedor.apps.ui.helpers.ContextUtils;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.copymove.CopyMoveWizard;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class ShiftsMonthCalendarPickerFragment extends BaseShiftsMonthCalendarFragment<ShiftsMonthCalendarPickerHandler, ShiftsCalendarWizardState> {

	private CopyMoveWizardActions copyMoveWizardActions;

	public ShiftsMonthCalendarPickerFragment() {
		state = new ShiftsCalendarWizardState();
	}

	public ShiftsMonthCalendarPickerFragment(ShiftsCalendarWizardState state) {
		super(state);
	}

	@Override
	protected void performInitialization() {
		setHasOptionsMenu(true);
		super.performInitialization();
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_calendar_month_picker;
	}

	@Override
	protected void referenceViews(View rootView, Bundle savedInstanceState) {
		super.referenceViews(rootView, savedInstanceState);
		copyMoveWizardActions = (CopyMoveWizardActions) rootView.findViewById(R.id.copyMoveWizardActions);
	}

	@Override
	protected void alterViews() {
		super.alterViews();

		if (ContextUtils.isInPortraitMode(parentActivity)) {
			initializeCopyMoveWizardActions();
		} else {
			copyMoveWizardActions.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
		super.onCreateMenu(menu, inflater, actionBar);

		if (ContextUtils.isInLandscapeMode(parentActivity)) {
			actionBar.setDisplayShowCustomEnabled(true);

			copyMoveWizardActions = (CopyMoveWizardActions) View.inflate(parentActivity, R.layout.include_copy_move_wizard_actions, null);
			copyMoveWizardActions.setBackgroundColor(Color.TRANSPARENT);
			initializeCopyMoveWizardActions();

			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.RIGHT;
			actionBar.setCustomView(copyMoveWizardActions, layoutParams);
		}
	}

	private void initializeCopyMoveWizardActions() {
		// The next button reads copy or move to match the wizard's mode.
		copyMoveWizardActions.setNextText(state.copyMoveWizard.isCopying() ? R.string._copy : R.string._move);
		copyMoveWizardActions.setOnActionSelectedListener(new OnActionSelectedListener() {
			@Override
			public void onActionSelected(WizardAction action) {
				if (action == WizardAction.NEXT) performOperation();
				else if (action == WizardAction.PREVIOUS) handler.onGotoStep1();
			}
		});
	}

	protected void performOperation() {
		// If the wizard cannot run yet, an error dialog asks the user to select a date and the
		// handler is not called.
		if (state.copyMoveWizard.canPerformOperation()) handler.onPerformOperation();
		else showErrorDialog(R.string.copymovewizard_selectDate);
	}

	@Override
	protected ShiftsMonthCalendarAdapter getCalendarAdapter(Date currentDate) {
		// This local variable refers to the same state object as the field.
		ShiftsCalendarWizardState state = this.state;
		ShiftsMonthCalendarPickerAdapter adapter = new ShiftsMonthCalendarPickerAdapter(parentActivity, state.copyMoveWizard, currentDate, this.state.selectedShifts);

		// The stored selection is passed on only when it falls within the month this adapter
		// shows; other months show no highlight.
		if (state.isSelectedDateInRange(currentDate)) {
			adapter.setSelectedDate(this.state.selectedDate);
		}
		return adapter;
	}

	@Override
	protected BaseShiftsCalendarAdapter.OnDayClickedListener getOnDayClickedListener() {
		return new ShiftDayClickListener();
	}

	/**
	 * Returns the result stored by the last day click, cast to the single-shift type.
	 */
	public DaySingleShiftResult getSelectedDayShiftResult() {
		return (DaySingleShiftResult) state.selectedDayShiftResult;
	}

	/*=========================*/
	/* Listeners Classes */
	/*=========================*/
	private class ShiftDayClickListener implements BaseShiftsCalendarAdapter.OnDayClickedListener {
		@Override
		public void onDaySelected(Date selectedDate, DayShiftResult dayShiftResult) {
			// The state is updated before the adapter and the handler, so the handler already sees
			// the new selection.
			state.selectedDate = selectedDate;
			state.selectedDayShiftResult = dayShiftResult;
			
			((ShiftsMonthCalendarPickerAdapter) getCurrentCalendarAdapter()).setSelectedDate(selectedDate);
			handler.onDateSelectedInMonth(selectedDate, dayShiftResult);
		}

		@Override
		public void onShowDayActions(Date selectedDate, DayShiftResult dayShiftResult) {
			// Forwarded to the handler unchanged, with no change to state.
			handler.onShowDayActions(selectedDate, dayShiftResult);
		}
	}

	/*=========================*/
	/* Static factory methods */
	/*=========================*/
	public static ShiftsMonthCalendarPickerFragment createInstance(ShiftsMonthCalendarPickerHandler handler, CopyMoveWizard copyMoveWizard) {
		// The state is built from the wizard and the handler is assigned directly on the new
		// fragment.
		ShiftsCalendarWizardState state = new ShiftsCalendarWizardState(copyMoveWizard);
		ShiftsMonthCalendarPickerFragment fragment = new ShiftsMonthCalendarPickerFragment(state);
		fragment.handler = handler;
		return fragment;
	}
}
