/*
 * Keeps the application-wide list of shift types behind a static singleton and tells registered
 * listeners when a type is edited or removed. Types are unique by name, because add and contains
 * rely on ShiftType.equals, and lookups by name scan the list in order. ShiftsManager registers
 * itself as a listener so that its patterns follow the edits and removals made here. The listener
 * list is transient and is rebuilt empty after deserialisation, so listeners must register again
 * on a deserialised instance.
 */
package dramedor.model.shifts;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dramedor.model.shifts.interfaces.OnShiftTypeActionListener;

public class ShiftTypesManager implements Serializable, Iterable<ShiftType>{
    private static final long serialVersionUID = 1L;
    /**
     * Created lazily by getInstance or replaced by either setInstance.
     */
    private static ShiftTypesManager instance;
    private List<ShiftType> allShiftTypes;
    private transient List<OnShiftTypeActionListener> listeners;
    
    public static ShiftTypesManager getInstance(){
        if(instance == null){
            instance = new ShiftTypesManager();
        }
        
        return instance;
    }
    
    /**
     * A null argument is ignored and the current instance is kept.
     */
    public static void setInstance(final ShiftTypesManager shiftTypesManager){
        if(shiftTypesManager != null){
            ShiftTypesManager.instance = shiftTypesManager;
        }
    }
    public static void setInstance(final dramedor.shifts.ShiftsManager shiftsManager){
        // A fresh instance replaces the old one, so listeners registered on the previous instance
        // are not carried over.
        instance = new ShiftTypesManager();
        
        Iterator<dramedor.shifts.ShiftType> shiftTypesIterator = shiftsManager.getShiftTypesIterator();
        while(shiftTypesIterator.hasNext()){
            instance.add(new ShiftType(shiftTypesIterator.next()));
        }
    }
    
    private ShiftTypesManager(){
        allShiftTypes = new ArrayList<ShiftType>();
        initDefault();
    }

    private void initDefault(){
        listeners = new ArrayList<OnShiftTypeActionListener>();
    }
    
    /**
     * Without initDefault the transient listener list would be null after reading, and any
     * listener call or notice would throw.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        initDefault();
    }
    
    public int size(){
        return allShiftTypes.size();
    }

    /**
     * Uses the same name match as get(String) but only reports whether a match exists.
     */
    public boolean contains(String shiftTypeName){
        boolean hasSucceded = false;
        
        for(ShiftType shiftType : allShiftTypes){
            if(shiftType.getName().equals(shiftTypeName)){
                hasSucceded = true;
                break;
            }
        }
        
        return hasSucceded;
    }

    public boolean contains(ShiftType shiftType){
        return allShiftTypes.contains(shiftType);
    }
    
    public ShiftType get(String shiftTypeName){
        if(shiftTypeName != null){
            for(ShiftType shiftType : allShiftTypes){
                if(shiftType.getName().equals(shiftTypeName)){
                    return shiftType;
                }
            }
        }
        return null;
    }
    
    public int indexOf(ShiftType shiftType){
        return allShiftTypes.indexOf(shiftType);
    }
    
    /**
     * Returns false and leaves the list unchanged when a type with the same name is already
     * present.
     */
    public boolean add(ShiftType shiftType){
        boolean hasSucceded = false;
        
        if(!contains(shiftType)){
            allShiftTypes.add(shiftType);
            hasSucceded = true;
        }
        
        return hasSucceded;
    }
    
    public boolean update(ShiftType old, ShiftType shiftType){
        boolean hasSucceded = false;
        int index = allShiftTypes.indexOf(old);
        // Position of the new name: the update goes ahead only if that name is unused or belongs
        // to the type being edited, so a rename never produces two types with one name.
        int clash = allShiftTypes.indexOf(shiftType);
        if(index != -1 && (clash == -1 || clash == index)){
            hasSucceded = true;
            // Snapshot taken before the in-place edit: if old is the listed object itself, it
            // would otherwise already carry the new name, and listeners match patterns against the
            // old name.
            ShiftType oldObject = new ShiftType(old);
            // Edits the stored object in place rather than replacing it, so every holder of a
            // reference to it sees the change.
            allShiftTypes.get(index).update(shiftType.getName(), 
                                            shiftType.getBackColor(), 
                                            shiftType.getTextColor(), 
                                            shiftType.getStartTime(), 
                                            shiftType.getFinishTime());
            onShiftTypeChanged(oldObject, shiftType);
        }
        return hasSucceded;
    }
    
    public boolean remove(int index){
        // List.remove throws for an index out of range; otherwise listeners receive the removed
        // type and the result is true.
        onShiftTypeRemoved(allShiftTypes.remove(index));
        return true;
    }

    public void removeAll(){
        // Removing index 0 until the list is empty sends one removal notice per type.
        while(allShiftTypes.size() > 0){
            remove(0);
        }
    }

    @Override
    public Iterator<ShiftType> iterator() {
        // Exposes the live list; removing through this iterator sends no listener notices.
        return allShiftTypes.iterator();
    }
    
    public void addShiftTypeActionListener(OnShiftTypeActionListener listener){
        listeners.add(listener);
    }
    
    public void removeShiftTypeActionListener(OnShiftTypeActionListener listener){
        listeners.remove(listener);
    }
    
    private void onShiftTypeChanged(ShiftType oldShiftType, ShiftType newShiftType) {
        for(OnShiftTypeActionListener listener : listeners){
            listener.shiftTypeChanged(oldShiftType, newShiftType);
        }
    }

    private void onShiftTypeRemoved(ShiftType shiftTypeRemoved) {
        for(OnShiftTypeActionListener listener : listeners){
            listener.shiftTypeRemoved(shiftTypeRemoved);
        }
    }
    
}
