/*
 * Creates or renames a ShiftEventInfo through a single name field. The state holds the
 * ShiftEventInfo, whose name fills the field and whose isNew result picks the new or edit title.
 * Saving writes the typed name, asks the object for its saving errors, and either saves and closes
 * or shows an inline message and stays open. getShiftEventInfo returns the same object the state
 * holds, so after a save the caller sees the stored name.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.shifteventinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.EnumSet;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.StandardDialogFragment;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftEventType;

public class SetupShiftEventInfoDialog extends StandardDialogFragment<SetupShiftEventInfoState>
{
	private EditText shiftEventInfoNameET;
	private TextView nameErrorTV;

	@SuppressWarnings("UnusedDeclaration")
	public SetupShiftEventInfoDialog()
	{
	}

	public SetupShiftEventInfoDialog(SetupShiftEventInfoState state)
	{
		super(state);
	}

	@Override
	protected int getContentLayoutXml()
	{
		return R.layout.dialog_shift_event_info;
	}

	@Override
	protected void referenceContentViews(View contentView)
	{
		shiftEventInfoNameET = (EditText) contentView.findViewById(R.id.shiftEventInfoNameET);
		nameErrorTV = (TextView) contentView.findViewById(R.id.nameErrorTV);
	}

	@Override
	protected void alterContentViews()
	{
		// In the add case this fills the field with the empty name given at creation.
		shiftEventInfoNameET.setText(state.shiftEventInfo.getName());
	}

	@Override
	protected String getFragmentTag()
	{
		return SetupShiftEventInfoDialog.class.getName();
	}

	@Override
	protected DialogStyles.DialogTitleStyle getTitleStyle()
	{
		return DialogStyles.DialogTitleStyle.Title;
	}

	@Override
	protected Integer getTitleTextId()
	{
		return state.shiftEventInfo.isNew() ? R.string.shift_event_info_title_new : R.string.shift_event_info_title_edit;
	}

	@Override
	protected Integer getTitleIconId()
	{
		return R.drawable.ic_ab_calendar;
	}

	@Override
	protected DialogStyles.DialogFooterStyle getFooterStyle()
	{
		return DialogStyles.DialogFooterStyle.TwoButtons;
	}

	@Override
	protected Integer getPositiveButtonTextId()
	{
		return R.string._save;
	}

	@Override
	protected Integer getNegativeButtonTextId()
	{
		return R.string._cancel;
	}

	@Override
	protected boolean onPositiveButtonClicked()
	{
		String shiftEventName = shiftEventInfoNameET.getText().toString();
		// The typed name goes into the state for validation. A failed check puts the earlier name
		// back on the shared ShiftEventInfo.
		String earlierName = state.shiftEventInfo.getName();
		state.shiftEventInfo.setName(shiftEventName);

		boolean canClose;
		// An empty set means the name passed every check.
		EnumSet<ShiftEventInfo.SavingErrors> validationResult = state.shiftEventInfo.resolveSavingErrors();
		if (validationResult.isEmpty())
		{
			// Clears any message left from an earlier failed attempt before closing.
			nameErrorTV.setVisibility(View.GONE);
			// Saved before the base close runs, so the object is stored by the time the dialog
			// goes away.
			state.shiftEventInfo.save();
			canClose = super.onPositiveButtonClicked();
		}
		else
		{
			state.shiftEventInfo.setName(earlierName);
			int errorTextId = -1;
			// The empty-name check comes first, so when both errors are reported only the
			// empty-name message is shown.
			if (validationResult.contains(ShiftEventInfo.SavingErrors.NAME_IS_EMPTY))
				errorTextId = R.string.shift_event_info_error_name_zero_length;
			else if (validationResult.contains(ShiftEventInfo.SavingErrors.NAME_IS_NOT_UNIQUE))
				errorTextId = R.string.shift_event_info_error_uniqueName;

			nameErrorTV.setVisibility(View.VISIBLE);
			nameErrorTV.setText(errorTextId);

			canClose = false;
		}

		return canClose;
	}

	public ShiftEventInfo getShiftEventInfo()
	{
		return state.shiftEventInfo;
	}

	public static SetupShiftEventInfoDialog createAddDialog()
	{
		// A blank name with the USER type is the starting point for a new entry.
		ShiftEventInfo newShiftEventInfo = new ShiftEventInfo("", ShiftEventType.USER);
		return createEditDialog(newShiftEventInfo);
	}

	/**
	 * The state keeps this exact object, so a successful save changes the caller's instance.
	 */
	public static SetupShiftEventInfoDialog createEditDialog(ShiftEventInfo shiftEventInfo)
	{
		return new SetupShiftEventInfoDialog(new SetupShiftEventInfoState(shiftEventInfo));
	}
}
