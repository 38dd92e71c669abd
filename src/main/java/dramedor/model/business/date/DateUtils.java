package dramedor.model.business.date;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import dramedor.model.business.settings.CalendarSettings;

public class DateUtils {
	
	/**
	 * Null until the first resetDates call. isToday, isYesterday and isTomorrow throw before then.
	 */
	private static Date todayDate;
	private static Date yesterdayDate;
	private static Date tomorrowDate;

	/**
	 * Returns true on the first call or when the local day changed since the last one. Neighbours
	 * are derived by addDays, so month and year ends roll correctly.
	 */
	public static boolean resetDates(){
	    boolean datesChanged = true;
		Date newTodayDate = new Date();
		if(todayDate == null || newTodayDate.compareTo(todayDate) != 0){
			todayDate = newTodayDate;
			yesterdayDate = new Date(todayDate);
			yesterdayDate.addDays(-1);
			tomorrowDate = new Date(todayDate);
			tomorrowDate.addDays(1);
		}
        else{
            datesChanged = false;
        }
        return datesChanged;
	}

	public static boolean isToday(Date date){
		return todayDate.compareTo(date) == 0;
	}

	public static boolean isYesterday(Date date){
		return yesterdayDate.compareTo(date) == 0;
	}

	public static boolean isTomorrow(Date date){
		return tomorrowDate.compareTo(date) == 0;
	}

	/**
	 * Always 42 dates: six full weeks from the start of the week holding the 1st.
	 */
	public static List<Date> getAllDatesInMonth(Date date) {
		Date initialPointDate = getMonthFirstMondayDate(date);
		List<Date> dates = new ArrayList<Date>();
		for(int week=0; week<6; week++){ 
			for(int day=0; day<7; day++){
				dates.add(new Date(initialPointDate));
				initialPointDate.addDays(1);
			}
		}
		
		return dates;
	}

	public static Date getMonthFirstMondayDate(Date date) {
		CalendarSettings settings = CalendarSettings.getInstance();
		Date firstDate = new Date(date.getYear(), date.getMonth(), 1);
		int firstDay = (settings.isSundayFirstDay() ? Calendar.SUNDAY : Calendar.MONDAY);
		// Monday first with the 1st on Wednesday: 4 - 2 = 2, so start two days earlier. A Sunday
		// 1st gives -1, which becomes 6 to reach the previous Monday.
		int initialPoint = firstDate.getDayOfWeek() - firstDay;
		if(!CalendarSettings.getInstance().isSundayFirstDay() &&
				initialPoint < 0){
			initialPoint = 6;
		}
		firstDate.addDays(-initialPoint);
		return firstDate;
	}

	public static Date getMonthLastSundayDate(Date date) {
		Date finalDate = new Date(date.getYear(), date.getMonth(), 1);
		// Stepping from day 1 avoids month-end clamping. Minus one day gives the month's last day.
		finalDate.addMonths(1);
		finalDate.addDays(-1);
		
		Date mondayDate = getWeekMondayDate(finalDate);
		mondayDate.addDays(6);
		return mondayDate;
	}

	/**
	 * Returns the first day of the week containing the given date
	 * (Monday, or Sunday when the calendar settings start the week on Sunday).
	 * 
	 * @param date
	 * a Date from a given week. It is not modified.
	 * @return A new Date set at the first day of the given week.
	 */
	public static Date getWeekMondayDate(Date date)
	{
		CalendarSettings settings = CalendarSettings.getInstance();
		Date mondayDate = new Date(date);
        int firstDayOfWeek = Calendar.MONDAY;
		if(settings.isSundayFirstDay()){
            firstDayOfWeek = Calendar.SUNDAY;
		}
		// With Sunday first the difference is never negative, because SUNDAY is the smallest day
		// constant.
		int diffDays = mondayDate.getDayOfWeek() - firstDayOfWeek;
		if(!CalendarSettings.getInstance().isSundayFirstDay() &&
				diffDays < 0){
			diffDays = 6;
		}
		mondayDate.addDays(-diffDays);
		return mondayDate;
	}
	
	public static List<String> getDayNames()
	{
		DateFormatSymbols dfs = new DateFormatSymbols();
		return formatDayNames(dfs.getShortWeekdays());
	}

	/**
	 * Gets the Day Strings according to the application calendar settings
	 * aka. if the Week contains Sunday as the first day or Monday
	 * @return the long names of the days 
	 * according to the application calendar settings
	 */
	public static List<String> getLongDayNames()
	{
		DateFormatSymbols dfs = new DateFormatSymbols();
		return formatDayNames(dfs.getWeekdays());
	}
	
	/**
	 * The arrays are indexed by Calendar day constants 1 to 7. Index 0 is unused.
	 */
	private static List<String> formatDayNames(String[] dfsWeekdays) {
		List<String> days = new ArrayList<String>();
		if(CalendarSettings.getInstance().isSundayFirstDay()){
			days.add(dfsWeekdays[Calendar.SUNDAY]);
			for(int day = Calendar.MONDAY; day <= Calendar.SATURDAY; day++){
				days.add(dfsWeekdays[day]);
			}
		}
		else{
			for(int day = Calendar.MONDAY; day <= Calendar.SATURDAY; day++){
				days.add(dfsWeekdays[day]);
			}
			days.add(dfsWeekdays[Calendar.SUNDAY]);
		}
		return days;
	}

	/**
	 * Gets the long day names of the default locale,
	 * in the order Sunday to Saturday
	 * @return the long names of the days for the default Locale
	 */
	public static List<String> getDefaultLongDayNames()
	{
		DateFormatSymbols dfs = new DateFormatSymbols();

		String defaultLongDateNames[] = dfs.getWeekdays();
		// Copies indexes 1 to 7, dropping the unused slot 0. The result keeps Sunday-to-Saturday
		// order.
		String[] weekdays = new String[defaultLongDateNames.length - 1];
		for(int day = 0; day < weekdays.length; day++){
			weekdays[day] = defaultLongDateNames[day + 1];
		}
		return Arrays.asList(weekdays);
	}
	
	public static Date getMonthsFirstDate(Date date){
		return new Date(date.getYear(), date.getMonth(), 1);
	}

	public static Date getMonthsLastDate(Date date){
		int calendarDays = date.getDaysCountPerMonth();
		return new Date(date.getYear(), date.getMonth(), calendarDays);
	}

	public static Date getYearsFirstDate(Date date){
		return new Date(date.getYear(), 1, 1);
	}

	public static Date getYearsLastDate(Date date){
		return new Date(date.getYear(), 12, 31);
	}
	
	/**The number of milliseconds in a day*/
	private static final int DAY_IN_MILISECONDS = 1000 * 60 * 60 * 24;
	
	/**
	 * Gets the difference between two dates
	 * @param dateA
	 * @param dateB
	 * @return the number of days between the two dates
	 */
	public static int getDaysDifference(Date dateA, Date dateB){
		// Positive when dateA is later. Dates sit at local midnight, so across a clock change the
		// span is a whole number of days plus or minus an hour; rounding keeps that hour from
		// dropping a day.
		return (int) Math.round((dateA.getTime() - dateB.getTime()) / (double) DAY_IN_MILISECONDS);
	}

	/**
	 * Gets the number of weeks between the two dates
	 * @param dateA
	 * @param dateB
	 * @return The number of weeks between the two given dates
	 */
	public static int getWeeksDifference(Date dateA, Date dateB){
		
		Date mondayA = getWeekMondayDate(dateA);
		Date mondayB = getWeekMondayDate(dateB);
		
		int daysDiff = getDaysDifference(mondayA, mondayB);
		// Both week starts fall on the same weekday, so their gap is a multiple of 7.
		return daysDiff / 7;
	}

	/**
	 * Gets the number of months between the two dates
	 * @param dateA
	 * @param dateB
	 * @return The number of months between the two given dates
	 */
	public static int getMonthsDifference(Date dateA, Date dateB)
	{
		// Counts calendar months only and ignores days: 31 January to 1 February gives 1. Positive
		// when dateB is later, the opposite sign of getDaysDifference.
		int years = dateA.getYear();
		int months = dateA.getMonth();
		
		years = dateB.getYear() - years;
		months = dateB.getMonth() - months;
		return (years * 12 + months);
	}
}
