/*
 * Receives the reminder alarm, shows one notification for each shift in the list carried by the
 * intent, then stores their start time and schedules the next alarm from there. This keeps a
 * single pending alarm that moves forward after each reminder.
 */
package dramedor.apps.shiftsmanager.ui.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dramedor.model.business.shifts.results.nextshift.NextShiftsList;

public class ShiftsNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NextShiftsList nextShiftsList = ShiftsNotificationBuilder.retrieveNextShiftsList(intent);

		// The list is null when the alarm was built from an empty list, and in that case nothing
		// is shown and no new alarm is set.
		if (nextShiftsList != null) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			ShiftsNotificationBuilder notificationBuilder = new ShiftsNotificationBuilder(context, nextShiftsList);
			notificationBuilder.showNotifications(notificationManager);

			ShiftsNotificationManager.ShiftsNotificationStorage storage = new ShiftsNotificationManager.ShiftsNotificationStorage(
					context);
			// Stores the start time of the shifts just notified, so the next search begins from
			// that time instead of from now.
			storage.setLastDateTime(nextShiftsList.getStartTime());

			ShiftsNotificationManager.setNotifications(context, storage);
		}
	}
}
