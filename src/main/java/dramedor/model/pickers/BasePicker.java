/*
 * Holds the flags, shared by subclasses, for which day-event kinds a picker covers.
 */
package dramedor.model.pickers;

public class BasePicker
{
	protected boolean bExtraShift;
	protected boolean bShiftEvent;
	/**
	 * Subclasses set these flags; they stay false until set.
	 */
	protected boolean bMovedAutomaticShift;

	public boolean isExtraShift()
	{
		return bExtraShift;
	}

	public boolean isShiftEvent()
	{
		return bShiftEvent;
	}

	public boolean isMovedAutomaticShift()
	{
		return bMovedAutomaticShift;
	}
}
