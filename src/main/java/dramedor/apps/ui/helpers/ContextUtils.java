/*
 * Reports the screen orientation by comparing the context's resource configuration with the
 * portrait and landscape constants. If the orientation is undefined, both checks return false.
 */
package dramedor.apps.ui.helpers;

import android.content.Context;
import android.content.res.Configuration;

public class ContextUtils {

    public static boolean isInPortraitMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isInLandscapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
