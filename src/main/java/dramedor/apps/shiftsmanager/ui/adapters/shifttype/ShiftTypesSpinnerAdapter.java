/*
 * Shows shift types in a spinner by their toString text, with a null list entry standing for no
 * type and rendered as noneString in both views.
 */
package dramedor.apps.shiftsmanager.ui.adapters.shifttype;

import android.content.Context;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.model.business.shifts.ShiftType;

public class ShiftTypesSpinnerAdapter extends StandardSpinnerAdapter<ShiftType>
{
	/**
	 * Package-private; reassigning it changes how a null entry reads in both the collapsed view
	 * and the drop-down.
	 */
	String noneString = "";

	public ShiftTypesSpinnerAdapter(Context parContext, List<ShiftType> parShiftTypes)
	{
		super(parContext, parShiftTypes);
	}

	@Override
	protected String getTextForDropDownView(int pos,ShiftType item)
	{
		if (item==null)
			return noneString;

		return item.toString();
	}

	@Override
	protected String getTextForView(int pos,ShiftType item)
	{
		if (item==null)
			return noneString;

		return item.toString();
	}
}
