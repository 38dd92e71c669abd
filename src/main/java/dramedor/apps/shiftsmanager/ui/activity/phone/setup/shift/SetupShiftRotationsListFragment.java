/*
 * Lists the shift rotations of one Shift's ShiftRotationsManager and lets the user add, edit and
 * delete them. ShiftRotationsLoader runs the load off the UI thread, and each result replaces the
 * state's manager and refreshes the adapter. Add and edit are passed to the handler, which opens
 * the rotation editor and later calls addShiftRotations or updateShiftRotations; deletion is
 * confirmed by a dialog. Each change clears the selection, ends action mode and reloads. The
 * state's selected positions decide both whether the edit item is visible and each row's check
 * mark.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shift;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupAsyncListState;
import dramedor.apps.ui.adapters.AnimatedPositionsListAdapter;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsManager;
import dramedor.model.loaders.UnstoppableLoader;

/**
 * <p>Fragment that is responsible for operating with ShiftRotations object.
 * 
 */
public class SetupShiftRotationsListFragment
		extends BaseActionsListFragment<SetupShiftRotationsListHandler, BaseSetupAsyncListState<ShiftRotationsManager>, ShiftRotations, ShiftRotationsManager> {
	
	public SetupShiftRotationsListFragment() {
		super();
		// The no-argument constructor leaves the manager null until initiate or createInstance
		// supplies one.
		state = new BaseSetupAsyncListState<ShiftRotationsManager>();
	}

	public SetupShiftRotationsListFragment(BaseSetupAsyncListState<ShiftRotationsManager> state){
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_setup_shift_rotations;
	}

	@Override
	protected void alterViews() {
		super.alterViews();
		setEmptyListShortMessage(R.string.shift_no_shift_rotations_created);
	}

	@Override
	protected BaseListAdapter<ShiftRotations> createListAdapter() {
		return new ShiftRotationsAdapter(parentActivity);
	}

	@Override
	protected void performInitialization() {
		super.performInitialization();
		// Needed so this fragment can add its Add item to the options menu.
		setHasOptionsMenu(true);
	}


	//region Option Menu
	//*****************************************************************************************************************
	@Override
	protected void onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
		super.onCreateMenu(menu, inflater, actionBar);
		// The Add item is inflated only while the handler reports the rotations page as current.
		// The parent invalidates the menu on each page change, so this test runs again.
		if (handler.canShowMenu()) {
			inflater.inflate(R.menu.menu_setup_shift_rotations_list, menu);
		}
	}

	@Override
	protected boolean onMenuItemSelected(MenuItem item, int itemId) {
		boolean handled;

		if (itemId == R.id.addMenuItem) {
			onAddShiftRotations();
			handled = true;
		}
		else {
			handled = super.onMenuItemSelected(item, itemId);
		}

		return handled;
	}

	//endregion

	//region AsyncList methods
	//*****************************************************************************************************************

	@Override
	protected void loadDataAsync() {
		// The loader receives the current manager; onLoadingSuccess stores whatever manager it
		// returns.
		loadAndDisplayData(new ShiftRotationsLoader(state.stateObject));
	}

	@Override
	public void onLoadingSuccess(ShiftRotationsManager result) {
		super.onLoadingSuccess(result);
		state.stateObject = result;
		notifyDataSetChanged(state.stateObject.getList());
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		super.onPrepareActionMode(mode, menu);

		// Edit applies to a single rotation: with 1 selected it is shown, with 2 or more it is
		// hidden. Delete stays available for any selection.
		int selectedCount = state.size();
		MenuItem editMenuItem = menu.findItem(R.id.editMenuItem);
		editMenuItem.setVisible(selectedCount == 1);

		return true;
	}

	@Override
	protected int getActionMenuResourceId() {
		return R.menu.menu_setup_shift_rotations_list_actions;
	}

	@Override
	protected boolean onActionItemClicked(int menuItemId) {
		boolean handled;

		if (menuItemId == R.id.editMenuItem) {
			onEditShiftRotations();
			handled = true;
		}
		else if (menuItemId == R.id.deleteMenuItem) {
			onDeleteShiftRotations();
			handled = true;
		}
		else {
			handled = false;
		}

		return handled;
	}

	//endregion

	//region Data processing
	//*****************************************************************************************************************

	private void onAddShiftRotations() {
		// The new rotation carries the manager's shift id but is not in the list until the editor
		// returns it through addShiftRotations.
		ShiftRotations shiftRotations = new ShiftRotations(state.stateObject.getShiftId());
		handler.onAddNewShiftRotations(shiftRotations);
	}

	private void onEditShiftRotations() {
		// Uses the first selected position; since Edit is visible only for a single selection,
		// that is the chosen row.
		ShiftRotations shiftRotations = getFirstItem(state.getSelectedItemsPosition());
		handler.onEditShiftRotations(shiftRotations);
	}

	private void onDeleteShiftRotations() {
		// request code 7: delete selected shift rotations
		showChoiceDialog(7, R.string.shift_rotations_msg_delete,
				R.string._delete, R.string._cancel);
	}

	@Override
	public void onDialogResult(BaseDialogFragment<?> fragment, int requestCode, DialogStyles.ResultCode result) {
		super.onDialogResult(fragment, requestCode, result);

		// Only a positive answer to request 7 deletes, removing all selected positions in one call
		// before reloading.
		if (result == DialogStyles.ResultCode.RESULT_POSITIVE &&
				requestCode == 7) {

			state.stateObject.remove(state.getSelectedItemsPosition());
			ToastHelper.showShortToast(parentActivity, R.string.gen_msg_deleted);
			reloadRotationsList();
		}
	}

	public void addShiftRotations(ShiftRotations shiftRotations) {
		state.stateObject.add(shiftRotations);
		reloadRotationsList();
	}

	public void updateShiftRotations(ShiftRotations shiftRotations) {
		// The rotation replaces the item at the first selected position, the one chosen when
		// editing began, so the selection must still be held when the result arrives.
		int itemPositionToUpdate = state.getAt(0);
		state.stateObject.update(itemPositionToUpdate, shiftRotations);

		reloadRotationsList();
	}

	private void reloadRotationsList() {
		// The selection is cleared and action mode ended before reloading, so stale positions do
		// not survive into the new list.
		state.clearSelectedPositions();
		finishActionMode();
		loadDataAsync();
	}

	//endregion

	public void initiate(Shift shift) {
		// The Shift's own manager object is used, so add, update and remove change it in place;
		// saveValues then sets the current manager back on the Shift.
		state.stateObject = shift.getShiftRotationsManager();
		loadDataAsync();
	}

	public void saveValues(Shift shift) {
		shift.setShiftRotationsManager(state.stateObject);
	}

	//region Creation methods
	//*****************************************************************************************************************

	public static SetupShiftRotationsListFragment createInstance(SetupShiftRotationsListHandler handler, Shift shift) {
		BaseSetupAsyncListState<ShiftRotationsManager> state
				= new BaseSetupAsyncListState<ShiftRotationsManager>(shift.getShiftRotationsManager());
		SetupShiftRotationsListFragment shiftRotationsListFragment = new SetupShiftRotationsListFragment(state);
		shiftRotationsListFragment.handler = handler;
		return shiftRotationsListFragment;
	}

	//endregion

	//region Additional classes
	//*****************************************************************************************************************

	private class ShiftRotationsLoader extends UnstoppableLoader<ShiftRotationsManager> {
		private ShiftRotationsManager shiftRotationsManager;

		public ShiftRotationsLoader(ShiftRotationsManager shiftRotationsManager) {
			this.shiftRotationsManager = shiftRotationsManager;
		}

		@Override
		public ShiftRotationsManager load() throws Exception {
			// A manager that is already loaded is returned as is, so reloads after an add, update
			// or delete show the in-memory list instead of reading it again.
			if (!shiftRotationsManager.isLoaded()) {
				shiftRotationsManager.load();
			}
			return shiftRotationsManager;
		}
	}

	private class ShiftRotationsAdapter extends AnimatedPositionsListAdapter<ShiftRotations> {
		public ShiftRotationsAdapter(Context context) {
			// Starts empty; rows come from notifyDataSetChanged after each load.
			super(context, new ArrayList<ShiftRotations>());
		}

		@Override
		protected int getLayoutXml(ShiftRotations item, int pos) {
			return R.layout.listitem_shift_rotations;
		}

		@Override
		protected void modifyView(View itemView, int pos, ShiftRotations item) {
			ImageView checkedIV = (ImageView) itemView.findViewById(R.id.checkedMarkIV);
			TextView descriptionTV = (TextView) itemView.findViewById(R.id.shiftRotationsDescriptionTV);
			TextView validFromTV = (TextView) itemView.findViewById(R.id.shiftRotationsValidFromTV);
			TextView validTillTV = (TextView) itemView.findViewById(R.id.shiftRotationsValidTillTV);
			TextView nextShiftReminderTV = (TextView) itemView.findViewById(R.id.nextShiftReminderTV);
			TextView patternTV = (TextView) itemView.findViewById(R.id.patternTV);

			descriptionTV.setText(item.getDescription());
			validFromTV.setText(formatDate(item.getValidFrom()));
			validTillTV.setText(formatDate(item.getValidTill()));
			nextShiftReminderTV.setText(item.isNextShiftReminderActive() ? R.string._yes : R.string._no);
			patternTV.setText(item.getShiftRotationsPatternManager().getDaysAsString());

			// A row shows the check mark when its position is in the state's selection, and the
			// rotation icon otherwise.
			updateSelectionImage(checkedIV, pos, SetupShiftRotationsListFragment.this.state.contains(pos));
		}

		@Override
		protected int getSelectedImageResId(int pos) {
			return R.drawable.ic_checked_mark;
		}

		@Override
		protected int getUnselectedImageResId(int pos) {
			return R.drawable.ic_shift_rotation;
		}

		private String formatDate(Date date) {
			// A missing date, such as an open-ended validity, is shown as the no-date text instead
			// of a formatted date.
			String dateFormatted = date == null ? getString(R.string._noDateSet)
					: date.toShortDateString();
			return dateFormatted;
		}
	}

	//endregion
}
