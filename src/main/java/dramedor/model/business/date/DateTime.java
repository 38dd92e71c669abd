package dramedor.model.business.date;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Represents a Date and Time of format Year-Month-Day Hour:Minute:Second
 */
public class DateTime extends Date{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance that contains the default Date value
	 * Default Date value : current Date and Time value
	 */
	public DateTime(){
		// The implicit super() already ran init. A fresh calendar brings back the current time of
		// day that Date() dropped.
		this.calendar = new GregorianCalendar();
	}
	
	/**
	 * Creates an instance that contains the Date value 
	 * represented by the milliseconds argument parameter
	 * @param time
	 * Represents the milliseconds value of this Date & Time.
	 */
    public DateTime(long time){
		super(time);
		// super(time) cut the instant to midnight. Resetting the calendar restores the full time
		// of day.
		this.calendar.clear();
		this.calendar.setTimeInMillis(time);
	}
	
	/**
	 * Creates an instance with the date and time values
	 * @param year
	 * The year this DateTime instance represents.
	 * @param month
	 * The month this DateTime instance represents.
	 * @param day
	 * The day this DateTime instances represents.
	 */
    public DateTime(int year, int month, int day, int hour, int minute)
	{
		// The Date constructor cleared the calendar, so milliseconds stay 0. Seconds are set
		// explicitly.
		super(year, month, day);
		this.setHour(hour);
		this.setMinute(minute);
		this.setSecond(0);
	}
	
	/**
	 * Creates an instance with the date and time values
	 * @param year
	 * The year this DateTime instance represents.
	 * @param month
	 * The month this DateTime instance represents.
	 * @param day
	 * The day this DateTime instances represents.
	 */
    public DateTime(int year, int month, int day, int hour, int minute, int second)
	{
		super(year, month, day);
		this.setHour(hour);
		this.setMinute(minute);
		this.setSecond(second);
	}
	
	/**
	 * Creates an instance that is a copy of the other DateTime argument
	 * @param other
	 * The other DateTime to copy from.
	 */
    public DateTime(DateTime other){
		// The Date copy keeps only the day, so the time is copied field by field. Listeners are
		// not copied.
		super(other);
		this.setHour(other.getHour());
		this.setMinute(other.getMinute());
		this.setSecond(other.getSecond());
	}
	
	/**
	 * Creates an instance with the Date argument values and time parameters
	 * @param date
	 * The Date to retrieve the date values from.
	 * @param hour
	 * The hour value of the new DateTime.
	 * @param minute
	 * The minute value of the new DateTime.
	 */
	public DateTime(Date date, int hour, int minute) {
		super(date);
		this.setHour(hour);
		this.setMinute(minute);
		this.setSecond(0);
	}
	
	/**
     * Creates an instance with the date held by the long milliseconds argument parameter and both time values
	 * @param time
	 * The time containing the date values.
	 * @param hour
	 * The hour value of the new DateTime.
	 * @param minute
	 * The minute value of the new DateTime.
	 */
	public DateTime(long time, int hour, int minute) {
		// super(time) first drops the time of the instant. Hour and minute then replace it.
		super(time);
		this.setHour(hour);
		this.setMinute(minute);
		this.setSecond(0);
	}
	
	
	@Override
	public boolean equals(Object o)
	{
		try
		{
			DateTime other = (DateTime) o;
			return this.compareTo(other) == 0;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Equal values share all six fields, so this agrees with equals.
		return super.hashCode() + getHour() + getMinute() + getSecond();
	}
	
	/**
	 * The lenient calendar rolls over: hour 25 moves to 1 o'clock the next day. Setters never
	 * notify listeners.
	 */
	public final void setHour(int hour) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
	}
	
	public final void setMinute(int minute){
		calendar.set(Calendar.MINUTE, minute);
	}
	
	public final void setSecond(int second){
		calendar.set(Calendar.SECOND, second);
	}
	
	public final int getHour(){
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	public final int getMinute(){
		return calendar.get(Calendar.MINUTE);
	}
	
	public final int getSecond(){
		return calendar.get(Calendar.SECOND);
	}
	
	/**
	 * Unlike addDays, these may cross into another day without notifying listeners.
	 */
	public final void addHours(int hours){
		calendar.add(Calendar.HOUR_OF_DAY, hours);
	}
	
	public final void addMinutes(int minutes){
		calendar.add(Calendar.MINUTE, minutes);
	}
	
	public final void addSeconds(int seconds){
		calendar.add(Calendar.SECOND, seconds);
	}
	
	@Override
	public int compareTo(Date other) {
		int result = super.compareTo(other);
		// The time is compared only against another DateTime. Against a plain Date only the day
		// counts.
		if(other instanceof DateTime && result == 0) {
			DateTime otherDateTime = (DateTime) other;
			result = getHour() - otherDateTime.getHour();
			if(result == 0) {
				result = getMinute() - otherDateTime.getMinute();
				if(result == 0) {
					result = getSecond() - otherDateTime.getSecond();
				}
			}
		}
		return result;
	}

	public Date toDate() {
		// Drops the time and the listeners.
		return new Date(getYear(), getMonth(), getDay());
	}

	public String toShortDateTimeString() {
		return toDayAndShortDateString() + " " + toShortTimeString();
	}
	
	public String toShortTimeString() {
		CharSequence timeFormatted = DateFormat.format("kk:mm", calendar);
		return (String) timeFormatted;
	}
}
