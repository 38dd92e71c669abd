package dramedor.model.helpers;

public class SH
{
	/**
	 * Concatinates the specified strings with ", ".
	 */
	static public <T> String concatenateWithComma( T... strings )
	{
		final String strDelimiter = ", ";
		return concatenateWith( strDelimiter, strings );
	}

	/**
	 * Concatinates the specified objects with the specified delimiter.
	 */
	static private <T> String concatenateWith( String strDelimiter, T... objects )
	{
		String strConcatinated = "";

		//skip null and blank values, the kept values are not trimmed
		for ( int i = 0; i < objects.length; ++i )
		{
			// Each element is converted with toString() before the blank check.
			String str = ( objects[i] == null ) ? null : objects[i].toString();
			// Blank values are skipped, and the delimiter goes only between kept values: ("a", "
			// ", "b") gives "a, b".
			if (( str != null ) && ( str.trim().length() > 0 ))
			{
				if ( strConcatinated.length() > 0 )
                    strConcatinated += strDelimiter;
				strConcatinated += str;
			}
		}
		
		return strConcatinated;
	}
	

	public static <T> String encloseInParenthesis( T str1, T str2 )
	{
		// Works with any type, so ("Shift", 3) gives "Shift (3)".
		return str1 + " (" + str2 + ")";
	}
}
