/*
 * Wraps a GregorianCalendar holding a calendar day and exposes a 1-based month, year/month/day
 * arithmetic, comparison and formatting. addYears, addMonths, addDays and setDate change the value
 * and, when it really changes and notifying is on, tell each registered IDateChanged listener the
 * direction and unit. Listeners and the notify flag are transient: readObject recreates an empty
 * listener list, and the flag reads back false, so a deserialized Date stays silent until
 * setNotifyDateChanges(true). Equality and comparison look only at year, month and day.
 */
package dramedor.model.date;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import dramedor.ui.calendar.model.CalendarSettings;

public class Date implements Serializable
{
	/**
	 * Used for serialization
	 */
	private static final long serialVersionUID = 1L;
	private transient List<IDateChanged> listeners;
	private transient boolean notifyDateChanges;
	private GregorianCalendar calendar;

	public Date()
	{
		init();
		// init has just filled the calendar with the current instant; rebuilding it from that
		// year, month and day drops the time of day. Month minus one because Calendar months start
		// at 0.
		calendar = new GregorianCalendar(getYear(), getMonth() - 1, getDay());
		setNotifyDateChanges(true);
	}

	public Date(int year, int month, int day)
	{
		init();
		// Clearing first zeroes hour, minute, second and millisecond, which would otherwise keep
		// the current time and alter getTime and the direction test in setDate.
		calendar.clear();
		calendar.set(year, month - 1, day);
		setNotifyDateChanges(true);
	}

	public Date(Date date)
	{
		init();
		calendar.clear();
		calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
		setNotifyDateChanges(true);
	}

	public Date(dramedor.util.Date date)
	{
		init();
		calendar.clear();
		calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
		setNotifyDateChanges(true);
	}

	@Override
	public boolean equals(Object o)
	{
		boolean result = false;
		try
		{
			// A non-Date argument throws ClassCastException and null makes compareTo throw
			// NullPointerException; both are swallowed and give false.
			Date d = (Date) o;
			if (compareTo(d) == 0)
				result = true;
		}
		catch (Exception e)
		{
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// Equal dates share day, month and year, so they hash alike; different dates can collide,
		// e.g. day 1 of month 2 and day 2 of month 1 in the same year.
		return getDay() + getMonth() + getYear();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Read non static and non transient variables
		in.defaultReadObject();
		// Populate transient variables
		listeners = new ArrayList<IDateChanged>();
	}

	private void init()
	{
		listeners = new ArrayList<IDateChanged>();
		calendar = new GregorianCalendar();
	}

	/**
	 * Date changed event
	 */
	public void onDateChanged(DateAction direction, DateAction type)
	{
		// The null check covers any path where listeners was not set up.
		if (notifyDateChanges && listeners != null)
		{
			for (IDateChanged listener : listeners)
				listener.onDateChanged(direction, type);
		}
	}

	/**
	 * Returns year
	 * 
	 * @return year
	 */
	public int getYear()
	{
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * Returns month in range [1-12]
	 * 
	 * @return Month
	 */
	public int getMonth()
	{
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * Returns day of the month
	 * 
	 * @return Day
	 */
	public int getDay()
	{
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Returns day according to Calendar.
	 * 
	 * @return Day
	 */
	public int getDayOfWeek()
	{
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Returns week of year
	 * 
	 * @return Week number
	 */
	public int getWeekNumber()
	{
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	public void addYears(int years)
	{
		if (years != 0)
		{
			// Calendar.add clamps the day: the 31st of a month plus one month lands on the last
			// day of a shorter month.
			calendar.add(Calendar.YEAR, years);

			// Listeners get a general direction plus the unit-specific action; a zero amount
			// changes nothing and sends no event.
			DateAction type = DateAction.Forward;
			DateAction range = DateAction.YearForward;
			if (years < 0)
			{
				type = DateAction.Backward;
				range = DateAction.YearBackward;
			}

			onDateChanged(type, range);
		}
	}

	public void addMonths(int months)
	{
		if (months != 0)
		{
			calendar.add(Calendar.MONTH, months);

			DateAction type = DateAction.Forward;
			DateAction range = DateAction.MonthForward;
			if (months < 0)
			{
				type = DateAction.Backward;
				range = DateAction.MonthBackward;
			}

			onDateChanged(type, range);
		}
	}

	public void addDays(int days)
	{
		if (days != 0)
		{
			calendar.add(Calendar.DAY_OF_MONTH, days);

			DateAction type = DateAction.Forward;
			DateAction range = DateAction.DayForward;
			if (days < 0)
			{
				type = DateAction.Backward;
				range = DateAction.DayBackward;
			}

			onDateChanged(type, range);
		}
	}

	/**
	 * Returns string in the short date-time format
	 * 
	 * @return String value according to default locale
	 */
	@Override
	public String toString()
	{
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		df.setCalendar(calendar);
		return df.format(calendar.getTime());
	}

	public String toMonthYearString()
	{
		return (String) android.text.format.DateFormat.format("MMMM yyyy", calendar);
	}

	public String toShortMonthYearString()
	{
		return (String) android.text.format.DateFormat.format("MMM yyyy", calendar);
	}

	public String toDayAndShortDateString()
	{
		return (String) android.text.format.DateFormat.format("E, dd MMM yyyy", calendar);
	}

	public String toOwnString(String format)
	{
		return (String) android.text.format.DateFormat.format(format, calendar);
	}

	public String toShortDateString()
	{
		return (String) android.text.format.DateFormat.format("dd MMM yyyy", calendar);
	}

	public String toLongDateString()
	{
		return (String) android.text.format.DateFormat.format("dd MMMM yyyy", calendar);
	}

	public void addListener(IDateChanged listener)
	{
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(IDateChanged listener)
	{
		if (listeners.contains(listener))
			listeners.remove(listener);
	}

	public int compareTo(Date otherDate)
	{
		// Compares year, then month, then day, returning the difference of the first field that
		// differs; e.g. same year, months 3 and 5 give -2. Time of day is ignored.
		return (getYear() == otherDate.getYear()) ? ((getMonth() == otherDate.getMonth()) ? getDay()
				- otherDate.getDay() : getMonth() - otherDate.getMonth()) : getYear() - otherDate.getYear();
	}

	public boolean compareMonthYear(Date date)
	{
		return getYear() == date.getYear() && getMonth() == date.getMonth();
	}

	public void setDate(Date value)
	{
		setDate(value.getYear(), value.getMonth(), value.getDay());
	}

	public void setDate(int year, int month, int day)
	{
		// Setting the same day is a no-op with no event.
		if (getYear() != year || getMonth() != month || getDay() != day)
		{
			DateAction type;
			long timeIn = calendar.getTimeInMillis();
			// Unlike the constructors, no clear here, so the existing time of day is kept and the
			// millisecond comparison reflects only the day change.
			calendar.set(year, month - 1, day);

			if (timeIn > calendar.getTimeInMillis())
				type = DateAction.Backward;
			else
				type = DateAction.Forward;

			// No unit is known for an arbitrary jump, so the direction is sent as both arguments.
			onDateChanged(type, type);
		}
	}

	public Date getMondaysDate()
	{
		CalendarSettings settings = CalendarSettings.getInstance();
		// The copy has its own empty listener list, so moving it notifies nobody.
		Date date = new Date(this);

		int weekStart = settings.isSundayFirstDay() ? GregorianCalendar.SUNDAY : GregorianCalendar.MONDAY;
		int diff = date.getDayOfWeek() - weekStart;

		// Monday-first weeks: Sunday has DAY_OF_WEEK 1, so diff is 1 - 2 = -1 and the date goes
		// back 6 days to the previous Monday; Wednesday (4) gives diff 2 and goes back 2. With
		// Sunday first, diff is never negative.
		date.addDays(-(!CalendarSettings.getInstance().isSundayFirstDay() && diff < 0 ? 6 : diff));
		return date;
	}

	public boolean isNotifyDateChanges()
	{
		return notifyDateChanges;
	}

	public void setNotifyDateChanges(boolean notifyDateChanges)
	{
		this.notifyDateChanges = notifyDateChanges;
	}

	public long getTime()
	{
		return calendar.getTimeInMillis();
	}
}
