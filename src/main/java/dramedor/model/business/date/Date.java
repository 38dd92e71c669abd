package dramedor.model.business.date;

import android.text.format.DateFormat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import dramedor.model.business.settings.CalendarSettings;

/**
 * Represents a Date of format Year-Month-Day
 */
public class Date implements Serializable, Comparable<Date> {

	private static final long serialVersionUID = 1L;

	/**
	 * Month values in this class are 1-based, so 12 is December.
	 */
	public static final Date MAX_DATE = new Date(9999, 12, 31);

	/**
	 * Transient. readObject rebuilds the list, but notifyDateChanges comes back false, so a
	 * deserialized date stays silent until setNotifyDateChanges(true).
	 */
	private transient List<DateChangedListener> listeners;
	private transient boolean notifyDateChanges;

	/**
	 * Creates an instance that contains the default Date value
	 * Default Date value : current Date
	 */
    public Date(){
		init();
		// init set the calendar to the current instant. Rebuilding it from year, month and day
		// drops the time of day, leaving local midnight.
		this.calendar = new GregorianCalendar(getYear(), getMonth() - 1, getDay());
	}
	
	/**
	 * Creates an instance that contains the Date value 
	 * represented by the milliseconds argument parameter
	 * @param time
	 * Represents the milliseconds value of this Date.
	 */
    public Date(long time){
		init();
		this.calendar.setTimeInMillis(time);
		// Same as the default constructor: the given instant is cut back to midnight of its local
		// day.
		this.calendar = new GregorianCalendar(getYear(), getMonth() - 1, getDay());
	}
	
	/**
	 * Creates an instance with the date values (year, month, day)
	 * @param year
	 * The year this Date instance represents.
	 * @param month
	 * The month this Date instance represents.
	 * @param day
	 * The day this Date instances represents.
	 */
    public Date(int year, int month, int day){
		init();
		// Clearing first zeroes hour, minute, second and millisecond. Otherwise the current time
		// of day from init would remain.
		this.calendar.clear();
		// The calendar is lenient, so out-of-range days roll over: (2023, 2, 30) becomes 2 March
		// 2023.
		this.calendar.set(year, month - 1, day);
	}
	
	/**
	 * Creates an instance that is a copy of the other Date argument
	 * @param other
	 * The other date to copy from.
	 */
    public Date(Date other){
		init();
		// Copies only year, month and day. The listeners and the time of day of other are not
		// taken.
		calendar.clear();
		calendar.set(other.getYear(), other.getMonth() - 1, other.getDay());
	}

    @Override
	public boolean equals(Object o)
	{
		// A null or non-Date argument throws inside the try and yields false. Only the day is
		// compared.
		try
		{
			Date other = (Date) o;
			return compareTo(other) == 0;
		}
		catch (Exception e) {
			return false;
		}
	}

    @Override
	public int hashCode()
	{
		// Equal dates share all three fields, so this agrees with equals. Different dates can
		// collide, e.g. 2024-1-2 and 2024-2-1.
		return getDay() + getMonth() + getYear();
	}
	
	/**
	 * Used for deserialization. Recreates the transient listeners list.
	 * @param in
	 * Stream to read the object from.
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores calendar. Listeners start empty after deserialization.
        in.defaultReadObject();
	    this.listeners = new ArrayList<DateChangedListener>();
	}

	private void init(){
		this.listeners = new ArrayList<DateChangedListener>();
		this.calendar = new GregorianCalendar();
		this.setNotifyDateChanges(true);
	}
	
	protected GregorianCalendar calendar;
	/**
	 * action is the direction only. dateAction may also name the unit. Listeners run in the order
	 * they were added. A listener may remove itself while it is called (a navigation bar that is
	 * given a new date does), so the loop runs over a copy.
	 */
	public void onDateChanged(DateAction action, DateAction dateAction){
		if(notifyDateChanges && listeners != null){
			for(DateChangedListener listener : new ArrayList<DateChangedListener>(listeners)){
				listener.onDateChanged(action, dateAction);
			}
		}
	}
	
	public long getTime(){
		return calendar.getTimeInMillis();
	}
	
	public int getYear(){
		return calendar.get(Calendar.YEAR);
	}
	
	public int getMonth(){
		return calendar.get(Calendar.MONTH) + 1;
	}
	
	public int getDay(){
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getDayOfWeek(){
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
	
	public int getWeekNumber() {
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}
	
	public void addYears(int years){
		// Zero is a no-op and sends no notification.
		if(years != 0){
			calendar.add(Calendar.YEAR, years);
			DateAction action = DateAction.Forward;
            DateAction dateAction = DateAction.YearForward;
			if(years < 0){
				action = DateAction.Backward;
                dateAction = DateAction.YearBackward;
			}
			onDateChanged(action, dateAction);
		}
	}
	
	public void addMonths(int months){
		if(months != 0){
			// add clamps to the month's length: 31 January plus one month gives 28 or 29 February.
			calendar.add(Calendar.MONTH, months);
			DateAction action = DateAction.Forward;
			DateAction dateAction = DateAction.MonthForward;
			if(months < 0){
				action = DateAction.Backward;
				dateAction = DateAction.MonthBackward;
			}
			onDateChanged(action, dateAction);
		}
	}
	
	public void addDays(int days){
		if(days != 0){
			calendar.add(Calendar.DAY_OF_MONTH, days);
			DateAction action = DateAction.Forward;
			DateAction dateAction = DateAction.DayForward;
			if(days < 0){
				action = DateAction.Backward;
				dateAction = DateAction.DayBackward;
			}
			onDateChanged(action, dateAction);
		}
	}
	
	public String toString(){
		// Uses the default locale. A plain Date always shows a midnight time here.
		java.text.DateFormat dateFormat = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT);
		dateFormat.setCalendar(calendar);
		return dateFormat.format(calendar.getTime());
	}

	public String toMonthYearString() {
		CharSequence shortDateFormatted = DateFormat.format("MMMM yyyy", calendar);
		String shortDate = (String) shortDateFormatted;
		return shortDate;
	}

	public String toShortMonthYearString() {
		CharSequence shortDateFormatted = DateFormat.format("MMM yyyy", calendar);
		String shortDate = (String) shortDateFormatted;
		return shortDate;
	}
	
	public String toDayAndShortDateString(){
		CharSequence dateFormatted = DateFormat.format("E, dd MMM yyyy", calendar);
		String dateStr = (String) dateFormatted;
		return dateStr;
	}

	public String toDayMonthString() {
		CharSequence dateFormatted = DateFormat.format("d MMM", calendar);
		String dateStr = (String) dateFormatted;
		return dateStr;
	}

    public String toDayMonthNumberString() {
        CharSequence dateFormatted = DateFormat.format("dd MM", calendar);
        String dateStr = (String) dateFormatted;
        return dateStr;
    }

	public String toOwnString(String format){
		CharSequence dateFormatted = DateFormat.format(format, calendar);
		String dateStr = (String) dateFormatted;
		return dateStr;
	}
	
	public String toDayNameString(){
		CharSequence dateFormatted = DateFormat.format("EE", calendar);
		String dateStr = (String) dateFormatted;
		return dateStr;
	}
	
	public String toShortDateString(){
		CharSequence dateFormatted = DateFormat.format("dd MMM yyyy", calendar);
		String dateStr = (String) dateFormatted;
		return dateStr;
	}
	
	public String toLongDateString(){
		CharSequence dateFormatted = DateFormat.format("dd MMMM yyyy", calendar);
		String dateStr = (String) dateFormatted;
		return dateStr;
	}
	
	/**
	 * 28 Nov 2011 - 04 Dec 2011
	 */
	public String toWeekDateString(){
		// The week start follows CalendarSettings. Month and year are printed once when shared,
		// e.g. "05 - 11 Dec 2011".
		Date initialDate = DateUtils.getWeekMondayDate(this);
		Date secondDate = new Date(initialDate);
		secondDate.addDays(6);
		
		String dateStr = "";
		if(initialDate.getYear() == secondDate.getYear()){
			if(initialDate.getMonth() == secondDate.getMonth()){
				dateStr += DateFormat.format("dd", initialDate.calendar);
				dateStr += " - ";
				dateStr += DateFormat.format("dd MMM yyyy", secondDate.calendar);
			}
			else{
				dateStr += DateFormat.format("dd MMM", initialDate.calendar);
				dateStr += " - ";
				dateStr += DateFormat.format("dd MMM yyyy", secondDate.calendar);
			}
		}
		else{
			dateStr += DateFormat.format("dd MMM yyyy", initialDate.calendar);
			dateStr += " - ";
			dateStr += DateFormat.format("dd MMM yyyy", secondDate.calendar);
		}
		return dateStr;
	}
	
	public void addListener(DateChangedListener listener){
		// Uses equals, so adding the same listener twice registers it once.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	public void removeListener(DateChangedListener listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
	
	@Override
	public int compareTo(Date other) {
		// Returns a difference, not just -1/0/1. The fields are small, so subtraction cannot
		// overflow. A null argument throws.
		int result = getYear() - other.getYear();
		if(result == 0) {
			result = getMonth() - other.getMonth();
			if(result == 0) {
				result = getDay() - other.getDay();
			}
		}
		return result;
	}
	
	/**Returns true if both dates have the same month and year*/
	public boolean compareMonthYear(Date other) {
		return getYear() == other.getYear() && getMonth() == other.getMonth();
	}
	
	public void setDate(Date date) {
		setDate(date.getYear(), date.getMonth(), date.getDay());
	}
	
	public void setDate(int year, int month, int day){
		// Unchanged values send no notification. The time of day is kept, since set leaves the
		// hour fields alone.
		if(getYear() != year || getMonth() != month || getDay() != day)
		{
			long timeValue = this.calendar.getTimeInMillis();
			this.calendar.set(year, month - 1, day);
			DateAction action = DateAction.Forward;
			// Direction comes from comparing the instant before and after. The same action is sent
			// in both arguments.
			if(timeValue > this.calendar.getTimeInMillis()){
				action = DateAction.Backward;
			}
			onDateChanged(action, action);
		}
	}

	public boolean isNotifyDateChanges() {
		return notifyDateChanges;
	}

	public void setNotifyDateChanges(boolean notifyDateChanges) {
		this.notifyDateChanges = notifyDateChanges;
	}

	/**
	 * Returns the number of days per month represented by this date
	 * For example - 29 days for February 2012
	 * 
	 * @return The number of days per month represented by this date
	 * */
	public int getDaysCountPerMonth(){
		// Follows the calendar's actual month, so leap Februaries give 29.
		return calendar.getActualMaximum(Calendar.DATE);
	}
	
	/**
	 * Returns the number of days per year represented by this date
	 * 
	 * @return The number of days per year represented by this date
	 * */
	public int getDaysCountPerYear(){
		if(calendar.isLeapYear(getYear())){
			return 366;
		}
		return 365;
	}
	
	public int getDayPositionInWeek() {
		int weekDay = getDayOfWeek();
		
		if(CalendarSettings.getInstance().isSundayFirstDay()){
			// Sunday (DAY_OF_WEEK 1) maps to 0 and Saturday to 6.
			weekDay -= 1;
		}
		else{
			// With Monday first, Monday maps to 0 and Sunday (DAY_OF_WEEK 1) to 6.
			if(weekDay == 1){
				weekDay = 6;
			}
			else{
				weekDay -= 2;
			}
		}
		return weekDay;
	}
	
	
	public boolean isWeekend() {
		// Saturday and Sunday, whatever day starts the week.
		int weekDay = getDayOfWeek();
		return weekDay == 7 || weekDay == 1; 
	}
}
