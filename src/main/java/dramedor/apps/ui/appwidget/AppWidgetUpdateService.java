/*
 * Reads an array of widget ids from an Intent or a PersistableBundle under one private key. It
 * asks a Worker for new RemoteViews for each id and pushes every non-null result to
 * AppWidgetManager. The static create methods write the array under that same key, so ids only
 * round-trip when both the sending and receiving side use this class.
 */
package dramedor.apps.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.widget.RemoteViews;

public class AppWidgetUpdateService {

	private static final String INTENT_KEY_APP_WIDGETS_IDS = "dramedor.apps.ui.appwidget.INTENT_KEY_APP_WIDGETS_IDS";

	/**
	 * Builds the views for one widget; returning null leaves that widget unchanged.
	 */
	public static interface Worker {
		RemoteViews updateWidget(Context context, int appWidgetId);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void update(Context context, PersistableBundle intent, Worker worker) {
        int appWidgets[] = intent.getIntArray(INTENT_KEY_APP_WIDGETS_IDS);
        processAppWidgetIds(context, worker, appWidgets);
    }

    public void update(Context context, Intent intent, Worker worker) {
        int appWidgets[] = intent.getIntArrayExtra(INTENT_KEY_APP_WIDGETS_IDS);
        processAppWidgetIds(context, worker, appWidgets);
    }

    private void processAppWidgetIds(Context context, Worker worker, int[] appWidgets) {
        // A missing extra arrives as null, and the call then does nothing.
        if (appWidgets != null) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			for (int appWidgetId : appWidgets) {
				RemoteViews newView = worker.updateWidget(context, appWidgetId);
				if (newView != null) {
					appWidgetManager.updateAppWidget(appWidgetId, newView);
				}
			}
		}
    }

    public static Intent createServiceIntent(Context context, Class<?> service, int[] appWidgets) {

	    Intent intent = new Intent(context, service);
	    intent.putExtra(INTENT_KEY_APP_WIDGETS_IDS, appWidgets);
	    return intent;
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static PersistableBundle createExtras(int[] appWidgets) {

	    PersistableBundle bundle = new PersistableBundle();
	    bundle.putIntArray(INTENT_KEY_APP_WIDGETS_IDS, appWidgets);
	    return bundle;
	}
}
