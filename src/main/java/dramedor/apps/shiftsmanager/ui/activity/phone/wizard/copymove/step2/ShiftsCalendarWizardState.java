/*
 * Calendar state for the wizard's target-date step that keeps the wizard and stores the displayed
 * month as its first day.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step2;

import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.month.ShiftsMonthCalendarState;
import dramedor.model.business.date.Date;
import dramedor.model.business.date.DateUtils;
import dramedor.model.business.shifts.copymove.CopyMoveWizard;

public class ShiftsCalendarWizardState extends ShiftsMonthCalendarState {
	private static final long serialVersionUID = 1L;

	public final CopyMoveWizard copyMoveWizard;

	public ShiftsCalendarWizardState() {
		super();
		// The no-argument form leaves the wizard null.
		copyMoveWizard = null;
	}

	public ShiftsCalendarWizardState(CopyMoveWizard copyMoveWizard) {
		// The calendar opens on the first day of the source date's month, shows the wizard's shift
		// list, and starts with the wizard's target date selected.
		super(DateUtils.getMonthsFirstDate(copyMoveWizard.getSourceDate()), copyMoveWizard.getShiftsList());

		this.copyMoveWizard = copyMoveWizard;
		this.selectedDate = copyMoveWizard.getTargetDate();
	}

	@Override
	public void setCurrentDate(Date currentDate) {
		// Any date is normalized to the first day of its month, so setting the 17th stores the 1st
		// of that month.
		super.setCurrentDate(DateUtils.getMonthsFirstDate(currentDate));
	}
}
