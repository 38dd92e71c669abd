package dramedor.model.determinator.interfaces;

import android.view.View;

import dramedor.model.date.Date;

/**
 * Implementations receive the view being drawn for the day together with its date and decide
 * whether that day is selectable.
 */
public interface IDayEnabledDeterminator
{
	/**
	 * Determines, if the specified date is enabled.
	 */
	public boolean isDayEnabled( View view, Date date );
}
