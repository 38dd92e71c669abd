/*
 * Lists the wizard's source day result as section headers and selectable entries, lets the user
 * toggle entries, and on NEXT builds a draft result from the chosen entries and passes it to the
 * handler. The selection is stored as list positions in the shared CopyMoveWizardState, so the
 * loader's item order must match the positions that state holds. In portrait the wizard actions
 * come from the layout. In landscape the layout copy is hidden and an inflated copy is placed in
 * the action bar's custom view.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails.DayShiftResultAdapter;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails.DayShiftResultDetail;
import dramedor.apps.shiftsmanager.ui.activity.phone.common.daydetails.BaseDayShiftResultDetailsFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.CopyMoveWizardState;
import dramedor.apps.shiftsmanager.ui.widgets.wizard.copymove.CopyMoveWizardActions;
import dramedor.apps.shiftsmanager.ui.widgets.wizard.copymove.CopyMoveWizardActions.OnActionSelectedListener;
import dramedor.apps.shiftsmanager.ui.widgets.wizard.copymove.CopyMoveWizardActions.WizardAction;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.adapters.CheckedMarkAnimator;
import dramedor.apps.ui.helpers.ContextUtils;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.copymove.CopyMoveWizard;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.loaders.UnstoppableLoader;

public class DayShiftResultItemsPickerFragment extends BaseDayShiftResultDetailsFragment<DayShiftResultItemsPickerHandler, CopyMoveWizardState> {

	private CopyMoveWizardActions copyMoveWizardActions;
	private DayShiftResultItemAdapter adapter;

	public DayShiftResultItemsPickerFragment() {
		// Used when no state is passed in; createInstance uses the other constructor, which takes
		// a state built from the wizard.
		state = new CopyMoveWizardState();
	}

	public DayShiftResultItemsPickerFragment(CopyMoveWizardState state) {
		super(state);
	}

	@Override
	protected void performInitialization() {
		// The options menu is switched on before base initialization so that onCreateMenu runs,
		// which landscape needs to put the actions in the action bar.
		setHasOptionsMenu(true);
		super.performInitialization();
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_day_shift_result_details_picker;
	}

	@Override
	protected void referenceViews(View rootView, Bundle savedInstanceState) {
		super.referenceViews(rootView, savedInstanceState);
		hideListViewDivider();
		copyMoveWizardActions = (CopyMoveWizardActions) rootView.findViewById(R.id.copyMoveWizardActions);
	}

	@Override
	protected void alterViews() {
		super.alterViews();

		// In landscape the layout widget is hidden, because onCreateMenu places its own inflated
		// copy in the action bar.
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

			// Inflated with no parent so it can be handed to setCustomView; the field is
			// reassigned, so the listener set next is attached to this copy.
			copyMoveWizardActions = (CopyMoveWizardActions) View.inflate(parentActivity, R.layout.include_copy_move_wizard_actions, null);
			copyMoveWizardActions.setBackgroundColor(Color.TRANSPARENT);
			initializeCopyMoveWizardActions();

			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.RIGHT;
			actionBar.setCustomView(copyMoveWizardActions, layoutParams);
		}
	}

	private void initializeCopyMoveWizardActions() {
		// Step 1 is the first step, so there is no previous action to offer.
		copyMoveWizardActions.hidePreviousAction();
		copyMoveWizardActions.setOnActionSelectedListener(new OnActionSelectedListener() {
			@Override
			public void onActionSelected(WizardAction action) {
				// Only NEXT is handled here; any other action is ignored.
				if (action == WizardAction.NEXT) gotoStep2();
			}
		});
	}

	private void gotoStep2() {
		// With nothing selected the user gets an error dialog and the handler is not called.
		if (state.size() == 0) {
			showErrorDialog(R.string.copymovewizard_selectItemsToContinue);

		} else {
			DaySingleShiftResult sourceDayShiftResult = state.copyMoveWizard.getSourceDayShiftResult();
			// Positions come from the state and are mapped back to the loaded items, so they rely
			// on the list order the loader produced.
			ArrayList<DayShiftResultDetail> selectedItems = getItemsAtPositions(state.getSelectedItemsPosition());
			DaySingleShiftResult draftResult = sourceDayShiftResult.create();

			// Each selected entry's item is applied to the draft one by one; with two entries
			// selected, two calls are made on the same draft.
			for (DayShiftResultDetail item : selectedItems) {
				draftResult.setShiftTypeWhenCopyingMoving(item.item);
			}

			handler.onGotoStep2(draftResult);
		}
	}

	@Override
	protected void onListItemClicked(AdapterView<?> parent, View itemClicked, int position, long rowId) {
		// Toggles the position in the state, then refreshes only that row so modifyView can
		// animate its mark.
		state.addOrRemove(position);
		updateItemViewAtPosition(position);
	}

	@Override
	protected BaseListAdapter<DayShiftResultDetail> createListAdapter() {
		adapter = new DayShiftResultItemAdapter(parentActivity);
		return adapter;
	}

	@Override
	protected void loadDataAsync() {
		// The loader reads the day result stored in the state when this is called.
		loadAndDisplayData(new DayShiftResultLoader(parentActivity, state.dayShiftResult));
	}

	/**
	 * Builds a flat list in which each section starts with a header detail followed by its
	 * entries.
	 */
	private static class DayShiftResultLoader extends UnstoppableLoader<List<DayShiftResultDetail>> {
		private Resources res;
		private DaySingleShiftResult dayShiftResult;

		private DayShiftResultLoader(Context context, DaySingleShiftResult dayShiftResult) {
			this.dayShiftResult = dayShiftResult;
			res = context.getResources();
		}

		@Override
		public List<DayShiftResultDetail> load() throws Exception {
			ArrayList<DayShiftResultDetail> items = new ArrayList<DayShiftResultDetail>();

			// A null day result gives an empty list rather than an error.
			if (dayShiftResult != null) {
				// Extra info takes precedence: an extra shift is listed instead of a changed
				// standard shift, and the plain standard shift appears only when there is no extra
				// info and it was not removed. For example, a day with both an extra shift and a
				// changed standard shift lists only the extra shift.
				if (dayShiftResult.hasExtraInfo()) {
					if (dayShiftResult.hasExtraShift()) addExtraShiftInfo(items);
					else if (dayShiftResult.hasChangedStandardShift()) addChangedStandardShiftInfo(items);

				} else if (dayShiftResult.hasStandardShift() && !dayShiftResult.hasRemovedStandardShift()) {
					addStandardShiftInfo(items);
				}

				// Shift events are appended after whichever shift section was chosen, or on their
				// own if none was.
				if (dayShiftResult.hasShiftEvents()) addShiftEventsInfo(items);
			}
			return items;
		}

		private void addStandardShiftInfo(List<DayShiftResultDetail> items) {
			items.add(new DayShiftResultDetail(res.getString(R.string._standardShift)));
			items.add(new DayShiftResultDetail(dayShiftResult.getStandardShift().shiftType));
		}

		private void addExtraShiftInfo(List<DayShiftResultDetail> items) {
			items.add(new DayShiftResultDetail(res.getString(R.string._extraShift)));
			items.add(new DayShiftResultDetail(dayShiftResult.getExtraShift()));
		}

		private void addChangedStandardShiftInfo(List<DayShiftResultDetail> items) {
			items.add(new DayShiftResultDetail(res.getString(R.string._changedStandardShift)));
			items.add(new DayShiftResultDetail(dayShiftResult.getChangedStandardShift()));
		}

		private void addShiftEventsInfo(List<DayShiftResultDetail> items) {
			items.add(new DayShiftResultDetail(res.getString(R.string._shift_events)));
			for (ShiftEvent shiftEvent : dayShiftResult.getShiftEvents()) {
				items.add(new DayShiftResultDetail(shiftEvent));
			}
		}
	}

	private class DayShiftResultItemAdapter extends DayShiftResultAdapter {
		public DayShiftResultItemAdapter(Context context) {
			super(context);
		}
		@Override
		protected int getItemLayoutXml() {
			return R.layout.listitem_copymove_day_shift_result_item;
		}
		@Override
		public boolean isEnabled(int position) {
			// Header rows report disabled so the list does not treat them as selectable.
			DayShiftResultDetail item = DayShiftResultItemsPickerFragment.this.getItemAtPosition(position);
			return !item.isHeader;
		}

		@Override
		protected void modifyView(View view, int position, DayShiftResultDetail item) {
			super.modifyView(view, position, item);
			
			// Headers get no check mark; only entry rows show selection.
			if (!item.isHeader) {
				ImageView checkedMarkIV = (ImageView) view.findViewById(R.id.checkedMarkIV);
				boolean isSelected = DayShiftResultItemsPickerFragment.this.state.contains(position);
				int selectedImageResId = getSelectionImageResId(isSelected);
				// When the base adapter flags this position, the flag is cleared and the mark
				// animates from the opposite image to the current one. For example, a row that was
				// just selected animates from the shift-types icon to the check mark. Otherwise
				// the image is set directly.
				if (positionNeedsUpdate(position)) {
					resetPositionNeedsUpdate();
					int deselectedImageResId = getSelectionImageResId(!isSelected);
					new CheckedMarkAnimator(checkedMarkIV, deselectedImageResId, selectedImageResId).perform();
				} else {
					checkedMarkIV.setImageResource(selectedImageResId);
				}
			}
		}

		private int getSelectionImageResId(boolean isSelected) {
			return isSelected ? R.drawable.ic_checked_mark : R.drawable.ic_ab_shift_types;
		}

		/**
		 * Returning false makes the list ask isEnabled for each row, which is how the headers stay
		 * unselectable.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
	}

	/*=========================*/
	/* Static factory methods */
	/*=========================*/
	public static DayShiftResultItemsPickerFragment createInstance(DayShiftResultItemsPickerHandler handler, CopyMoveWizard copyMoveWizard) {
		// The state is built from the wizard and the handler is assigned directly on the new
		// fragment.
		CopyMoveWizardState state = new CopyMoveWizardState(copyMoveWizard);
		DayShiftResultItemsPickerFragment fragment = new DayShiftResultItemsPickerFragment(state);
		fragment.handler = handler;
		return fragment;
	}
}
