/*
 * Turns the check states of a multi-choice list into delete flags, one for each day-event kind.
 */
package dramedor.model.pickers;

import dramedor.ui.widget.model.MultiChoiceItemCollection;

public class DeleteDayEventPicker extends BasePicker
{
// Atributes
	private boolean bChangedAutomaticShift;
	private MultiChoiceItemCollection items = new MultiChoiceItemCollection();
	
// Public methods
	public boolean isChangedAutomaticShift()
	{
		return bChangedAutomaticShift;
	}
	
	public MultiChoiceItemCollection getMultiChoiceList()
	{
		return items;
	}
	
	public int size()
	{
		return items.size();
	}
	
	/**
	 * Reads fixed positions: 0 extra shift, 1 shift event, 2 moved automatic shift, 3 changed
	 * automatic shift. The list must be filled in that order, and this must run after the user
	 * checks items, or the flags stay false.
	 */
	public void determineWhatToDelete()
	{
		bExtraShift = items.isChecked( 0 );
		bShiftEvent = items.isChecked( 1 );
		bMovedAutomaticShift = items.isChecked( 2 );
		bChangedAutomaticShift = items.isChecked( 3 );
	}
}
