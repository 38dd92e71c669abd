/*
 * Resolves theme attributes to resource ids and builds ColorStateLists that hold a single color.
 */
package dramedor.apps.ui.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

public class ResourceRetriever {

    public static int getResourceId(Context context, int themeResourceId) {
        final TypedValue typedValue = new TypedValue();
        // Passing resolveRefs as true follows references, so resourceId ends up as the final
        // resource. If the attribute does not resolve, resourceId stays at its initial 0.
        context.getTheme().resolveAttribute(themeResourceId, typedValue, true);
        return typedValue.resourceId;
    }

    public static ColorStateList createColorStateListFor(Context context, int colorResId) {
        return createColorStateListFor(context.getResources().getColor(colorResId));
    }

    public static ColorStateList createColorStateListFor(int color) {
        // The list holds one entry, which pairs state_empty with the given color.
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_empty}},
                                  new int[]{color});
    }
}
