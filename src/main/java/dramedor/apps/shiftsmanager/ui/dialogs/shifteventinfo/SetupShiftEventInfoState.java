/*
 * Serializable dialog state for SetupShiftEventInfoDialog, whose no-argument constructor supplies
 * a blank USER-typed ShiftEventInfo.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.shifteventinfo;

import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;
import dramedor.model.business.shifts.ShiftEventInfo;
import dramedor.model.business.shifts.ShiftEventType;

public class SetupShiftEventInfoState extends BaseDialogFragmentState
{
	private static final long serialVersionUID = 1l;

	/**
	 * Public so the dialog reads and writes it directly, including setting the name before each
	 * validation.
	 */
	public ShiftEventInfo shiftEventInfo;

	public SetupShiftEventInfoState()
	{
		this(new ShiftEventInfo("", ShiftEventType.USER));
	}

	public SetupShiftEventInfoState(ShiftEventInfo shiftEventInfo)
	{
		this.shiftEventInfo = shiftEventInfo;
	}
}
