/*
 * Gathers upcoming shift results, grouped by exact start time in milliseconds. The groups are kept
 * in a TreeMap so they stay in ascending start order. add drops null items, items that do not
 * start strictly after the reference time, and items with neither extra info nor a standard shift
 * that is still in place. getFirst returns the earliest group.
 */
package dramedor.model.business.shifts.results.nextshift;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import dramedor.model.business.date.DateTime;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class NextShiftCalculationResults
{
	private Map<Long, NextShiftsList> results;
	private DateTime dateTime;
	
	public NextShiftCalculationResults(DateTime startTime)
	{
		results = new TreeMap<>();
		dateTime = new DateTime(startTime);
	}
	
	/**
	 * Add item
	 */
	public void add(DaySingleShiftResult item)
	{
		if(item != null && isStartTimeOk(item) && isShiftTypeOk(item))
		{
			long t = item.getShiftStartTime().getTime();
			// Items with the same millisecond start share one list, so simultaneous shifts are
			// reported together.
			NextShiftsList l = results.get(t);
			if(l == null)
			{
				l = new NextShiftsList();
				results.put(t, l);
			}
			l.add(item);
		}
	}
	
	private boolean isStartTimeOk(DaySingleShiftResult item)
	{
		// Strictly later: a shift starting exactly at the reference time is skipped.
		return item.getShiftStartTime().compareTo(dateTime) > 0;
	}
	
	private boolean isShiftTypeOk(DaySingleShiftResult item)
	{
		// A standard shift alone qualifies only if it was not removed; any extra info qualifies on
		// its own.
		return item.hasExtraInfo() || (item.hasStandardShift() && !item.hasRemovedStandardShift());
	}
	
	/**
	 * Get first
	 */
	public NextShiftsList getFirst()
	{
		NextShiftsList result = new NextShiftsList();
		Iterator<Long> it = results.keySet().iterator();
		if(it.hasNext())
		{
			Long key = it.next();
			// TreeMap iterates keys in ascending order, so the first key is the earliest start.
			// With no results, the new empty list is returned instead of null.
			result = results.get(key);
		}
		return result;
	}
}
