/*
 * Describes a repeating rotation of a number of working days followed by a number of off days,
 * with each worked day using one ShiftType. A pattern can be built fresh, copied from another
 * pattern, or converted from the dramedor.shifts form. On conversion the shift type is looked up
 * by name in the ShiftTypesManager singleton, and added there if missing, so converted patterns
 * share the manager's ShiftType objects. Equality and hashing use the two day counts and the shift
 * type, whose own equality is by name only.
 */
package dramedor.model.shifts;

import android.content.Context;

import java.io.Serializable;

public class ShiftPattern implements Serializable{
    private static final long serialVersionUID = 1L;
    private int id;
    private int onDays;
    private int offDays;
    private ShiftType shiftType;
    
    /**
     * Defaults to a one-on, one-off rotation with a new ShiftType named "default".
     */
    public ShiftPattern(){
        onDays = 1;
        offDays = 1;
        this.shiftType = new ShiftType();
    }
    
    public ShiftPattern(final int onDays, final int offDays, final ShiftType shiftType){
        this.onDays = onDays;
        this.offDays = offDays;
        this.shiftType = shiftType;
    }
    
    /**
     * Copies the day counts but shares the same ShiftType instance, so later edits to that type
     * show in both patterns; id is left at 0.
     */
    public ShiftPattern(final ShiftPattern shiftPattern){
        this.onDays = shiftPattern.onDays;
        this.offDays = shiftPattern.offDays;
        this.shiftType = shiftPattern.shiftType;
    }

    public ShiftPattern(final dramedor.shifts.ShiftPattern shiftPattern) {
        this.onDays = shiftPattern.getWorkingDays();
        this.offDays = shiftPattern.getOffDays();
        // Reusing the manager's instance keeps one object per type name, so edits made through
        // ShiftTypesManager.update reach this pattern directly.
        ShiftTypesManager shiftTypesManager = ShiftTypesManager.getInstance();
        ShiftType shiftType = shiftTypesManager.get(shiftPattern.getShiftType().getName());
        
        if(shiftType == null){
            shiftType = new ShiftType(shiftPattern.getShiftType());
            shiftTypesManager.add(shiftType);
        }
        
        this.shiftType = shiftType;
    }
    
    public int getId() {
        return id;
    }

    public int getOnDays() {
        return onDays;
    }

    public void setOnDays(int onDays) {
        this.onDays = onDays;
    }

    public int getOffDays() {
        return offDays;
    }

    public void setOffDays(int offDays) {
        this.offDays = offDays;
    }

    public ShiftType getShiftType() {
        return shiftType;
    }

    public void setShiftType(ShiftType shiftType) {
        this.shiftType = shiftType;
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean hasSucceded = false;
        
        try{
            // A null or non-ShiftPattern argument throws here and is caught, so equals returns
            // false.
            ShiftPattern shiftPattern = (ShiftPattern)obj;
            if(this.onDays == shiftPattern.onDays &&
               this.offDays == shiftPattern.offDays &&
               this.shiftType.equals(shiftPattern.shiftType)){
                hasSucceded = true;
            }
        }catch(Exception e){}
        
        return hasSucceded;
    }
    
    @Override
    public int hashCode() {
        // Sum of the parts; equal patterns have equal counts and equally named types, so this
        // stays consistent with equals.
        return onDays + offDays + shiftType.hashCode();
    }
    
    public String toString(Context context) {
        return toString();
    }
}
