/*
 * Gives the base async widget service this class's name and a new WeekAppWidgetWorker to run.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.service;

import dramedor.apps.ui.appwidget.BaseAppWidgetAsyncService;

public class WeekAppWidgetAsyncService extends BaseAppWidgetAsyncService
{
    public WeekAppWidgetAsyncService()
    {
        super(WeekAppWidgetAsyncService.class.getName(), new WeekAppWidgetWorker());
    }
}
