package dramedor.apps.ui.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import dramedor.apps.ui.R;

public class NavigationHelper {

    public static void gotoMarket(final Context context) {
        // The id comes from the running context, so a build with a different package name links to
        // its own listing.
        final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            ToastHelper.showLongToast(context, R.string.google_market_launch_failed);
        }
    }

    public static void GotoPaidVersionMarket(Context context) {
        final Uri uri = Uri.parse("market://details?id=dramedor.apps.shiftsmanager");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            ToastHelper.showLongToast(context, R.string.google_market_launch_failed);
        }
    }
}
