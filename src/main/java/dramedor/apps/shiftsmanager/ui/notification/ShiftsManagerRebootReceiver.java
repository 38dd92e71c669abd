/*
 * Broadcast receiver that runs the reminder scheduling again when a broadcast arrives, which, by
 * its name, is the device restart.
 */
package dramedor.apps.shiftsmanager.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShiftsManagerRebootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Scheduling resumes from the last stored shift time, or from now if none is stored.
		ShiftsNotificationManager.setNotifications(context,
				new ShiftsNotificationManager.ShiftsNotificationStorage(context));
	}
}
