/*
 * Adds a list of selected positions to the list state for multi-selection, stored with the rest of
 * the state when it is serialized.
 */
package dramedor.apps.ui.fragment.state;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to store the state of an Actions list screen
 */
public class ActionsListFragmentState extends ListFragmentState {
	private static final long serialVersionUID = 1L;
	private List<Integer> selectedItemsPosition = new ArrayList<Integer>();

	/**
	 * Returns the live list, so changes made through it change this state.
	 */
	public List<Integer> getSelectedItemsPosition() {
		return selectedItemsPosition;
	}
	
    /**
     * Toggles a position. The cast to Integer makes remove drop the value rather than an index:
     * with [5, 2], addOrRemove(2) leaves [5].
     */
    public void addOrRemove(int position) {
    	if (selectedItemsPosition.contains(position)) {
    		selectedItemsPosition.remove((Integer)position);
		}else {
			selectedItemsPosition.add(position);
		}
    }
    
    /**
     * Returns true only when the position was newly added, so this path never creates duplicates.
     */
    public boolean addIfNotAdded(int position) {
    	if (!selectedItemsPosition.contains(position)) {
    		selectedItemsPosition.add(position);
    		return true;
		}
    	return false;
    }
   
    public void removeIfExists(int position) {
    	if (selectedItemsPosition.contains(position)) {
    		selectedItemsPosition.remove((Integer)position);
		}
    }

	/**
	 * Argument is an index into the selection list, not a list view position.
	 */
	public int getAt(int position) {
		return selectedItemsPosition.get(position);
	}
	
	public void set(int index, int value){
		selectedItemsPosition.set(index, value);
	}

	public boolean contains(Integer position){
		return selectedItemsPosition.contains(position);
	}

	public int size(){
		return selectedItemsPosition.size();
	}
    public void clearSelectedPositions() {
    	selectedItemsPosition.clear();
	}
}
