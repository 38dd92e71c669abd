/*
 * Pairs a day-event kind with the object behind it and the label shown for it.
 */
package dramedor.model.pickers;

public class DayEvent
{
// Attributes
	private DayEventEnum  dayEvent;
	/**
	 * Untyped; for the ShiftEvent kind, the move picker casts it to ShiftEvent.
	 */
	private Object        dayEventObject;
	private String        displayName;
	
// Constructor

	public DayEvent(DayEventEnum dayEvent, Object dayEventObejct, String displayName)
	{
		this.dayEvent = dayEvent;
		this.dayEventObject = dayEventObejct;
		this.displayName = displayName;
	}
	
// Public methods
	@Override
	public String toString()
	{
		// List widgets that show this object display the label.
		return displayName;
	}
	
	public DayEventEnum getDayEvent()
	{
		return dayEvent;
	}
	
	public Object getDayEventObject()
	{
		return dayEventObject;
	}
}
