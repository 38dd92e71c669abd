/*
 * Represents a mutable hour and minute of a shift start or finish. Every mutator clears the cached
 * "HH:MM" string and then notifies an optional listener. getDuration measures the time from this
 * time to another, treating a finish that is earlier than the start as the next day. Static
 * helpers convert to and from a count of minutes.
 */
package dramedor.model.business.shifts;

import java.io.Serializable;
import java.util.Formatter;

public class ShiftTime implements Serializable
{
	private static final long serialVersionUID = 1l;
	private int hour;
	private int minute;
	private TimeChangedListener listener;
	private String instanceString;

	public ShiftTime(final int hour, final int minute)
	{
		this.hour = hour;
		this.minute = minute;
	}

	/**
	 * Only hour and minute are taken, so the copy starts with no listener and no cached string.
	 */
	public ShiftTime(final ShiftTime time)
	{
		this.hour = time.hour;
		this.minute = time.minute;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + hour;
		result = prime * result + minute;
		return result;
	}

	/**
	 * Any failure, either a cast to another type or a null argument, is caught and gives false, so
	 * equals never throws; hashCode uses the same two fields.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		boolean result = false;

		try
		{
			ShiftTime other = (ShiftTime)obj;
			result = (hour == other.hour && minute == other.minute);
		}
		catch (Exception e)
		{
		}

		return result;
	}

	@Override
	public String toString()
	{
		// The formatted string is built once and cached, with two digits each, such as "06:00";
		// resetToDefaults clears the cache whenever a field changes.
		if (instanceString == null)
		{
			final StringBuilder sb = new StringBuilder();
			final Formatter formatter = new Formatter(sb);

			formatter.format("%02d:%02d", hour, minute);
			instanceString = sb.toString();

			formatter.close();
		}

		return instanceString;
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public void set(final int hour, final int minute)
	{
		this.hour = hour;
		this.minute = minute;
		resetToDefaults();
		notifyListener();
	}

	public void setHour(final int hour)
	{
		this.hour = hour;
		resetToDefaults();
		notifyListener();
	}

	public void setMinute(final int minute)
	{
		this.minute = minute;
		resetToDefaults();
		notifyListener();
	}

	/**
	 * Minutes carry into hours, but the hour is not wrapped at 24: 22:50 plus 1:20 gives a minute
	 * sum of 70, which becomes 24:10.
	 */
	public void add(final ShiftTime shiftTime)
	{
		final int sum = this.minute + shiftTime.minute;
		this.minute = sum % 60;
		final int extra = sum / 60;
		this.hour = this.hour + shiftTime.hour + extra;
		resetToDefaults();
		notifyListener();
	}

	protected void resetToDefaults()
	{
		instanceString = null;
	}

	public int[] getDuration(final ShiftTime shiftTime)
	{
		final int thisHour = this.hour;
		final int thisMinute = this.minute;
		final int thatHour = shiftTime.hour;
		final int thatMinute = shiftTime.minute;

		int realStart;
		int realFinish;

		// When the finish is before the start the shift crosses midnight, so both hours
		// shift by 12: 22:00 to 06:00 gives 10 and 18, which is 8h.
		if (thatHour < thisHour || (thatHour == thisHour && thatMinute < thisMinute))
		{
			realStart = thisHour - 12;
			realFinish = thatHour + 12;
		}
		else
		{
			realStart = thisHour;
			realFinish = thatHour;
		}

		// The hours are counted from the start of the next hour, and the minutes are the rest of
		// the start hour plus the finish minutes: 08:30 to 17:15 gives 17 - 9 = 8h and 30 + 15 =
		// 45m.
		int durationHours = realFinish - (realStart + 1);
		int durationMinutes = (60 - thisMinute) + (thatMinute);

		// An overflow of the minutes carries into the hours, so equal times such as 08:00 to 08:00
		// give -1h 60m, which normalizes to 0h 0m.
		if (durationMinutes >= 60)
		{
			durationMinutes -= 60;
			durationHours++;
		}

		final int[] returnValue = {durationHours, durationMinutes};
		return returnValue;
	}

	public String getDurationString(final ShiftTime shiftTime)
	{
		final int[] duration = getDuration(shiftTime);
		String returnValue = Integer.toString(duration[0]) + "h";
		// A zero-minute duration prints only the hours, for example "8h", while others print "8h
		// 45m".
		if (duration[1] > 0)
		{
			returnValue += " " + Integer.toString(duration[1]) + "m";
		}

		return returnValue;
	}

	public double getTimeInHours()
	{
		return (double)hour + (double)minute / 60.0;
	}

	public int getTimeInMinutes()
	{
		return hour * 60 + minute;
	}

	interface TimeChangedListener
	{
		void onTimeChanged(final ShiftTime shiftTime);
	}

	void setTimeChangedListener(final TimeChangedListener timeChangedListener)
	{
		listener = timeChangedListener;
	}

	void removeTimeChangedListener()
	{
		listener = null;
	}

	private void notifyListener()
	{
		if (listener != null)
		{
			listener.onTimeChanged(this);
		}
	}

	/**
	 * This is the inverse of convertFromShiftTime, for example 390 minutes gives 6:30.
	 */
	public static ShiftTime convertToShiftTime(final int timeInMinutes)
	{
		final int finishHour = timeInMinutes / 60;
		final int finishMinute = timeInMinutes % 60;
		return new ShiftTime(finishHour, finishMinute);
	}

	public static int convertFromShiftTime(final ShiftTime shiftTime)
	{
		return shiftTime.getHour() * 60 + shiftTime.getMinute();
	}

	public static ShiftTime getDefaultStartTime()
	{
		return new ShiftTime(6, 0);
	}

	public static ShiftTime getDefaultFinishTime()
	{
		return new ShiftTime(18, 0);
	}
}
