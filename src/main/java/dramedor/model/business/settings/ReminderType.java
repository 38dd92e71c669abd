/*
 * How long before an event a reminder fires, stored as a negative offset in hours: BEFORE_1_DAY
 * gives -24.
 */
package dramedor.model.business.settings;

public enum ReminderType 
{
	BEFORE_1_HOUR(-1),
	BEFORE_4_HOURS(-4),
	BEFORE_8_HOURS(-8),
	BEFORE_12_HOURS(-12),
	BEFORE_1_DAY(-24);
	
	private int hoursDifference;
	
	
	ReminderType(int diffenceInHours)
	{
		hoursDifference = diffenceInHours;
	}
	
	public int getHoursDifference() 
	{
		return hoursDifference;
	}
	
	public static ReminderType getDefaultType() 
	{
		return BEFORE_1_HOUR;
	}	
	
	/**
	 * Looks up by ordinal, so 2 gives BEFORE_8_HOURS and 5 falls back to BEFORE_1_HOUR; reordering
	 * the constants changes every mapping.
	 */
	public static ReminderType find(int index) 
	{
		for(ReminderType reminderType : ReminderType.values()) {
			if(reminderType.ordinal() == index) {
				return reminderType;
			}
		}
		
		return getDefaultType();
	}
}
