/*
 * Ties a shift event to the date it comes from and to its display label. A multi-choice entry can
 * then be traced back to its source day, for example to remove it there after a move.
 */
package dramedor.model.pickers;

import dramedor.model.date.Date;
import dramedor.model.shifts.ShiftEvent;

public class ShiftEventDayContent
{
// Attributes
	private ShiftEvent shiftEvent;
	private Date date;
	private String displayName;
	
// Constructor
	public ShiftEventDayContent(ShiftEvent shiftEvent, Date date, String displayName)
	{
		this.shiftEvent = shiftEvent;
		this.date = date;
		this.displayName = displayName;
	}
	
// Public methods
	@Override
	public String toString()
	{
		// List widgets that show this item display the label.
		return displayName;
	}
	
	public Date getDate()
	{
		return date;
	}
	
	public ShiftEvent getShiftEvent()
	{
		return shiftEvent;
	}
}
