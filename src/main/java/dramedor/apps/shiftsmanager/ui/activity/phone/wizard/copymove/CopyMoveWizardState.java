/*
 * Holds the copy/move wizard for its screen and passes the wizard's source day result to the base
 * day-details state.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove;

import dramedor.apps.shiftsmanager.ui.activity.phone.common.daydetails.BaseDayShiftResultDetailsState;
import dramedor.model.business.shifts.copymove.CopyMoveWizard;

public class CopyMoveWizardState extends BaseDayShiftResultDetailsState {
	private static final long serialVersionUID = 1L;

	public CopyMoveWizard copyMoveWizard;

	/**
	 * Leaves copyMoveWizard null.
	 */
	public CopyMoveWizardState() {
		super();
	}

	public CopyMoveWizardState(CopyMoveWizard copyMoveWizard) {
		super(copyMoveWizard.getSourceDayShiftResult());
		this.copyMoveWizard = copyMoveWizard;
	}
}
