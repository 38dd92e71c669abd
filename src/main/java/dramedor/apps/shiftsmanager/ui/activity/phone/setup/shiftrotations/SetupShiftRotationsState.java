/*
 * Carries the ShiftRotations being edited, through BaseSetupState, together with an optional
 * ShiftRotationsManager. The one-argument constructor, used by the pay fragment's factory, leaves
 * the manager null; the two-argument constructor sets it.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.shiftrotations;

import dramedor.apps.shiftsmanager.ui.activity.phone.setup.common.BaseSetupState;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftRotationsManager;

class SetupShiftRotationsState extends BaseSetupState<ShiftRotations> {

	private static final long serialVersionUID = 1L;

	public ShiftRotationsManager shiftRotationsManager;

	public SetupShiftRotationsState() {
	}

	public SetupShiftRotationsState(ShiftRotations shiftRotations) {
		super(shiftRotations);
		this.shiftRotationsManager = null;
	}
	
	public SetupShiftRotationsState(ShiftRotations shiftRotations, ShiftRotationsManager shiftRotationsManager) {
		super(shiftRotations);
		this.shiftRotationsManager = shiftRotationsManager;
	}
}
