/*
 * Wraps the day events the user chose to move and flags which kinds are among them. It hands them
 * out as a multi-choice list, as an iterator, or filtered to their shift events.
 */
package dramedor.model.pickers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dramedor.model.shifts.ShiftEvent;
import dramedor.ui.widget.model.MultiChoiceItemCollection;

public class MoveDayEventsPicker extends BasePicker implements Iterable<DayEvent>
{
	
// Attributes
	private boolean bAutomaticShift;
	private List<DayEvent> chosenDayEvents;

// Constructor
	public MoveDayEventsPicker(List<DayEvent> chosenDayEvents)
	{
		this.chosenDayEvents = chosenDayEvents;
		
		// Each flag is only set while it is still false, so once true it stays true. For example,
		// events [ExtraShift, ShiftEvent] leave bExtraShift and bShiftEvent true and the other two
		// flags false.
		for (DayEvent dayEvent : chosenDayEvents)
		{
			if ( bAutomaticShift == false )
				bAutomaticShift = ( dayEvent.getDayEvent() == DayEventEnum.AutomaticShift );
			
			if ( bExtraShift == false )
				bExtraShift = ( dayEvent.getDayEvent() == DayEventEnum.ExtraShift );
			
			if ( bShiftEvent == false )
				bShiftEvent = ( dayEvent.getDayEvent() == DayEventEnum.ShiftEvent );

			if ( bMovedAutomaticShift == false )
				bMovedAutomaticShift = ( dayEvent.getDayEvent() == DayEventEnum.MovedAutomaticShift );
		}
	}
	
	public boolean isAutomaticShift()
	{
		return bAutomaticShift;
	}
	
	/**
	 * Builds a new collection from the chosen events on every call.
	 */
	public MultiChoiceItemCollection getMultiChoiceList()
	{
		return new MultiChoiceItemCollection( chosenDayEvents );
	}
	
	public List<ShiftEvent> getChosenShiftEvents()
	{
		List<ShiftEvent> events = new ArrayList<ShiftEvent>();
		
		for (DayEvent dayEvent : chosenDayEvents)
		{
			// Only entries of the ShiftEvent kind are cast, so their object must be a ShiftEvent.
			if ( dayEvent.getDayEvent() == DayEventEnum.ShiftEvent )
				events.add( (ShiftEvent) dayEvent.getDayEventObject() );
		}
		
		// Returns null instead of an empty list when no shift event was chosen, so callers must
		// check for null.
		return ( events.size() == 0 ? null : events );
	}

// Implementation iterator
	@Override
	public Iterator<DayEvent> iterator()
	{
		return chosenDayEvents.iterator();
	}
}
