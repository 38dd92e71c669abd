/*
 * Shows the actions available for one day's DayShiftResult as a list grouped under header rows.
 * alterViews and refreshActions both store or read the result in state, then set the header date
 * and rebuild the rows; each section builder asks the result which operations apply and adds its
 * header only when the section has entries. Each rebuild also replaces the DayShiftActionsHandler,
 * which receives row clicks and dialog results. Successful activity results with request code 8,
 * and refreshCalendarAfterDialog, ask the host to refresh and then reset notifications.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.calendar.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.notification.ShiftsNotificationManager;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers.DayShiftAction;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers.DayShiftActionsFragment;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.handlers.DayShiftActionsHandler;
import dramedor.apps.ui.adapters.BaseHeaderListAdapter;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseListFragment;
import dramedor.apps.ui.fragment.state.ListFragmentState;
import dramedor.model.business.date.Date;
import dramedor.model.business.description.ItemColorsDescription;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class ShiftsCalendarDayActionsFragment extends BaseListFragment<ShiftsCalendarDayActionHandler, ShiftsCalendarDayActionsFragment.State,
	ItemColorsDescription<DayShiftAction>> implements DayShiftActionsFragment {

    private TextView dayActionsHeaderTV;
    private DayShiftActionsHandler dayShiftActionsHandler;

    /**
     * Saved fragment state; the day result here is the single source both the header and the
     * action rows are built from.
     */
    static class State extends ListFragmentState {
	private static final long serialVersionUID = 1L;

	public DayShiftResult dayShiftResult;
    }

    public ShiftsCalendarDayActionsFragment() {
	state = new State();
    }

    public ShiftsCalendarDayActionsFragment(State fragmentState) {
	super(fragmentState);
    }

    @Override
    protected void referenceViews(View rootView, Bundle savedInstanceState) {
	super.referenceViews(rootView, savedInstanceState);
	dayActionsHeaderTV = (TextView) rootView.findViewById(R.id.dayActionsHeaderTV);
    }

    @Override
    protected DayActionsAdapter createListAdapter() {
	return new DayActionsAdapter(parentActivity);
    }

    @Override
    protected int getLayoutXml() {
	return R.layout.fragments_calendar_day_actions;
    }

    @Override
    protected void alterViews() {
	// The empty-list message matters whenever the day result is null, since the rebuild then
	// passes an empty list.
	setEmptyListShortMessage(R.string.day_actions_no_actions);

	super.alterViews();

	// Both steps read state.dayShiftResult, so a result already held in state is shown without a
	// call to refreshActions.
	setHeaderDate();
	createDayActionsItems();
    }

    @Override
    protected void onListItemClicked(AdapterView<?> parent, View view, int position, long id) {
	// Header rows carry a null action, so clicking one passes null as the action to the handler.
	ItemColorsDescription<DayShiftAction> itemColorsDescription = (ItemColorsDescription<DayShiftAction>) getItemAtPosition(position);

	// The handler is null whenever there is no day result, so clicks are dropped in that case.
	if (dayShiftActionsHandler != null) {
	    dayShiftActionsHandler.onDayActionSelected(itemColorsDescription.item, state.dayShiftResult);
	}
    }

    public void refreshActions(Date date, DayShiftResult dayShiftResult) {
	// Stored before the two rebuild calls because both read the result from state, not from the
	// arguments.
	state.dayShiftResult = dayShiftResult;
	setHeaderDate();
	createDayActionsItems();
    }

    private void setHeaderDate() {
	// With no result the header text is left as it was.
	if (state.dayShiftResult != null) {
	    Date date = state.dayShiftResult.getDate();
	    dayActionsHeaderTV.setText(date.toDayAndShortDateString());
	}
    }

    /**
     * Sections are added in a fixed order: details, shift events, extra shifts, standard shifts,
     * others. Example: if only canAddShiftEvents and canCopyMove are true, the rows are the
     * shift-events header, Create, the others header, Copy and Move, five in all.
     */
    private void createDayActionsItems() {
	List<ItemColorsDescription<DayShiftAction>> items = new ArrayList<ItemColorsDescription<DayShiftAction>>();

	if(state.dayShiftResult != null) {
	    addDetailOption(items);
	    addEventOptions(items);
	    addExtraShiftOptions(items);
	    addStandardShiftOptions(items);
	    addOtherOptions(items);

	    // request code for actions started from this fragment
	    dayShiftActionsHandler = new DayShiftActionsHandler(this, 8);
	
	} else {
	    // Without a result there is nothing to act on, so clicks and dialog results are ignored
	    // until the next rebuild.
	    dayShiftActionsHandler = null;
	}

	// Called even for an empty list, so the previous day's rows are cleared.
	notifyDataSetChanged(items);
    }

    private void addDetailOption(List<ItemColorsDescription<DayShiftAction>> items) {
	// Details is a single row with no section header of its own.
	if (state.dayShiftResult.canShowDetails()) {
	    items.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._details), R.drawable.ic_details, DayShiftAction.DETAILS));
	}
    }

    private void addEventOptions(List<ItemColorsDescription<DayShiftAction>> items) {
	// Rows are collected separately so the section header is added only when at least one row
	// qualifies.
	List<ItemColorsDescription<DayShiftAction>> eventItems = new ArrayList<ItemColorsDescription<DayShiftAction>>();
	if (state.dayShiftResult.canAddShiftEvents()) {
	    eventItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._create), R.drawable.ic_add, DayShiftAction.CREATE_SHIFT_EVENT));
	}
	if (state.dayShiftResult.hasShiftEvents()) {
	    // Edit and delete always appear together, whenever the day has shift events.
	    eventItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._edit), R.drawable.ic_edit, DayShiftAction.EDIT_SHIFT_EVENT));
	    eventItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._delete), R.drawable.ic_delete, DayShiftAction.DELETE_SHIFT_EVENT));
	}

	if (eventItems.size() > 0) {
	    // Header row: isHeader true, icon -1 and no action; the adapter renders it with the header
	    // layout.
	    items.add(new ItemColorsDescription<DayShiftAction>(true, getString(R.string._shift_events), -1, null));
	    items.addAll(eventItems);
	}
    }

    private void addExtraShiftOptions(List<ItemColorsDescription<DayShiftAction>> items) {
	List<ItemColorsDescription<DayShiftAction>> extraShiftItems = new ArrayList<ItemColorsDescription<DayShiftAction>>();

	if (state.dayShiftResult.canAddExtraShift()) {
	    extraShiftItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._create), R.drawable.ic_add, DayShiftAction.CREATE_EXTRA_SHIFT));
	}
	if (state.dayShiftResult.hasExtraShift()) {
	    // Like the event section, edit and delete come as a pair whenever an extra shift exists.
	    extraShiftItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._edit), R.drawable.ic_edit, DayShiftAction.EDIT_EXTRA_SHIFT));
	    extraShiftItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._delete), R.drawable.ic_delete, DayShiftAction.DELETE_EXTRA_SHIFT));
	}

	if (extraShiftItems.size() > 0) {
	    items.add(new ItemColorsDescription<DayShiftAction>(true, getString(R.string._extraShifts), -1, null));
	    items.addAll(extraShiftItems);
	}
    }

    private void addStandardShiftOptions(List<ItemColorsDescription<DayShiftAction>> items) {
	List<ItemColorsDescription<DayShiftAction>> standardShiftItems = new ArrayList<ItemColorsDescription<DayShiftAction>>();

	// The three standard-shift checks are independent, so this section holds from zero to three
	// rows.
	if (state.dayShiftResult.canChangeStandardShiftProperties()) {
	    standardShiftItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string.changed_standard_shift_title), R.drawable.ic_edit, DayShiftAction.CHANGE_STANDARD_SHIFT));
	}
	if (state.dayShiftResult.canRestoreStandardShift()) {
	    standardShiftItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._restore), R.drawable.ic_restore, DayShiftAction.RESTORE_STANDARD_SHIFT));
	}
	if (state.dayShiftResult.canRemoveStandardShift()) {
	    standardShiftItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._remove), R.drawable.ic_delete, DayShiftAction.REMOVE_STANDARD_SHIFT));
	}

	if (standardShiftItems.size() > 0) {
	    items.add(new ItemColorsDescription<DayShiftAction>(true, getString(R.string._standardShifts), -1, null));
	    items.addAll(standardShiftItems);
	}
    }

    private void addOtherOptions(List<ItemColorsDescription<DayShiftAction>> items) {
	List<ItemColorsDescription<DayShiftAction>> otherItems = new ArrayList<ItemColorsDescription<DayShiftAction>>();

	if (state.dayShiftResult.canCopyMove()) {
	    // Copy and move are offered together under the one canCopyMove check.
	    otherItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._copy), R.drawable.ic_copy, DayShiftAction.COPY_TO_DATE));
	    otherItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._move), R.drawable.ic_move, DayShiftAction.MOVE_TO_DATE));
	}
	if (state.dayShiftResult.canRemoveAll()) {
	    otherItems.add(new ItemColorsDescription<DayShiftAction>(false, getString(R.string._removeAll), R.drawable.ic_delete, DayShiftAction.REMOVE_ALL));
	}

	if (otherItems.size() > 0) {
	    items.add(new ItemColorsDescription<DayShiftAction>(true, getString(R.string._others), -1, null));
	    items.addAll(otherItems);
	}
    }

    /**
     * Uses one layout for header rows and another for action rows, chosen by the base adapter;
     * only modifyView is specific to this list.
     */
    private class DayActionsAdapter extends BaseHeaderListAdapter<ItemColorsDescription<DayShiftAction>, DayShiftAction> {

	public DayActionsAdapter(Context context) {
	    super(context, new ArrayList<ItemColorsDescription<DayShiftAction>>());
	}

	@Override
	protected int getHeaderLayoutXml() {
	    return R.layout.common_header_view;
	}

	@Override
	protected int getItemLayoutXml() {
	    return R.layout.fragments_calendar_day_action_item;
	}

	@Override
	protected void modifyView(View itemView, int position, ItemColorsDescription<DayShiftAction> item) {
	    if (item.isHeader) {
		// Relies on the root of the header layout being the TextView itself.
		TextView header = (TextView) itemView;
		header.setText(item.name);
	    } else {
		ImageView iconIV = (ImageView) itemView.findViewById(R.id.dayActionItemIconIV);
		TextView nameTV = (TextView) itemView.findViewById(R.id.dayActionItemTitleTV);

		nameTV.setText(item.name);
		// Only action rows reach this branch, so the -1 icon of header rows is never set as an
		// image.
		iconIV.setImageResource(item.iconId);
	    }
	}
    }

    @Override
    public void onDialogResult(BaseDialogFragment<?> dialog, int requestCode, DialogStyles.ResultCode resultCode) {
	// The base handling runs first; the result is then passed on so actions started through
	// dialogs receive their outcome.
	super.onDialogResult(dialog, requestCode, resultCode);

	if (dayShiftActionsHandler != null) {
	    dayShiftActionsHandler.onDialogResult(dialog, requestCode, resultCode);
	}
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	// Request code 8 matches the one given to DayShiftActionsHandler in createDayActionsItems;
	// other codes and cancelled activities cause no refresh.
	if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
	    handler.onRefreshCalendarAfterActivity();
		// Notifications are reset after the host refresh, here and in refreshCalendarAfterDialog
		// alike.
		ShiftsNotificationManager.resetNotifications(parentActivity);
		}
	}

    @Override
    protected boolean attachListenerToListView() {
	return true;
    }

	@Override
	public void refreshCalendarAfterDialog() {
		// Same refresh-then-reset pair as in onActivityResult, used when the action completed in a
		// dialog.
		handler.onRefreshCalendarAfterDialog();
		ShiftsNotificationManager.resetNotifications(parentActivity);
	}
}
