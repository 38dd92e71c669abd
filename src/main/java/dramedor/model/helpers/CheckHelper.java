/*
 * Null-or-empty checks for strings, for one value or for any number of varargs.
 */
package dramedor.model.helpers;

public class CheckHelper
{
	static public boolean areEmptyOrNull( String... strings )
	{
		boolean bReturn = false;

		for ( String str : strings )
		{
			if ( isNotNullOrEmpty( str ))
			{
				bReturn = true;
				break;
			}
		}
		
		return bReturn;
	}

	/**
	 * Stops at the first null or empty argument and returns false; otherwise it returns true,
	 * which includes a call with no arguments.
	 */
	static public boolean areNotEmptyOrNull( String... strings )
	{
		boolean bReturn = false;

		for ( String str : strings )
		{
			if ( isNullOrEmpty( str ))
				return bReturn;
		}
		
		bReturn = true;
		return bReturn;
	}
	
	static public boolean isNotNullOrEmpty( String str )
	{
		return !isNullOrEmpty( str );
	}
	
	static public boolean isNullOrEmpty( String str )
	{
		// The null test comes first, so length() is never called on null.
		return (( str == null ) || ( str.length() == 0 ));
	}
}
