package dramedor.apps.ui.widgets.views;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewsHelper {

    /**
     * Sets the background through the call that the running platform version provides.
     */
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
