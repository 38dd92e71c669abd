/*
 * Holds the list of complete shifts as a singleton and keeps their patterns in step with the shift
 * types. When created, the singleton first unregisters the previous instance from the current
 * ShiftTypesManager and then registers itself, so only the newest ShiftsManager receives type
 * notices. When a type is edited, each pattern whose type has the old name gets that type updated
 * in place, and its shift is marked changed. When a type is removed, the patterns using it are
 * dropped. Conversion from dramedor.shifts copies each old shift and marks it changed.
 */
package dramedor.model.shifts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dramedor.model.shifts.interfaces.OnShiftTypeActionListener;

public class ShiftsManager implements Serializable, Iterable<CompleteShift>, OnShiftTypeActionListener{
    private static final long serialVersionUID = 1L;
    private List<CompleteShift> allShifts;
    /**
     * Static, so it is not part of the serialised state; it stays null until createDefaultInstance
     * or setInstance runs.
     */
    private static ShiftsManager instance;
    
    /**
     * Attaches to whichever ShiftTypesManager is current at call time; if that singleton is
     * replaced later, this manager no longer receives its notices.
     */
    private static void setOnShiftTypeChangedListener(){
        if(instance != null){
            ShiftTypesManager.getInstance().addShiftTypeActionListener(instance);
        }
    }
    
    private static void removeOnShiftTypeChangedListener(){
        if(instance != null){
            ShiftTypesManager.getInstance().removeShiftTypeActionListener(instance);
        }
    }
    
    public static ShiftsManager createDefaultInstance(){
        if(instance != null){
            removeOnShiftTypeChangedListener();
        }
        
        instance = new ShiftsManager();
        setOnShiftTypeChangedListener();
        
        return instance;
    }
    
    /**
     * Returns null if neither createDefaultInstance nor setInstance has run yet.
     */
    public static ShiftsManager getInstance(){
        return instance;
    }
    
    public static void setInstance(final dramedor.shifts.ShiftsManager oldShiftsManager){
        // Detaches the previous instance from the type manager before replacing it, so the old
        // instance stops reacting to type changes.
        removeOnShiftTypeChangedListener();
        instance = new ShiftsManager();
        setOnShiftTypeChangedListener();
        
        Iterator<dramedor.shifts.CompleteShift> iter = oldShiftsManager.getShiftsIterator();
        while(iter.hasNext()){
            CompleteShift newShift = new CompleteShift(iter.next());
            // Each converted shift is flagged as changed, and add then drops any shift equal to
            // one already held.
            newShift.setChanged(true);
            instance.add(newShift);
        }
    }

    private ShiftsManager(){
        allShifts = new ArrayList<CompleteShift>();
    }
    
    public int size(){
        return allShifts.size();
    }

    public CompleteShift get(String shiftName){
        for(CompleteShift shift : allShifts){
            if(shift.getName().equals(shiftName)){
                return shift;
            }
        }
        return null;
    }
    
    public CompleteShift get(int index){
        // An index out of range gives null instead of throwing.
        return (index >= 0 && index <= size() - 1) ? allShifts.get(index) : null;
    }
    
    public int get(CompleteShift shift){
        return allShifts.indexOf(shift);
    }
    
    /**
     * Rejects duplicates as judged by CompleteShift.equals; any exception during the check or the
     * insert is swallowed and reported as false.
     */
    public boolean add(CompleteShift shift){
        boolean hasSucceded = false;
        
        try{
            if(!contains(shift)){
                allShifts.add(shift);
                hasSucceded = true;
            }
        }catch(Exception e){}
        
        return hasSucceded;
    }
    
    public boolean contains(String shiftName){
        boolean hasSucceded = false;
        
        for(CompleteShift shift : allShifts){
            if(shift.getName().equals(shiftName)){
                hasSucceded = true;
                break;
            }
        }
        
        return hasSucceded;
    }
    
    public boolean contains(CompleteShift shift){
        return allShifts.contains(shift);
    }
    
    public void clear(){
        allShifts.clear();
    }
    
    /**
     * Overwrites the stored shift in place with newShift's data rather than swapping objects, so
     * existing references stay valid; returns false when oldShift is not in the list.
     */
    public boolean update(CompleteShift oldShift, CompleteShift newShift){
        boolean hasSucceded = false;
        int position = allShifts.indexOf(oldShift);
        
        if(position != -1){
            hasSucceded = true;
            allShifts.get(position).update(newShift);
        }
        
        return hasSucceded;
    }
    
    /**
     * contains and remove both use equals, so the first equal shift in the list is the one
     * removed.
     */
    public boolean remove(CompleteShift shift){
        boolean hasSucceded = false;
        
        if(contains(shift)){
            allShifts.remove(shift);
            hasSucceded = true;
        }
        
        return hasSucceded;
    }
    
    public int indexOfShift(CompleteShift shift){
        return allShifts.indexOf(shift);
    }

    @Override
    public Iterator<CompleteShift> iterator() {
        return allShifts.iterator();
    }

    @Override
    public void shiftTypeChanged(ShiftType oldShiftType, ShiftType newShiftType) {
        for(CompleteShift completeShift : allShifts){
            for(ShiftPattern pattern : completeShift.getShiftPatterns()){
                ShiftType shiftType = pattern.getShiftType();
                
                // Matching is by name, so a pattern type that is a separate copy of the edited
                // type is updated as well.
                if(shiftType.equals(oldShiftType)){
                    shiftType.update(newShiftType.getName(), 
                                     newShiftType.getBackColor(), 
                                     newShiftType.getTextColor(), 
                                     newShiftType.getStartTime(), 
                                     newShiftType.getFinishTime());
                    completeShift.setChanged(true);
                }
            }
        }
    }

    @Override
    public void shiftTypeRemoved(ShiftType shiftTypeRemoved) {
        for(CompleteShift completeShift : allShifts){
            List<ShiftPattern> patterns = completeShift.getShiftPatterns();
            
            for(int index = 0; index < patterns.size(); index++){
                ShiftPattern pattern = patterns.get(index);
                if(pattern.getShiftType().equals(shiftTypeRemoved)){
                    completeShift.removePattern(index);
                    // Stepping back re-checks the same position, which now holds the next pattern:
                    // with patterns [X, X, Y] and X removed, both X entries go and Y stays.
                    index--;
                }
            }
        }
    }    
}
