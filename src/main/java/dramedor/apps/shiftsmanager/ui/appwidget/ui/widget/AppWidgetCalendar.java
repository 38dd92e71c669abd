/*
 * Contract for an inner view that draws a given date's shifts inside a widget calendar.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.ui.widget;

import java.util.List;

import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;

public interface AppWidgetCalendar {
	void initializeCalendar(Date currentDate, List<Shift> shifts);
}
