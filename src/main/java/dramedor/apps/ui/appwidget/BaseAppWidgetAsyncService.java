/*
 * IntentService base that, for each incoming intent, hands the widget ids it carries to the Worker
 * supplied by the subclass, on the service's background thread.
 */
package dramedor.apps.ui.appwidget;

import android.app.IntentService;
import android.content.Intent;

public abstract class BaseAppWidgetAsyncService extends IntentService {

    private final AppWidgetUpdateService.Worker worker;

    protected BaseAppWidgetAsyncService(String name, AppWidgetUpdateService.Worker worker) {
        super(name);
        this.worker = worker;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {

        new AppWidgetUpdateService().update(this, intent, worker);
    }
}
