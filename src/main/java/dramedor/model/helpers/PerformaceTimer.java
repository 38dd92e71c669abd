/*
 * Measures the elapsed milliseconds between start() and finish() and logs them with a label.
 */
package dramedor.model.helpers;

import java.util.GregorianCalendar;

public class PerformaceTimer
{
// Attributes
	private static GregorianCalendar gcStart;

// Constructor
	public PerformaceTimer()
	{
		
	}
	
	public static void start()
	{
		gcStart = new GregorianCalendar();
	}
	
	public static void finish( String str )
	{
		GregorianCalendar gcEnd = new GregorianCalendar();
		long lMs = gcEnd.getTimeInMillis() - gcStart.getTimeInMillis();
		
		Logger.e( str + lMs + "ms" );
	}
}
