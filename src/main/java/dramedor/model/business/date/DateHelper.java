/*
 * Returns true when checkedDate lies between the first of monthDate's month and 42 days later,
 * both ends included. A null checkedDate gives false.
 */
package dramedor.model.business.date;

public class DateHelper {

	public static boolean isInMonthRange(Date checkedDate, Date monthDate)
	{
		boolean isInRange = false;
		if(checkedDate != null)
		{
			Date initialDate = DateUtils.getMonthsFirstDate(monthDate);
			Date finalDate = new Date(initialDate);
			// For February 2024 the range runs from 1 February to 14 March.
			finalDate.addDays(42);
			
			if(checkedDate.compareTo(initialDate) >= 0 && checkedDate.compareTo(finalDate) <= 0)
			{
				isInRange = true;
			}
		}
		
		return isInRange;
	}
}
