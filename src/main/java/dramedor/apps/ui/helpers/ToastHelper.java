/*
 * Shows toasts whose text comes from string resources, optionally formatted with arguments, in
 * long or short duration. Every public method ends in the private String overload. That overload
 * inflates the common_toast layout as a TextView, sets the message on it and swaps it in as the
 * toast's view before the caller calls show().
 */
package dramedor.apps.ui.helpers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dramedor.apps.ui.R;

public class ToastHelper {

    public static void showLongToast(Context context,
                                     int messageResID,
                                     Object... values) {
        // getString with values treats the resource as a format string. For example, a resource
        // "Saved %1$d items" with the value 3 gives "Saved 3 items".
        final String message = context.getResources().getString(messageResID, values);

        getToast(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context,
                                      int messageResID,
                                      Object... values) {
        final String message = context.getResources().getString(messageResID, values);

        getToast(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int messageResID) {
        getToast(context, messageResID, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, int messageResID) {
        getToast(context, messageResID, Toast.LENGTH_SHORT).show();
    }

    private static Toast getToast(Context context,
                                  int messageResID,
                                  int duration) {
        // This overload takes no arguments, so the resource text is used exactly as written.
        final String message = context.getResources().getString(messageResID);

        return getToast(context, message, duration);
    }

    private static Toast getToast(Context context,
                                  String message,
                                  int duration) {
        // The layout's root must be a TextView because the inflated view is cast to one. The
        // message is set on it because setView replaces the view that makeText built.
        final TextView view = (TextView) View.inflate(context, R.layout.common_toast, null);
        view.setText(message);

        final Toast toast = Toast.makeText(context, message, duration);
        toast.setView(view);

        return toast;
    }
}
