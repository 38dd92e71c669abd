/*
 * Fills a spinner with the event types from ShiftEventInfo.getList(), labels each by its name, and
 * maps a given event type back to its spinner position by id.
 */
package dramedor.apps.shiftsmanager.ui.adapters.shiftevent;

import android.content.Context;

import java.util.List;

import dramedor.apps.shiftsmanager.ui.adapters.StandardSpinnerAdapter;
import dramedor.model.business.shifts.ShiftEventInfo;

public class ShiftEventTypesSpinnerAdapter extends StandardSpinnerAdapter<ShiftEventInfo>
{
	public ShiftEventTypesSpinnerAdapter(Context parContext)
	{
		super(parContext, ShiftEventInfo.getList());
	}

	@Override
	protected String getTextForDropDownView(int pos,ShiftEventInfo info)
	{
		return info.getName();
	}

	@Override
	protected String getTextForView(int pos,ShiftEventInfo info)
	{
		return info.getName();
	}

	/**
	 * Matches on id rather than object identity, so an equal-id copy still finds its slot. A miss
	 * returns 0, the same as a hit on the first item, so callers cannot tell the two apart. A null
	 * parType, or a list entry with a null id, throws NullPointerException.
	 */
	public int findIndex(ShiftEventInfo parType)
	{
		int i = 0;
		List<ShiftEventInfo> types = getInternalList();
		Long id = parType.getId();

		for (ShiftEventInfo info : types)
		{
			if (info.getId().equals(id))
				return i;

			i++;
		}

		return 0;
	}
}
