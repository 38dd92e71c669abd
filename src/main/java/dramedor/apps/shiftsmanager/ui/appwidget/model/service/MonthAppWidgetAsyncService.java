/*
 * Gives the base async widget service this class's name and a new MonthAppWidgetWorker to run.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.service;

import dramedor.apps.ui.appwidget.BaseAppWidgetAsyncService;

public class MonthAppWidgetAsyncService extends BaseAppWidgetAsyncService
{
    public MonthAppWidgetAsyncService()
    {
        super(MonthAppWidgetAsyncService.class.getName(), new MonthAppWidgetWorker());
    }
}
