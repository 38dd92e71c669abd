/*
 * Holder for the first-day-of-week flag, created on the first getInstance call and then shared by
 * every caller, including each ShiftsCalendarSettings.
 */
package dramedor.model.business.settings;

import java.io.Serializable;

public class CalendarSettings implements Serializable 
{
	private static CalendarSettings instance = null;
	private static final long serialVersionUID = 1L;
	
	private boolean isSundayFirstDay = false;
	
	
	/**
	 * Sets the Sunday-first flag back to its default of false.
	 */
	public void reset()
	{
		isSundayFirstDay = false;
	}
	
	public boolean isSundayFirstDay()
	{
		return isSundayFirstDay;
	}
	
	public void setSundayFirstDay(boolean isSundayFirstDay)
	{
		this.isSundayFirstDay = isSundayFirstDay;
	}
	
	
	public static CalendarSettings getInstance() 
	{
		if(instance == null) {
			instance = new CalendarSettings();
		}
		
		return instance;
	}
}
