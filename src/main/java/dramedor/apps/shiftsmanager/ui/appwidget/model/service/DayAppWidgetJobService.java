/*
 * Gives the base job widget service a new DayAppWidgetWorker to run. The constructor is marked as
 * needing API level 21 (Lollipop) or higher.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.service;

import android.os.Build;
import android.support.annotation.RequiresApi;

import dramedor.apps.ui.appwidget.BaseAppWidgetJobService;

public class DayAppWidgetJobService extends BaseAppWidgetJobService
{
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DayAppWidgetJobService()
    {
        super(new DayAppWidgetWorker());
    }
}
