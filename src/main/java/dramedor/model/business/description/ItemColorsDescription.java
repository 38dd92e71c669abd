/*
 * Adds a background colour, a text colour and an icon id to a header description for display. It
 * also builds a list of plain items from a list of values.
 */
package dramedor.model.business.description;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes item with assigned colors.
 *
 * @param <T> type of object to represent by this item.
 */
public class ItemColorsDescription<T extends Serializable> extends ItemHeaderDescription<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Colours are ARGB ints as used by android.graphics.Color, where 0 is fully transparent black.
     */
    public final int backgroundColor;
    public final int textColor;
    public final int iconId;

    /**
     * Background defaults to 0 and text to white.
     */
    public ItemColorsDescription(boolean isHeader, String name, int iconId,
                                 T item) {
        super(isHeader, name, item);
        this.backgroundColor = 0;
        this.textColor = Color.WHITE;
        this.iconId = iconId;
    }

    public ItemColorsDescription(boolean isHeader, String name, int backgroundColor,
                                 int textColor, int iconId, T item) {
        super(isHeader, name, item);
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconId = iconId;
    }

    /**
     * Wraps each element as a non-header item named by its toString, with background 0, white text
     * and icon 0. A null element gives an empty name and a null item instead of failing. Output
     * order and size match the input, and a null list throws.
     */
    public static <T extends Serializable> ArrayList<ItemColorsDescription<T>> createDefaultColorsList(
            List<T> list) {
        ArrayList<ItemColorsDescription<T>> itemColorsDescriptions = new ArrayList<ItemColorsDescription<T>>();

        for (T item : list) {
            if (item == null)
                itemColorsDescriptions.add(
                        new ItemColorsDescription<T>(false, "", 0, Color.WHITE, 0, null));
            else
                itemColorsDescriptions.add(
                        new ItemColorsDescription<T>(false, item.toString(), 0, Color.WHITE, 0, item));
        }

        return itemColorsDescriptions;
    }


}
