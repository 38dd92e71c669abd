/*
 * Calendar views that can be opened first, with MONTH as the default.
 */
package dramedor.model.business.settings;

public enum CalendarType 
{
	DAY,
	WEEK,
	MONTH,
	LIST;
	
	/**
	 * Maps an ordinal back to a constant: 3 gives LIST, while -1 or 4 fall back to MONTH.
	 */
	public static CalendarType find(int index)
	{
		for(CalendarType calendarType : CalendarType.values()) {
			if(calendarType.ordinal() == index) {
				return calendarType;
			}
		}
		
		return getDefaultValue();
	}
	
	public static CalendarType getDefaultValue()
	{
		return MONTH;
	}
}
