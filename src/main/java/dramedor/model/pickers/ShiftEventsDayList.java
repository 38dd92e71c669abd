package dramedor.model.pickers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.date.Date;
import dramedor.model.shifts.CompleteShift;
import dramedor.model.shifts.ShiftEvent;
import dramedor.ui.widget.model.MultiChoiceItem;
import dramedor.ui.widget.model.MultiChoiceItemCollection;

/**
 * A class to help distinguish between shift events that will be overridden and those who wont
 *
 */
public class ShiftEventsDayList
{
// Attributes
	private CompleteShift shift;
	/** Source date of shift events */
	private Date sourceDate;
	/** Destination date of shift events */
	private Date destDate;
	private List<ShiftEvent> chosenEvents;
	private List<ShiftEvent> destEvents;
	
// Constructor
	public ShiftEventsDayList(CompleteShift shift, Date sourceDate, Date destDate, List<ShiftEvent> chosenEvents)
	{
		this.shift = shift;
		this.sourceDate = sourceDate;
		this.destDate = destDate;
		// Both lists are copied so that later changes to the shift do not alter what gets re-added
		// or counted.
		this.chosenEvents = new ArrayList<ShiftEvent>(chosenEvents);
		
		// A day without events gives null here, and the null checks below allow for that.
		this.destEvents = shift.getShiftEventList(destDate);
		if ( destEvents != null )
			this.destEvents = new ArrayList<ShiftEvent>(destEvents);
	}
	
// Public methods
	public boolean isUserChoiceRequired()
	{
		// Choice is needed only above the maximum. For example, 2 existing plus 2 chosen with a
		// maximum of 3 gives 4 > 3, while a total equal to the maximum needs no choice.
		return ( getTotalSize() > shift.getMaxCountShiftEvents() );
	}
	
	public int getMaxCount()
	{
		return shift.getMaxCountShiftEvents();
	}
	
	public int getTotalSize()
	{
		int i = 0;
		
		if ( destEvents != null )
			i += destEvents.size();
		
		if ( chosenEvents != null )
			i += chosenEvents.size();

		return i;
	}

	public Date getDestDate()
	{
		return destDate;
	}
	
	public Date getSourceDate()
	{
		return sourceDate;
	}
	
	private void addToMultiChoiceList( MultiChoiceItemCollection items, List<ShiftEvent> events, Date date, Context context )
	{
		if ( events != null )
		{
			for( ShiftEvent shiftEvent : events )
			{
				ShiftEventDayContent content = new ShiftEventDayContent( shiftEvent, date, shiftEvent.toString( context ));
				items.add( new MultiChoiceItem( content, false ));
			}
		}
	}
	
	public MultiChoiceItemCollection getMultiChoiceList(Context context)
	{
		MultiChoiceItemCollection items = new MultiChoiceItemCollection();
		
		// Destination events come first, then chosen ones. All start unchecked, each tagged with
		// its own date.
		addToMultiChoiceList( items, destEvents, destDate, context );
		addToMultiChoiceList( items, chosenEvents, sourceDate, context );
		
		return items;
	}
	
	/**
	 * Complete copy or move of all old and new events, if maxcount wasnt reached. If it was, all old destevents were lost
	 * @param bCopy - If set to false, then it moves.
	 */
	public void copyMove( boolean bCopy )
	{
		//remove old events
		shift.removeShiftEventList( destDate );
		
		//add all existing ones
		shift.addShiftEventList( destDate, destEvents );

		//add the new ones
		shift.addShiftEventList( destDate, chosenEvents );
		
		//if it is a move, remove the new ones from the source
		if ( bCopy == false )
		{
			// The destination is cleared and then refilled from the snapshot plus the chosen
			// events, without checking the maximum. A move then removes the chosen events from the
			// source date.
			for ( ShiftEvent shiftEvent : chosenEvents )
				shift.removeShiftEvent( sourceDate, shiftEvent );
		}
	}
	
	/**
	 * Copy the selected ones.
	 * @param bCopy - If set to false, then it moves. Then you need to pass all possible events (all the old ones and all the new ones!).
	 * Because the move doesnt make a backup of the old ones in variable old et al, so it would just go missing
	 */
	public void copyMove( List<ShiftEventDayContent> chosen, boolean bCopy )
	{
		//its possible, that the chosen is result of all old and new events, so we basically overwrite
		
		//clear everything old
		shift.removeShiftEventList( destDate );
		
		//copy all chosen
		for( ShiftEventDayContent content : chosen )
			shift.addShiftEvent( destDate, content.getShiftEvent() );
		
		//if it is a move, remove the chosen ones that came from the source date
		if ( bCopy == false )
		{
			// Destination events left out of chosen were already removed by the clear above and
			// stay lost.
			for ( ShiftEventDayContent content : chosen )
			{
				// Only items taken from the source date are removed there, so re-added destination
				// items are left in place.
				if ( sourceDate.equals( content.getDate() ))
					shift.removeShiftEvent( sourceDate, content.getShiftEvent() );
			}
		}
	}
}
