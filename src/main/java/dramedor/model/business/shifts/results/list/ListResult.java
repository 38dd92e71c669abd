/*
 * Describes one row of a shift list: its kind, the day it belongs to and, for normal items, the
 * shift result shown for that day.
 */
package dramedor.model.business.shifts.results.list;

import java.io.Serializable;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;

public class ListResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ListResultType type;
	private Date date;
	private DayShiftResult dayShiftResult;

	public ListResult(ListResultType type)
	{
		// Header, loader and empty-list rows carry no day result, so the shorter constructors pass
		// null through.
		this(type, null, null);
	}

	public ListResult(ListResultType type, Date date)
	{
		this(type, date, null);
	}
	
	public ListResult(ListResultType type, Date date, DayShiftResult dayShiftResult)
	{
		this.type = type;
		// A null date becomes a newly constructed Date, so getDate never returns null. Any other
		// date is passed through the Date copy constructor.
		this.date = date == null ? new Date() : new Date(date);
		this.dayShiftResult = dayShiftResult;
	}
	
	/* Getters - Setters */
	public Date getDate()
	{
		return date;
	}
	public DayShiftResult getDayShiftResult()
	{
		return dayShiftResult;
	}
	public ListResultType getType()
	{
		return type;
	}
}
