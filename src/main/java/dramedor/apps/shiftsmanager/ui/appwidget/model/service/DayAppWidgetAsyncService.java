/*
 * Gives the base async widget service this class's name and a new DayAppWidgetWorker to run.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.service;

import dramedor.apps.ui.appwidget.BaseAppWidgetAsyncService;

public class DayAppWidgetAsyncService extends BaseAppWidgetAsyncService
{
    public DayAppWidgetAsyncService()
    {
        super(DayAppWidgetAsyncService.class.getName(), new DayAppWidgetWorker());
    }
}
