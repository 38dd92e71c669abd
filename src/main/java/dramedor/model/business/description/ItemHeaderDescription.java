/*
 * Pairs a value with a display name and a flag marking it as a header rather than a regular entry.
 * The class is Serializable so whole descriptions can be passed on, which is why T must be
 * Serializable too.
 */
package dramedor.model.business.description;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes item within two levels of vision.
 *
 * @param <T> type of object to represent by this item.
 */
public class ItemHeaderDescription<T extends Serializable> implements Serializable {

    private static final long serialVersionUID = 1L;

    public final boolean isHeader;
    public final String name;
    public final T item;

    public ItemHeaderDescription(boolean isHeader, String name, T item) {
        this.isHeader = isHeader;
        this.name = name;
        this.item = item;
    }

    /**
     * Every entry is a non-header named by its element's toString. Null elements become entries
     * with an empty name and a null item. Order and size are kept.
     */
    public static <T extends Serializable> ArrayList<ItemHeaderDescription<T>> createDefaultList(List<T> list) {
        ArrayList<ItemHeaderDescription<T>> itemHeaderDescriptions = new ArrayList<ItemHeaderDescription<T>>();

        for (T item : list) {
            if (item == null)
                itemHeaderDescriptions.add(new ItemHeaderDescription<T>(false, "", null));
            else
                itemHeaderDescriptions.add(new ItemHeaderDescription<T>(false, item.toString(), item));
        }

        return itemHeaderDescriptions;
    }
}
