/*
 * A list of shift results that share one start time, as grouped by NextShiftCalculationResults.
 * Items are appended in insertion order and exposed through iteration, with a start-time accessor
 * that reads the first item.
 */
package dramedor.model.business.shifts.results.nextshift;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dramedor.model.business.date.DateTime;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class NextShiftsList implements Iterable<DaySingleShiftResult>, Serializable
{
	private static final long serialVersionUID = 1L;
	private List<DaySingleShiftResult> internalList;
	
	public NextShiftsList()
	{
		internalList = new ArrayList<>();
	}

	public void add(DaySingleShiftResult item)
	{
		internalList.add(item);		
	}

	public int size()
	{
		return internalList.size();
	}

	public DateTime getStartTime()
	{
		DateTime result = new DateTime();
		if(internalList.size() > 0)
		{
			// Reads only the first item, relying on all items sharing a start; an empty list
			// yields a freshly constructed DateTime.
			result = internalList.get(0).getShiftStartTime();
		}
		return result;
	}
	
	@Override
	public Iterator<DaySingleShiftResult> iterator()
	{
		// The ArrayList's own iterator, so calling remove through it changes this list.
		return internalList.iterator();
	}
}
