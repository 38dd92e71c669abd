/*
 * Keeps an ordered list of MultiChoiceItem wrappers, each pairing an object with a checked flag,
 * and tracks whether another item may be checked. A maxCount of -1 means no limit. Otherwise
 * setSelectionEnabled recomputes canSelect so that once the checked count reaches maxCount, toggle
 * can only uncheck. The constructors wrap any Iterable's elements as unchecked items. The typed
 * getters cast the stored objects back to the type the caller chooses.
 */
package dramedor.ui.widget.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiChoiceItemCollection implements Iterable<MultiChoiceItem>, Serializable {

    private static final long serialVersionUID = 1L;
    private List<MultiChoiceItem> collection;


    /**
     * -1 means unlimited; any other value caps how many items toggle will check.
     */
    private int maxCount;
    /**
     * Read by toggle before checking an item. setSelectionEnabled overwrites it only when a limit
     * is set, so with maxCount -1 a value given to setCanSelect lasts indefinitely.
     */
    private boolean canSelect;


    public MultiChoiceItemCollection() {
        collection = new ArrayList<MultiChoiceItem>();
        maxCount = -1;
        canSelect = true;
    }

    public <E> MultiChoiceItemCollection(Iterable<E> collection) {
        maxCount = -1;
        canSelect = true;
        copyCollection(collection);
        setSelectionEnabled();
    }

    public <E> MultiChoiceItemCollection(Iterable<E> collection, int maxCount) {
        this.maxCount = maxCount;
        canSelect = true;
        copyCollection(collection);
        // Items start unchecked, so maxCount 0 makes canSelect false at once, while any positive
        // maxCount leaves it true.
        setSelectionEnabled();
    }

    private <E> void copyCollection(Iterable<E> collection) {
        this.collection = new ArrayList<MultiChoiceItem>();
        for (E item : collection) {
            this.collection.add(new MultiChoiceItem(item, false));
        }
    }

    private void setSelectionEnabled() {
        if (maxCount != -1) {
            // Example: maxCount 2 with 2 checked gives 2 < 2, which is false and blocks further
            // checks; unchecking one gives 1 < 2, which is true.
            canSelect = getSelectedCount() < maxCount;
        }
    }


    /**
     * canSelect is not recomputed here or in the remove, clear and addAll methods; it catches up
     * on the next toggle or setMaxCount.
     */
    public void add(MultiChoiceItem multiChoiceItem) {
        collection.add(multiChoiceItem);
    }

    public void removeAt(int position) {
        collection.remove(position);
    }

    public void removeCheckedItems() {
        for (int i = 0; i < collection.size(); i++) {
            if (collection.get(i).isChecked()) {
                collection.remove(i);
                // Steps back because the next element has shifted into index i; without this, a
                // checked item right after a removed one would be skipped.
                i--;
            }
        }
    }

    public int size() {
        return collection.size();
    }

    public MultiChoiceItem get(int position) {
        return collection.get(position);
    }


    public void clear() {
        collection.clear();
    }

    public void addAll(MultiChoiceItemCollection collection) {
        for (MultiChoiceItem multiChoiceItem : collection) {
            // Copies each wrapper with the same object and checked flag, so later toggles here
            // leave the source collection's items unchanged.
            MultiChoiceItem item = new MultiChoiceItem(multiChoiceItem.getObject(), multiChoiceItem.isChecked());
            this.collection.add(item);
        }
    }

    public int getSelectedCount() {
        int result = 0;
        for (MultiChoiceItem multiChoiceItem : collection) {
            if (multiChoiceItem.isChecked())
                result++;
        }

        return result;
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> result = new ArrayList<Integer>();
        // Indices come out in ascending order, which moveUp and moveDown rely on when they read
        // element 0.
        for (int i = 0; i < collection.size(); i++) {
            if (collection.get(i).isChecked())
                result.add(i);
        }
        return result;
    }


    @SuppressWarnings("unchecked")
    public <E> ArrayList<E> getAllItems() {
        ArrayList<E> result = new ArrayList<E>();

        for (MultiChoiceItem multiChoiceItem : collection) {
            // The cast to E is unchecked, so a wrong E fails with ClassCastException only where
            // the caller uses an element.
            result.add((E) multiChoiceItem.getObject());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <E> ArrayList<E> getSelectedItems() {
        ArrayList<E> result = new ArrayList<E>();

        for (MultiChoiceItem multiChoiceItem : collection) {
            if (multiChoiceItem.isChecked()) {
                result.add((E) multiChoiceItem.getObject());
            }

        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <E> ArrayList<E> getUnSelectedItems() {
        ArrayList<E> result = new ArrayList<E>();

        for (MultiChoiceItem multiChoiceItem : collection) {
            if (!multiChoiceItem.isChecked()) {
                result.add((E) multiChoiceItem.getObject());
            }

        }
        return result;
    }


    public boolean isChecked(int index) {
        return collection.get(index).isChecked();
    }

    public void toggle(int index) {
        MultiChoiceItem mc = collection.get(index);
        // Unchecking is always allowed, while checking happens only while canSelect is true; the
        // flag is then recomputed from the new count.
        if (mc.isChecked()) {
            mc.setChecked(false);
        } else if (canSelect) {
            mc.setChecked(true);
        }

        setSelectionEnabled();
    }


    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Every check is cleared before canSelect is recomputed, so the new limit starts from zero
     * selected items.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;

        for (MultiChoiceItem multiChoiceItem : collection) {
            multiChoiceItem.setChecked(false);
        }
        setSelectionEnabled();
    }


    @Override
    public Iterator<MultiChoiceItem> iterator() {
        return collection.iterator();
    }

    /**
     * Moves selected item up
     *
     * @return <code>true</code> if there was exact once selected item and it was moved otherwise <code>false</code>
     */
    public boolean moveUp() {
        List<Integer> selectedIndicies = getSelectedIndicies();
        int size = selectedIndicies.size();

        boolean moved = false;
        // Needs exactly one checked item that is not already first. Example: selected index 3 is
        // removed and reinserted at 2, swapping with its predecessor and staying checked.
        if (size == 1 && selectedIndicies.get(0) > 0) {
            int selectedIndex = selectedIndicies.get(0);
            MultiChoiceItem selectedItem = collection.get(selectedIndex);
            // selectedIndex is a primitive int, so this calls remove by index, not remove(Object).
            collection.remove(selectedIndex);
            collection.add(selectedIndex - 1, selectedItem);
            moved = true;
        }
        return moved;
    }

    /**
     * Moves selected item down
     *
     * @return <code>true</code> if there was exact once selected item and it was moved otherwise <code>false</code>
     */
    public boolean moveDown() {
        List<Integer> selectedIndicies = getSelectedIndicies();
        int size = selectedIndicies.size();

        boolean moved = false;
        // Mirror of moveUp: in a list of 5, index 2 moves to 3, and the last index (size - 1)
        // cannot move.
        if (size == 1 && selectedIndicies.get(0) < collection.size() - 1) {
            int selectedIndex = selectedIndicies.get(0);
            MultiChoiceItem selectedItem = collection.get(selectedIndex);
            collection.remove(selectedIndex);
            collection.add(selectedIndex + 1, selectedItem);
            moved = true;
        }
        return moved;
    }


}
