/*
 * Bundles the extra data attached to a result time: a collection of extra shift types, an optional
 * removed standard shift and a list of shift events. Setters only store the references given, and
 * every helper treats a null field as absent, so callers can query without their own null checks.
 * The getters for the extra and changed standard shift pass through to the collection and yield
 * null when no collection was set.
 */
package dramedor.model.business.shifts.results.extra;

import java.util.ArrayList;

import dramedor.model.business.shifts.ExtraShiftType;
import dramedor.model.business.shifts.ExtraShiftTypesCollection;
import dramedor.model.business.shifts.RemovedStandardShift;
import dramedor.model.business.shifts.ShiftEvent;
import dramedor.model.business.shifts.results.BaseTimeResult;

public class ExtraInfoResult extends BaseTimeResult
{
	private static final long serialVersionUID = 1L;
	
	private ExtraShiftTypesCollection extraShifts;
	private RemovedStandardShift removedStandardShift;
	private ArrayList<ShiftEvent> shiftEvents;
	
	public ExtraInfoResult(long time)
	{
		super(time);
	}
	
	/* Getters/Setters */
	public ExtraShiftTypesCollection getExtraShifts()
	{
		return extraShifts;
	}
	public void setExtraShifts(ExtraShiftTypesCollection extraShifts)
	{
		this.extraShifts = extraShifts;
	}
	public ArrayList<ShiftEvent> getShiftEvents()
	{
		return shiftEvents;
	}
	public void setShiftEvents(ArrayList<ShiftEvent> shiftEvents)
	{
		this.shiftEvents = shiftEvents;
	}
	public RemovedStandardShift getRemovedStandardShift()
	{
		return removedStandardShift;
	}
	public void setRemovedStandardShift(RemovedStandardShift removedStandardShift)
	{
		this.removedStandardShift = removedStandardShift;
	}
	
	/* Helpers */
	public boolean hasAnyExtraInfo()
	{
		// Uses the non-empty test on the collection rather than hasExtraShift, so a collection
		// holding only a changed standard shift still counts as extra info.
		return hasExtraShiftTypes() || hasShiftEvents() || hasRemovedStandardShift(); 
	}
	
	public boolean hasExtraShift()
	{
		// False when no collection was set, otherwise whatever the collection reports.
		return extraShifts != null && extraShifts.hasExtraShift(); 
	}

	public boolean hasChangedStandardShift()
	{
		return extraShifts != null && extraShifts.hasChangedStandardShift();
	}
	public boolean hasExtraShiftTypes()
	{
		return extraShifts != null && !extraShifts.isEmpty();
	}
	public boolean hasShiftEvents()
	{
		return shiftEvents != null && !shiftEvents.isEmpty();
	}
	public boolean hasRemovedStandardShift()
	{
		return removedStandardShift != null;
	}
	
	public ExtraShiftType getExtraShift()
	{
		// Null when no collection is set; otherwise the result comes from the collection and may
		// itself be null.
		return extraShifts == null ? null : extraShifts.getExtraShift();
	}
	public ExtraShiftType getChangedStandardShift()
	{
		return extraShifts == null ? null : extraShifts.getChangedStandardShift();
	}
}
