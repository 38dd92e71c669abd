/*
 * Sends error-level messages to the Android log under one fixed tag.
 */
package dramedor.model.helpers;

import android.util.Log;

public class Logger
{
// Constants
	private static final String LOG_TAG = "debug";
	
// Public methods
	public static void e( String str )
	{
		Log.e( LOG_TAG, str );
	}
}
