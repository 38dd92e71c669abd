/*
 * Shifts calendar display options: day colors, initial view, week numbers and the first day of the
 * week, which is kept in the shared CalendarSettings singleton. reset and every setter except
 * setInitialCalendarType raise appWidgetNeedsUpdate, which GlobalSettings reports; no method here
 * clears it.
 */
package dramedor.model.business.settings;

import java.io.Serializable;

public class ShiftsCalendarSettings implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	private CalendarColors weekdaysColors;
	private CalendarColors weekendsColors;
	private CalendarType initialCalendarType;
	/**
	 * Reference to the singleton, so a first-day change made through any instance is seen by all.
	 */
	private CalendarSettings calendarSettings;
		
	private boolean areWeekNumbersVisible;
	private boolean appWidgetNeedsUpdate = false;
	
	
	/**
	 * reset runs before the singleton is fetched; it reaches CalendarSettings through getInstance
	 * itself, so the field is not yet needed.
	 */
	ShiftsCalendarSettings()
	{
		reset();
		calendarSettings = CalendarSettings.getInstance();
	}
	
	
	public CalendarColors getWeekdaysColors()
	{
		return weekdaysColors;
	}
	
	public CalendarColors getWeekendsColors()
	{
		return weekendsColors;
	}
	
	public CalendarType getInitialCalendarType()
	{
		return initialCalendarType;
	}
	
	public void setInitialCalendarType(CalendarType type)
	{
		this.initialCalendarType = type;
	}
	
	public void reset()
	{
		weekdaysColors = CalendarColors.getDefaultWeekdays();
		weekendsColors = CalendarColors.getDefaultWeekends(); 
		initialCalendarType = CalendarType.getDefaultValue();
		areWeekNumbersVisible = true;
		// The first day of the week lives in the shared CalendarSettings, so it is reset there.
		CalendarSettings.getInstance().reset();
		
		appWidgetNeedsUpdate = true;
	}
	
	/**
	 * Changes the existing colors object in place, so a reference obtained from getWeekdaysColors
	 * sees the new values.
	 */
	public void setWeekdaysColors(int bgColor, int textColor)
	{
		weekdaysColors.setBackColor(bgColor);
		weekdaysColors.setTextColor(textColor);

		appWidgetNeedsUpdate = true;
	}
	
	public void setWeekendsColors(int bgColor, int textColor)
	{
		weekendsColors.setBackColor(bgColor);
		weekendsColors.setTextColor(textColor);
		
		appWidgetNeedsUpdate = true;
	}
	
	public boolean isSundayFirstDay()
	{
		return calendarSettings.isSundayFirstDay();
	}
	
	public void setSundayFirstDay(boolean isSundayFirstDay)
	{
		calendarSettings.setSundayFirstDay(isSundayFirstDay);
		
		appWidgetNeedsUpdate = true;
	}
	
	public boolean areWeekNumbersVisible()
	{
		return areWeekNumbersVisible;
	}
	
	public void setAreWeekNumbersVisible(boolean areWeekNumbersVisible)
	{
		this.areWeekNumbersVisible = areWeekNumbersVisible;
		appWidgetNeedsUpdate = true;
	}
	
	public boolean appWidgetNeedsUpdate()
	{
		return appWidgetNeedsUpdate;
	}
}
