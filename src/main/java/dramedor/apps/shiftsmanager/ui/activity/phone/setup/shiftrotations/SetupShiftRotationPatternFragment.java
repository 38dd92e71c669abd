/*
 * Lets the user build and edit a shift rotation pattern, a list of entries each holding days at
 * work, days off and a shift type. The user can type a days string into an edit text and apply it,
 * or select list rows and use action-mode items to edit, delete or reorder them. The pattern
 * manager kept in State receives each edit; the adapter is then refreshed from its getList(), and
 * in several paths the edit text is rewritten from getDaysAsString(). The manager comes in through
 * createInstance or initiate, is loaded through the inner loader if not yet loaded, and is handed
 * back to the caller by saveValues.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftrotations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.shifttype.SetupShiftTypeActivity;
import dramedor.apps.shiftsmanager.ui.dialogs.rotations.RotationDaysDialogFragment;
import dramedor.apps.ui.adapters.AnimatedPositionsListAdapter;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles.ResultCode;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.handlers.ActionsListFragmentHandler;
import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.shifts.ShiftPay;
import dramedor.model.business.shifts.ShiftRotationPattern;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsPatternManager;
import dramedor.model.business.shifts.ShiftRotationsPatternManager.CreationError;
import dramedor.model.business.shifts.ShiftType;
import dramedor.model.loaders.UnstoppableLoader;

public class SetupShiftRotationPatternFragment extends BaseActionsListFragment<ActionsListFragmentHandler, SetupShiftRotationPatternFragment.State, ShiftRotationPattern, ShiftRotationsPatternManager> {

	/**
	 * Request codes that route results back: REQUEST_CLEANUP_ALL is the delete-selected
	 * confirmation, REQUEST_CHANGE_SHIFT_TYPE the shift type activity, and REQUEST_EDIT_DAYS the
	 * days dialog. They must stay distinct because onActivityResult and onDialogResult branch on
	 * them.
	 */
	private static final int REQUEST_CLEANUP_ALL = 8;
	private static final int REQUEST_CHANGE_SHIFT_TYPE = 6;
	private static final int REQUEST_EDIT_DAYS = 9;

	private ImageView applyRotationsIV;
	private ImageView deleteRotationsIV;
	private EditText rotationET;

	public SetupShiftRotationPatternFragment(State state) {
		super(state);
	}

	/**
	 * The manager stays null here until initiate assigns one, so initiate must run before any path
	 * that reads state.shiftRotationPatternManager.
	 */
	public SetupShiftRotationPatternFragment() {
		super();
		state = new State();
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_setup_shift_rotations_pattern;
	}

	@Override
	protected void referenceViews(View view, Bundle savedInstanceState) {
		super.referenceViews(view, savedInstanceState);
		applyRotationsIV = (ImageView) view.findViewById(R.id.shift_rotation_applyIV);
		deleteRotationsIV = (ImageView) view.findViewById(R.id.shift_rotation_deleteIV);
		rotationET = (EditText) view.findViewById(R.id.shiftRotationsEditText);
	}

	@Override
	protected void alterViews() {
		super.alterViews();
		setEmptyListLongMessage(R.string.shift_rotation_no_rotations);

		// Pressing Done on the keyboard applies the typed days string; returning false leaves the
		// event unconsumed so the framework's default Done handling still runs.
		rotationET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					onApplyRotations();
				}
				return false;
			}
		});

		applyRotationsIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden explicitly here because a click on the icon, unlike the
				// Done action, triggers no keyboard handling.
				hideSoftKeyboard();
				onApplyRotations();
			}
		});

		deleteRotationsIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDeleteRotations();
			}
		});

		setValuesIntoUI();
	}

	private void setValuesIntoUI() {
		updateRotationsText();
	}

	@Override
	protected BaseListAdapter<ShiftRotationPattern> createListAdapter() {
		return new ShiftRotationsPatternAdapter(parentActivity);
	}

	@Override
	protected void loadDataAsync() {
		loadAndDisplayData(new ShiftRotationPatternLoader(state.shiftRotationPatternManager));
	}

	/**
	 * The loader returns the same manager instance it was given, so storing it keeps State,
	 * adapter and edit text pointing at one object.
	 */
	@Override
	public void onLoadingSuccess(ShiftRotationsPatternManager data) {
		super.onLoadingSuccess(data);
		state.shiftRotationPatternManager = data;
		notifyDataSetChanged(data.getList());
		setValuesIntoUI();
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning true makes the menu visibility changes below take effect each time the action
		// bar is invalidated.
		super.onPrepareActionMode(mode, menu);
		MenuItem moveUpMenuItem = menu.findItem(R.id.moveUpMenuItem);
		MenuItem moveDownMenuItem = menu.findItem(R.id.moveDownMenuItem);
		setupMoveRotationButtons(moveUpMenuItem, moveDownMenuItem);
		return true;
	}

	@Override
	protected int getActionMenuResourceId() {
		return R.menu.menu_setup_shift_rotations_pattern_actions;
	}

	@Override
	protected boolean onActionItemClicked(int resId) {
		if (resId == R.id.editShiftTypeMenuItem) {
			onEditShiftTypes();
		} else if (resId == R.id.editDaysMenuItem) {
			onEditDays();
		} else if (resId == R.id.deleteMenuItem) {
			onDeleteSelectedShiftRotations();
		} else if (resId == R.id.moveUpMenuItem) {
			onMoveUpSelectedRotation();
		} else if (resId == R.id.moveDownMenuItem) {
			onMoveDownSelectedRotation();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Move items appear only when exactly one row is selected and it can move that way. With three
	 * rows, selecting row 0 shows only down, selecting row 2 shows only up, and selecting two rows
	 * hides both.
	 */
	private void setupMoveRotationButtons(MenuItem moveUpMenuItem, MenuItem moveDownMenuItem) {
		boolean isUpEnabled = false;
		boolean isDownEnabled = false;
		if (state.size() == 1) {
			Integer selectedPosition = state.getAt(0);
			isUpEnabled = selectedPosition != 0;
			isDownEnabled = selectedPosition != state.shiftRotationPatternManager.size() - 1;
		}
		moveUpMenuItem.setVisible(isUpEnabled);
		moveDownMenuItem.setVisible(isDownEnabled);
	}

	/**
	 * create parses the string into the manager and returns a CreationError; on OK the list is
	 * rebuilt and the selection dropped. Each listed error code shows its own message, and an
	 * error code not listed here shows nothing.
	 */
	protected void onApplyRotations() {
		String daysString = rotationET.getText().toString();
		CreationError creationError = state.shiftRotationPatternManager.create(daysString);
		if (creationError == CreationError.OK) {
			state.shiftRotationPatternManager.create(daysString);
			reloadShiftRotations();
		} else {
			if (creationError == CreationError.INCORRECT_ROTATION_DAYS_COUNT) {
				showErrorDialog(R.string.shift_rotation_error_odd_days_count);
			} else if (creationError == CreationError.INCORRECT_DAYS_ON_NUMBER_FORMAT) {
				showErrorDialog(R.string.shift_rotation_error_days_on_not_number);
			} else if (creationError == CreationError.INCORRECT_DAYS_OFF_NUMBER_FORMAT) {
				showErrorDialog(R.string.shift_rotation_error_days_off_not_number);
			} else if (creationError == CreationError.DAYS_AT_WORK_COUNT_IS_ZERO) {
				showErrorDialog(R.string.shift_rotation_error_days_on_equals_zero);
			} else if (creationError == CreationError.DAYS_AT_WORK_OVER_MAXIMUM) {
				showErrorDialog(R.string.shift_rotation_error_days_on_over_max);
			} else if (creationError == CreationError.DAYS_OFF_OVER_MAXIMUM) {
				showErrorDialog(R.string.shift_rotation_error_days_off_over_max);
			} else if (creationError == CreationError.SHIFT_ROTATION_NAME_IS_EMPTY) {
				showErrorDialog(R.string.shift_rotation_error_string_is_empty);
			}
		}
	}

	/**
	 * Selected positions refer to rows of the old list, so they are cleared and the action mode
	 * closed before the adapter receives the rebuilt list.
	 */
	protected void reloadShiftRotations() {
		state.clearSelectedPositions();
		finishActionMode();
		notifyDataSetChanged(state.shiftRotationPatternManager.getList());
	}

	/**
	 * Clears every entry at once with no confirmation, unlike deleting the selected rows.
	 */
	protected void onDeleteRotations() {
		state.shiftRotationPatternManager.clear();
		reloadShiftRotations();
	}

	/**
	 * Only the first selected entry's shift type seeds the editor, but the returned type is
	 * applied to all selected positions in onActivityResult.
	 */
	protected void onEditShiftTypes() {
		ShiftRotationPattern shiftRotationPattern = getFirstItem(state.getSelectedItemsPosition());
		Intent intent = SetupShiftTypeActivity.createSetupShiftTypeIntent(parentActivity, shiftRotationPattern.getShiftType(), true);
		startActivityForResult(intent, REQUEST_CHANGE_SHIFT_TYPE);
	}

	/**
	 * The days dialog starts from the first selected entry's values; onDialogResult applies the
	 * confirmed values to every selected position.
	 */
	protected void onEditDays() {
		ShiftRotationPattern shiftRotationPattern = getFirstItem(state.getSelectedItemsPosition());
		RotationDaysDialogFragment dialog = RotationDaysDialogFragment.editRotationDays(shiftRotationPattern.getDaysAtWork(), shiftRotationPattern.getDaysOff());
		showDialogForResult(dialog, REQUEST_EDIT_DAYS);
	}

	/**
	 * Deletion waits for the user's answer, which arrives in onDialogResult under
	 * REQUEST_CLEANUP_ALL.
	 */
	protected void onDeleteSelectedShiftRotations() {
		showChoiceDialog(REQUEST_CLEANUP_ALL, R.string.shift_rotation_question_delete_selected_rotation, R.string._delete, R.string._cancel);
	}

	/**
	 * moveUp reports whether the entry moved. If it did, the single selected position follows the
	 * row, e.g. 2 becomes 1, so the check mark stays on it. Invalidating the action bar reruns
	 * onPrepareActionMode so up/down visibility matches the new position, and the text is
	 * rewritten because the days order changed.
	 */
	protected void onMoveUpSelectedRotation() {
		Integer selectedPosition = state.getAt(0);
		if (state.shiftRotationPatternManager.moveUp(selectedPosition)) {
			Integer newPosition = selectedPosition - 1;
			state.set(0, newPosition);
			notifyDataSetChanged(state.shiftRotationPatternManager.getList());
			invalidateActionModeBar();
			setSelection(newPosition);
			updateRotationsText();
		}
	}

	/**
	 * Mirror of moving up: selected position 1 becomes 2, and the action bar and days text are
	 * refreshed the same way.
	 */
	protected void onMoveDownSelectedRotation() {
		Integer selectedPosition = state.getAt(0);
		if (state.shiftRotationPatternManager.moveDown(selectedPosition)) {
			Integer newPosition = selectedPosition + 1;
			state.set(0, newPosition);
			notifyDataSetChanged(state.shiftRotationPatternManager.getList());
			invalidateActionModeBar();
			setSelection(newPosition);
			updateRotationsText();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results with data are handled here; an OK result for any other request code goes
		// nowhere, while cancelled results or null data go to the superclass.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == REQUEST_CHANGE_SHIFT_TYPE) {
				ShiftType shiftType = SetupShiftTypeActivity.getResultShiftType(data);
				Long shiftTypeId = shiftType.getId();
				// The new type id goes to all selected positions; the selection and action mode
				// stay open afterwards.
				state.shiftRotationPatternManager.changeShiftTypesFor(state.getSelectedItemsPosition(), shiftTypeId);
				notifyDataSetChanged();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDialogResult(BaseDialogFragment<?> dialog, int requestCode, ResultCode result) {
		// Only positive answers change anything; other results leave the pattern untouched.
		if (result == ResultCode.RESULT_POSITIVE) {
			if (requestCode == REQUEST_CLEANUP_ALL) {
				// After removal the text is rewritten from the shrunk list, then
				// reloadShiftRotations drops the now stale selection and ends the action mode.
				state.shiftRotationPatternManager.remove(state.getSelectedItemsPosition());
				ToastHelper.showShortToast(parentActivity, R.string.gen_msg_removed);
				updateRotationsText();
				reloadShiftRotations();
			} else if (requestCode == REQUEST_EDIT_DAYS) {
				// The cast relies on REQUEST_EDIT_DAYS being used only with the
				// RotationDaysDialogFragment shown by onEditDays.
				RotationDaysDialogFragment daysDialog = (RotationDaysDialogFragment) dialog;
				int daysAtWork = daysDialog.getDaysAtWork();
				int daysOff = daysDialog.getDaysOff();
				state.shiftRotationPatternManager.setDaysForPatterns(daysAtWork, daysOff, state.getSelectedItemsPosition());
				rotationET.setText(state.shiftRotationPatternManager.getDaysAsString());
				notifyDataSetChanged();
			}
		}
	}

	private void updateRotationsText() {
		String daysAsString = state.shiftRotationPatternManager.getDaysAsString();
		rotationET.setText(daysAsString);
		// Placing the caret at the end lets the user keep typing after the existing text.
		rotationET.setSelection(daysAsString.length());
	}

	/**
	 * The result of the load arrives in onLoadingSuccess, which fills the list and the edit text.
	 */
	public void initiate(ShiftRotations shiftRotations) {
		state.shiftRotationPatternManager = shiftRotations.getShiftRotationsPatternManager();
		loadDataAsync();
	}

	/**
	 * Writes back the manager object that all edits in this fragment were made on.
	 */
	public void saveValues(ShiftRotations shiftRotations) {
		shiftRotations.setShiftRotationsPatternManager(state.shiftRotationPatternManager);
	}

	public static SetupShiftRotationPatternFragment createInstance(ActionsListFragmentHandler handler, ShiftRotations shiftRotations) {
		State state = new State(shiftRotations);
		SetupShiftRotationPatternFragment fragment = new SetupShiftRotationPatternFragment(state);
		// The handler is assigned directly on the new instance rather than passed through the
		// constructor.
		fragment.handler = handler;
		return fragment;
	}

	// ===================================================================================

	private class ShiftRotationsPatternAdapter extends AnimatedPositionsListAdapter<ShiftRotationPattern> {

		public ShiftRotationsPatternAdapter(Context context) {
			// Starts empty; rows arrive when notifyDataSetChanged is given the manager's list.
			super(context, new ArrayList<ShiftRotationPattern>());
		}

		@Override
		protected int getLayoutXml(ShiftRotationPattern data, int position) {
			return R.layout.listitem_shift_rotations_pattern;
		}

		@Override
		protected void modifyView(View view, int position, ShiftRotationPattern data) {
			ImageView checkedMarkIV = (ImageView) view.findViewById(R.id.checkedMarkIV);
			TextView daysTV = (TextView) view.findViewById(R.id.shiftRotationsDaysTV);
			View detailsHolder = view.findViewById(R.id.shiftTypeDetailsHolder);
			TextView nameTV = (TextView) view.findViewById(R.id.shiftTypeNameTV);
			TextView workTimeTV = (TextView) view.findViewById(R.id.shiftTypeWorkTimeTV);
			TextView hourlyRateTV = (TextView) view.findViewById(R.id.shiftTypeHourlyRateTV);

			// The row text is the at-work label, days at work, a comma, the off label, two spaces,
			// then days off.
			daysTV.setText(getString(R.string.shift_rotation_at_work) + " " + data.getDaysAtWork() + ", " + getString(R.string.shift_rotation_off) + "  " + data.getDaysOff());

			ShiftType shiftType = data.getShiftType();
			// Name, times, rate and colours all come from the entry's shift type, so the row
			// mirrors that type's own styling.
			ShiftPay pay = shiftType.getShiftPay();

			nameTV.setText(shiftType.getName());
			workTimeTV.setText(pay.toStartFinishTimeString());
			hourlyRateTV.setText(pay.getFormattedPayRateWithCurrency());
			detailsHolder.setBackgroundColor(shiftType.getBackgroundColor());
			nameTV.setTextColor(shiftType.getTextColor());
			workTimeTV.setTextColor(shiftType.getTextColor());
			hourlyRateTV.setTextColor(shiftType.getTextColor());

			// The check mark reflects whether State holds this position, so it follows selection
			// changes after each adapter refresh.
			updateSelectionImage(checkedMarkIV, position, state.contains(position));
		}

		@Override
		protected int getSelectedImageResId(int position) {
			// The same icon is used for every position; only selection decides which of the two
			// images shows.
			return R.drawable.ic_checked_mark;
		}

		@Override
		protected int getUnselectedImageResId(int position) {
			return R.drawable.ic_shift_rotation;
		}
	}

	// ===================================================================================

	private class ShiftRotationPatternLoader extends UnstoppableLoader<ShiftRotationsPatternManager> {

		private ShiftRotationsPatternManager shiftRotationPatternManager;

		public ShiftRotationPatternLoader(ShiftRotationsPatternManager shiftRotationPatternManager) {
			this.shiftRotationPatternManager = shiftRotationPatternManager;
		}

		@Override
		public ShiftRotationsPatternManager load() throws Exception {
			// Loading happens only once per manager; later calls return the already loaded
			// instance untouched.
			if (!shiftRotationPatternManager.isLoaded()) {
				shiftRotationPatternManager.load();
			}
			return shiftRotationPatternManager;
		}
	}

	// ===================================================================================

	static class State extends ActionsListFragmentState {

		/**
		 * State is serializable, so the manager it holds travels with it when the fragment state
		 * is saved.
		 */
		private static final long serialVersionUID = 1L;

		public ShiftRotationsPatternManager shiftRotationPatternManager;

		public State(ShiftRotations shiftRotations) {
			super();
			// Shares the ShiftRotations object's manager instance, so edits here act on that same
			// object.
			shiftRotationPatternManager = shiftRotations.getShiftRotationsPatternManager();
		}

		public State() {
			shiftRotationPatternManager = null;
		}
	}

}
