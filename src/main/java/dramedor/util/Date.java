/*
 * Wraps a GregorianCalendar as a mutable, day-level date with 1-based months. addYears, addMonths,
 * addDays and setDate notify the registered IDateChanged listeners after the calendar changes, so
 * listeners read the new value. Every constructor produces midnight of its day. Equality and
 * ordering look only at year, month and day. The listener list is transient and is recreated empty
 * on deserialization, so listeners must be registered again on a Date read back from a stream.
 */
package dramedor.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class Date implements Serializable {
	private static final long serialVersionUID = 8246896995450256099L;
	private GregorianCalendar calendar;
	private transient List<IDateChanged> listeners;

	public Date() {
		init();
		// Reads today's fields from the current-time calendar that init made, then replaces it
		// with one set to midnight of that day.
		calendar = new GregorianCalendar(getYear(), getMonth() - 1, getDay());
	}

	public Date(int year, int month, int day) {
		init();
		calendar.clear();

		// GregorianCalendar is lenient by default, so out-of-range values roll over: month 13, day
		// 1 becomes January 1 of the next year.
		calendar.set(year, month - 1, day);
	}

	public Date(Date date) {
		init();
		calendar.clear();

		calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		try {
			// A non-Date argument throws ClassCastException here, and null throws
			// NullPointerException inside compareTo; both are caught and give false.
			Date date = (Date) o;
			if (compareTo(date) == 0) {
				result = true;
			}
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	public int hashCode() {
		// Consistent with equals because equal dates share all three fields; different dates can
		// still collide, e.g. 2 January and 1 February of one year both sum to year + 3.
		return getDay() + getMonth() + getYear();
	}

	private void init() {
		listeners = new ArrayList<IDateChanged>();
		calendar = new GregorianCalendar();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// listeners is transient, so defaultReadObject leaves it null; recreating it keeps add,
		// remove and notification from failing.
		listeners = new ArrayList<IDateChanged>();
	}

	public void onDateChanged(DateAction dirAction, DateAction dateAction) {
		for (IDateChanged item : listeners) {
			item.onDateChanged(dirAction, dateAction);
		}

	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 
	 * @return 1 to 12
	 */
	public int getMonth() {
		// Calendar.MONTH is 0-based, hence the + 1.
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 
	 * @return 1 to 31
	 */
	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 
	 * @return 1 to 7 : Monday is 2, and Sunday is 1
	 */
	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 
	 * @return week number in a year, the first week's value is: 1
	 */
	public int getWeekNumber() {
		// Which week counts as first follows the calendar's first-day-of-week and minimal-days
		// settings, which come from the default locale.
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * 
	 * @param year
	 *            could be negative
	 */
	public void addYears(int year) {
		if (year != 0) {
			// Smaller fields are clamped, e.g. 29 February plus one year gives 28 February.
			calendar.add(Calendar.YEAR, year);

			DateAction dirAction = DateAction.Forward;
			DateAction dateAction = DateAction.YearForward;
			if (year < 0) {
				dirAction = DateAction.Backward;

				dateAction = DateAction.YearBackward;

			}

			onDateChanged(dirAction, dateAction);

		}
	}

	/**
	 * 
	 * @param month
	 *            could be negative
	 */
	public void addMonths(int month) {
		if (month != 0) {
			// The day is clamped to the target month, e.g. 31 January plus one month gives the
			// last day of February.
			calendar.add(Calendar.MONTH, month);
			DateAction dirAction = DateAction.Forward;
			DateAction dateAction = DateAction.MonthForward;
			if (month < 0) {
				dirAction = DateAction.Backward;
				dateAction = DateAction.MonthBackward;

			}

			onDateChanged(dirAction, dateAction);

		}
	}

	/**
	 * 
	 * @param day
	 *            could be negative
	 */
	public void addDays(int day) {
		if (day != 0) {
			// Higher fields roll as needed, e.g. 31 December plus 1 day is 1 January of the next
			// year.
			calendar.add(Calendar.DAY_OF_MONTH, day);

			DateAction dirAction = DateAction.Forward;
			DateAction dateAction = DateAction.DayForward;
			if (day < 0) {
				dirAction = DateAction.Backward;
				dateAction = DateAction.DayBackward;
			}

			onDateChanged(dirAction, dateAction);
		}
	}

	@Override
	public String toString() {
		// The SHORT time style also prints the wrapped calendar's time of day.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		df.setCalendar(calendar);
		return df.format(calendar.getTime());
	}

	public String toMonthYearString() {
		CharSequence sq = android.text.format.DateFormat.format("MMMM yyyy", calendar);
		return (String) sq;
	}

	public String toShortMonthYearString() {
		CharSequence sq = android.text.format.DateFormat.format("MMM yyyy", calendar);
		return (String) sq;
	}

	public String toShortDateString() {
		CharSequence sq = android.text.format.DateFormat.format("dd MMM yyyy", calendar);
		return (String) sq;
	}

	public String toLongDateString() {
		CharSequence sq = android.text.format.DateFormat.format("dd MMMM yyyy", calendar);
		return (String) sq;
	}

	public void addListener(IDateChanged listener) {
		// Duplicates are found by equals, so a listener added twice is still notified only once
		// per change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(IDateChanged listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * 
	 * @param date
	 * @return Return value > 0 if this date is after date<br>
	 *         Return value < 0 if this date is before specified date<br>
	 *         Return value == 0 if this date is equal to date
	 */
	public int compareTo(Date date) {
		// Compares the larger unit first and returns the plain difference, e.g. March against
		// January of the same year gives 2, whatever the days are.
		if (getYear() == date.getYear()) {
			if (getMonth() == date.getMonth()) {
				return (getDay() - date.getDay());
			}

			return (getMonth() - date.getMonth());
		}

		return (getYear() - date.getYear());
	}

	/**
	 * 
	 * @param date
	 * @return true if equal
	 */
	public boolean compareMonthYear(Date date) {
		return getYear() == date.getYear() && getMonth() == date.getMonth();
	}

	/**
	 * Sets day, month and year at the same time and fires a direction event
	 */
	public void setDate(int year, int month, int day) {
		// Does nothing and fires nothing when all three fields already match.
		if (getYear() != year || getMonth() != month || getDay() != day) {
			DateAction dirAction;

			long t1 = calendar.getTimeInMillis();
			calendar.set(year, month - 1, day);
			long t2 = calendar.getTimeInMillis();

			// Direction comes from the millis before and after the change; equal millis count as
			// Forward. Both event arguments get the same value, unlike the add methods, which pass
			// a unit-specific second action.
			if (t1 > t2) {
				dirAction = DateAction.Backward;
			} else {
				dirAction = DateAction.Forward;
			}
			onDateChanged(dirAction, dirAction);

		}
	}

	public Date getMondaysDate() {
		// Works on a copy, so this date is unchanged, and because the copy has no listeners, its
		// addDays notifies no one.
		Date d = new Date(this);

		// DAY_OF_WEEK gives Sunday 1 and Monday 2, so i counts days since Monday; Sunday's -1
		// becomes 6. Example: Wednesday (4) steps back 2 days.
		int i = d.getDayOfWeek() - 2;
		int k = (i < 0) ? 6 : i;
		d.addDays(-k);
		return d;
	}
}
