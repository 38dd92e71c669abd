/*
 * Month calendar adapter for choosing the target day: it disables and crosses out days on which
 * the wizard cannot run its operation, and it marks the one selected date.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step2;

import android.content.Context;
import android.view.View;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.widgets.calendar.month.ShiftsMonthCalendarAdapter;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.copymove.CopyMoveWizard;
import dramedor.model.business.shifts.results.dayshiftresult.DayMultiShiftsResult;

public class ShiftsMonthCalendarPickerAdapter extends ShiftsMonthCalendarAdapter {

	private Date selectedDate;
	private CopyMoveWizard copyMoveWizard;

	public ShiftsMonthCalendarPickerAdapter(Context context, CopyMoveWizard copyMoveWizard, Date currentDate, List<Shift> selectedShifts) {
		super(context, currentDate, selectedShifts);
		this.copyMoveWizard = copyMoveWizard;
	}

	public void setSelectedDate(Date selectDate) {
		// A copy of the date is kept, and the redraw updates both the previously and the newly
		// selected cells.
		selectedDate = new Date(selectDate);
		notifyDataSetChanged();
	}

	@Override
	protected int getLayoutXml(Date date, int position) {
		return R.layout.listitem_calendar_month_picker_day;
	}

	@Override
	protected void initializeView(View view, int position, Date itemDate) {
		super.initializeView(view, position, itemDate);

		DayMultiShiftsResult dayShiftResult = getResultsForDay(itemDate.getTime());
		// Whether a day is allowed is decided per cell from that day's own results.
		boolean dayAllowed = copyMoveWizard.canPerformOperation(dayShiftResult);

		View crossView = view.findViewById(R.id.crossView);
		view.setEnabled(dayAllowed);
		if (dayAllowed) crossView.setVisibility(View.GONE);
		else crossView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void modifyView(View view, int position, Date date) {
		super.modifyView(view, position, date);

		// Dates are matched with compareTo returning 0; with no selected date, no cell is marked.
		boolean isSelected = (selectedDate != null && date.compareTo(selectedDate) == 0);
		view.setSelected(isSelected);
	}
}
