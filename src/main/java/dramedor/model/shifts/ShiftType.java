/*
 * A named shift type that carries colours and start and finish times, with the colour and time
 * state kept in BaseShiftType. Identity is the name alone: equals and hashCode ignore colours and
 * times, which lets the managers find and deduplicate types by name. compareAttributes checks the
 * non-name attributes separately. update is package-private, so only classes in this package, such
 * as the two managers, can change a type in place.
 */
package dramedor.model.shifts;

import java.io.Serializable;

public class ShiftType extends BaseShiftType implements Serializable{
    private static final long serialVersionUID = 1L;
    private String name;
    
    public ShiftType(){
        super();
        this.name = "default";
    }

    public ShiftType(final String name, final int backColor, final int textColor, final ShiftTime startTime, final ShiftTime finishTime){
        super(backColor, textColor, startTime, finishTime);
        this.name = name;
    }

    public ShiftType(final ShiftType shiftType) {
        // Passes the source's ShiftTime objects on as they are, unlike the constructor below,
        // which wraps each time in a new ShiftTime.
        super(shiftType.getBackColor(), shiftType.getTextColor(), shiftType.getStartTime(), shiftType.getFinishTime());
        this.name = shiftType.name;
    }

    public ShiftType(dramedor.shifts.ShiftType shiftType) {
        super(shiftType.getBackColor(), shiftType.getTextColor(), new ShiftTime(shiftType.getStartTime()), new ShiftTime(shiftType.getFinishTime()));
        this.name = shiftType.getName();
    }

    @Override
    public boolean equals(Object obj) {
        boolean hasSucceded = false;
        
        try{
            ShiftType shiftType = (ShiftType)obj;
            // A null name on this side, or a null or foreign argument, throws and is caught as
            // false.
            hasSucceded = this.name.equals(shiftType.name);
        }catch(Exception e){}
        
        return hasSucceded;
    }
    
    @Override
    public int hashCode() {
        return name.hashCode();
    }
    
    @Override
    public String toString() {
    	// Appends the start-finish text in parentheses only when toStartFinishTimeString returns
    	// non-null; otherwise the result is the bare name.
    	String name = this.name;
        String sTime = toStartFinishTimeString();
        
        if(sTime != null){
            name = name + " (" + sTime + ")";
        }
        
        return name;
    }
    
    public String getName() {
        return name;
    }
    
    void update(final String name, 
                final int backColor, 
                final int textColor, 
                final ShiftTime startTime, 
                final ShiftTime finishTime){
        super.update(backColor, 
                     textColor, 
                     startTime, 
                     finishTime);
        this.name = name;
    }
    
    /**
     * Compares everything except the name; other and both sets of times must be non-null, or this
     * throws.
     */
    boolean compareAttributes(ShiftType other){
        boolean hasSucceded = false;

        if(this.getBackColor() == other.getBackColor() &&
           this.getTextColor() == other.getTextColor() &&
           this.getStartTime().equals(other.getStartTime()) &&
           this.getFinishTime().equals(other.getFinishTime())){
            hasSucceded = true;
        }
        
        return hasSucceded;
    }
}
