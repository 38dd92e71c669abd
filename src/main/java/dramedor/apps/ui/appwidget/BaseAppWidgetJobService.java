/*
 * JobIntentService base for API 21 and above that runs the subclass's Worker over the widget ids
 * in each enqueued intent. AppWidgetUpdater enqueues that work using the class hash as the job id.
 */
package dramedor.apps.ui.appwidget;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.JobIntentService;

@RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseAppWidgetJobService extends JobIntentService {

    private final AppWidgetUpdateService.Worker worker;

    public BaseAppWidgetJobService(AppWidgetUpdateService.Worker worker) {
        this.worker = worker;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        new AppWidgetUpdateService().update(this, intent, worker);
    }
}
