/*
 * Lists shifts in a spinner, showing each shift's name in both the collapsed view and the
 * drop-down rows through the shared text layouts.
 */
package dramedor.apps.shiftsmanager.ui.adapters.shift;

import android.content.Context;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.model.business.shifts.Shift;

public class ShiftsSpinnerAdapter extends StandardSpinnerAdapter<Shift>
{
	public ShiftsSpinnerAdapter(Context parContext, List<Shift> parShifts)
	{
		// The list is passed on as given, with no copy or sort, so positions match the caller's
		// order.
		super(parContext, parShifts);
	}

	@Override
	protected String getTextForDropDownView(int pos, Shift item)
	{
		return item.getName();
	}

	@Override
	protected String getTextForView(int pos,Shift item)
	{
		return item.getName();
	}
}
