/*
 * Value holder for one quick-action entry: title and icon resource ids, a header flag, and caller
 * data that travels with the item to the click listener.
 */
package dramedor.apps.ui.widgets.quickactions;

public class QuickActionMenuItem<T> {
    public final int titleId;
    public final int iconId;
    public final boolean isHeader;
    public final T customData;

    public QuickActionMenuItem(int titleId, int iconId, boolean isHeader, T customData) {
        this.titleId = titleId;
        this.iconId = iconId;
        this.isHeader = isHeader;
        this.customData = customData;
    }
}
