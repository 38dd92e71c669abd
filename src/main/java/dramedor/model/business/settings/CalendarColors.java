/*
 * Pairs a background and a text color for calendar day cells, with default pairs for weekdays and
 * weekends. Instances are mutable, and ShiftsCalendarSettings edits them in place through the
 * setters.
 */
package dramedor.model.business.settings;

import android.graphics.Color;

import java.io.Serializable;

public class CalendarColors implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Packed ARGB ints in the Android Color format; the factory methods below use only the weekday
	 * and weekend pairs.
	 */
	public static final int BACKCOLOR_TODAY_DAY = Color.BLACK;
	public static final int TEXTCOLOR_TODAY_DAY = Color.WHITE;
	
	public static final int BACKCOLOR_WEEKEND_DAY = 0xFFA2B580;
	public static final int TEXTCOLOR_WEEKEND_DAY = Color.BLACK;
	
	public static final int BACKCOLOR_WEEKDAY = 0xFFCFCFC4;
	public static final int TEXTCOLOR_WEEKDAY = Color.BLACK;
	
	public static final int BACKCOLOR_OUTMONTH_DAY = Color.WHITE;
	public static final int TEXTCOLOR_OUTMONTH_DAY = Color.argb(255,128,128,128);
		
	private int backColor;
	private int textColor;
	
	
	public CalendarColors(int backColor, int textColor)
	{
		this.backColor = backColor;
		this.textColor = textColor;
	}
	
	public CalendarColors(CalendarColors copy)
	{
		backColor = copy.backColor;
		textColor = copy.textColor;
	}
	
	
	public int getBackColor()
	{
		return backColor;
	}
	
	public void setBackColor(int color)
	{
		backColor = color;
	}
	
	public int getTextColor()
	{
		return textColor;
	}
	
	public void setTextColor(int color)
	{
		textColor = color;
	}
	
	/**
	 * Overwrites this instance's colors rather than creating a new object, so every holder of this
	 * reference sees the change.
	 */
	public void copy(CalendarColors copy)
	{
		this.backColor = copy.backColor;
		this.textColor = copy.textColor;
	}
	
	
	/**
	 * Returns a fresh object on each call, so two holders never share and mutate the same default.
	 */
	public static CalendarColors getDefaultWeekdays()
	{
		return new CalendarColors(BACKCOLOR_WEEKDAY, TEXTCOLOR_WEEKDAY);
	}
	
	public static CalendarColors getDefaultWeekends()
	{
		return new CalendarColors(BACKCOLOR_WEEKEND_DAY, TEXTCOLOR_WEEKEND_DAY);
	}
}
