/*
 * Holds a time of day as an hour and a minute, used as the start or finish of a shift. Besides
 * equality and formatting, it can add another time to itself and compute the duration from this
 * time to another, wrapping past midnight. The "HH:mm" text is cached in instanceString, and each
 * mutator clears that cache so the next toString rebuilds it.
 */
package dramedor.model.shifts;

import java.io.Serializable;
import java.util.Formatter;

public class ShiftTime implements Serializable{
    private static final long serialVersionUID = 1L;
    private int hour;
    private int minute;
    private String instanceString;
    
    public ShiftTime(final int hour, final int minute){
        this.hour = hour;
        this.minute = minute;
    }
    
    /**
     * instanceString is left null, so the copy formats itself on first use.
     */
    public ShiftTime(final ShiftTime shiftTime){
        this.hour = shiftTime.hour;
        this.minute = shiftTime.minute;
    }

    public ShiftTime(final dramedor.shifts.ShiftTime shiftTime) {
        this.hour = shiftTime.getHour();
        this.minute = shiftTime.getMinute();
    }

    @Override
    public boolean equals(Object obj) {
        boolean bRet = false;
        try{
            ShiftTime shiftTime = (ShiftTime)obj;
            if(hour == shiftTime.hour && minute == shiftTime.minute){
                bRet = true;
            }
        }catch(Exception e){}
        return bRet;
    }
    
    @Override
    public int hashCode() {
        return hour + minute;
    }
    
    public int getHour() {
        return hour;
    }
    
    public void setHour(int hour) {
        this.hour = hour;
        instanceString = null;
    }
    
    public int getMinute() {
        return minute;
    }
    
    public void setMinute(int minute) {
        this.minute = minute;
        instanceString = null;
    }
    
    /**
     * Adds the minutes first and carries whole hours: 10:50 plus 1:20 gives 110 minutes, so the
     * minute becomes 50 and the hour 10+1+1=12. Hours are not wrapped at 24.
     */
    public void add(ShiftTime shiftTime){
        int minutes = this.minute + shiftTime.minute;
        
        this.minute = minutes % 60;
        this.hour = this.hour + shiftTime.hour + minutes / 60;
        
        instanceString = null;
    }
    
    /**
     * Returns {hours, minutes} from this time to the given one by borrowing an hour: from 08:30 to
     * 17:15 it takes 17-9=8 hours and 60-30+15=45 minutes, giving 8h 45m. A minute total of 60 or
     * more gives the hour back.
     */
    public int[] getDuration(ShiftTime shiftTime){
        int pHour = this.hour;
        int pMinute = this.minute;
        int sHour = shiftTime.hour;
        int sMinute = shiftTime.minute;
        int[] retVal = new int[2];
        
        // Shift crosses midnight: move both ends by half a day
        if(sHour < pHour || (sHour == pHour && sMinute < pMinute)){
            // Together with the line below this widens the hour gap by 24: 22:00 to 06:00 becomes
            // 10 to 18, giving 7 hours and 60 minutes, which is normalised to 8h 0m. Equal times
            // do not count as crossing and give 0h 0m.
            sHour = sHour + 12;
            pHour = pHour - 12;
        }
        
        retVal[0] = sHour - (pHour + 1);
        retVal[1] = 60 - pMinute + sMinute;
        
        if(retVal[1] >= 60){
            retVal[1] = retVal[1] - 60;
            retVal[0]++;
        }
        
        return retVal;
    }
    
    /**
     * Formats as, for example, "8h 45m", and drops the minutes part when it is zero, so a
     * whole-hour shift reads "8h".
     */
    public String getDurationString(ShiftTime shiftTime){
        int[] duration = getDuration(shiftTime);
        String text = Integer.toString(duration[0]) + "h";
        
        if(duration[1] > 0){
            text += " " + Integer.toString(duration[1]) + "m";
        }
        
        return text;
    }
    
    @Override
    public String toString() {
        // The cache holds only while hour and minute are unchanged, which the setters and add
        // ensure by nulling it.
        if(instanceString == null){
            final String formatString = "%02d:%02d";
            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb);
            formatter.format(formatString, hour, minute);
            instanceString = sb.toString();
            formatter.close();
        }
        
        return instanceString;
    }
}
