package dramedor.apps.ui.helpers;

import android.content.Context;

public class ConversionHelper {

    /**
     * Converts density-independent pixels to pixels of the current display, rounded to the
     * nearest whole pixel.
     */
    public static int convertDpToPixels(Context context, int dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
