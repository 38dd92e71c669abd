/*
 * A clock time of hour and minute used as a shift start or finish, with duration arithmetic
 * between two times and a cached HH:MM text that the setters clear.
 */
package dramedor.shifts;

import java.io.Serializable;
import java.util.Formatter;

public class ShiftTime implements Serializable {
    private static final long serialVersionUID = 1582642996393151767L;

    private String instanceString;
    private int hour;
    private int minute;

    public ShiftTime( int hour, int minute )
    {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour()
    {
        return this.hour;
    }

    public void setHour( int hour )
    {
        this.hour = hour;
        this.instanceString = null;
    }

    public int getMinute()
    {
        return this.minute;
    }

    public void setMinute( int minute )
    {
        this.minute = minute;
        this.instanceString = null;
    }

    /**
     * Returns {hours, minutes}. A finish earlier than the start wraps past midnight by moving
     * each side 12 hours. Example: 22:30 to 6:15 becomes 10:30 to 18:15, giving {7, 45}. Equal
     * times give {0, 0}.
     */
    public int[] getDuration( ShiftTime finish )
    {
        int thisHour = this.hour;
        int thisMinute = this.minute;
        int finishHour = finish.hour;
        int finishMinute = finish.minute;

        if ( finishHour < thisHour || ( finishHour == thisHour && finishMinute < thisMinute ) )
        {
            thisHour -= 12;
            finishHour += 12;
        }

        // Counts whole hours up to the hour after the start, then adds the minutes left in the
        // start hour plus the finish minutes, carrying a full 60 into the hours. Example: 6:00 to
        // 18:00 gives 11 hours and 60 minutes, carried to {12, 0}.
        int hourDiff = finishHour - (thisHour + 1);
        int minuteDiff = (60 - thisMinute) + finishMinute;

        if ( minuteDiff >= 60 )
        {
            minuteDiff -= 60;
            hourDiff++;
        }

        int[] ret = new int[] { hourDiff, minuteDiff };

        return ret;
    }

    public String getDurationString( ShiftTime finish )
    {
        String ret;

        int[] diffs = this.getDuration( finish );
        String h = Integer.toString( diffs[ 0 ] );
        String m = Integer.toString( diffs[ 1 ] );

        // Minutes appear only when non-zero: {12, 0} gives 12h and {7, 45} gives 7h 45m.
        ret = h + "h";

        if ( diffs[ 1 ] > 0 )
        {
            ret += " " + m + "m";
        }

        return ret;
    }

    @Override
    public String toString()
    {
        // Built on first use and reused until a setter clears it; %02d pads each part to two
        // digits, so 6 and 0 give 06:00.
        if ( this.instanceString == null )
        {
	    	StringBuilder sb = new StringBuilder(); 
	        Formatter f = new Formatter(sb);
	        f.format( "%02d:%02d", this.hour, this.minute );
	
	        this.instanceString = sb.toString();
	        
	        f.close();
    	}
        
        return this.instanceString;
    }
}
