package dramedor.model.business.date;

import java.util.GregorianCalendar;

/**
 * Measures the time in seconds between a call to start() and a call to finish().
 * The measured value is returned by toSeconds().
 * */
public class TimeSpan
{	
	/**
	 * Divisor turning milliseconds into seconds.
	 */
	public static float TIME_IN_SECONDS = 1000;
	//timer variables
	private GregorianCalendar startDate;
	private GregorianCalendar finishDate;
	private long result;
	
	public void start(){
		startDate = new GregorianCalendar();
	}
	
	/**
	 * Calling finish before start throws, since startDate is still null. Until finish runs,
	 * toSeconds returns 0.
	 */
	public void finish(){
		finishDate = new GregorianCalendar();
		result = finishDate.getTimeInMillis() - startDate.getTimeInMillis();
	}
	
	public float toSeconds(){
		return ((float)result)/TIME_IN_SECONDS;
	}
}
