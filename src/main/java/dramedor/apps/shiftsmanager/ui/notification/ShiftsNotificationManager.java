/*
 * Schedules a single wake-up alarm for the next shift reminder, or cancels it. It finds the next
 * shifts after a stored point in time, asks ShiftsNotificationBuilder for the broadcast
 * PendingIntent, and sets the alarm at the first shift's start time shifted by the reminder type's
 * hour difference. A small shared-preferences store keeps that point in time. The receiver
 * advances it after each reminder and calls back in, so each alarm schedules the next one.
 */
package dramedor.apps.shiftsmanager.ui.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import dramedor.apps.shiftsmanager.ui.helpers.StorageNames;
import dramedor.apps.ui.storage.BaseSharedPreferencesStorage;
import dramedor.model.business.date.DateTime;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.NotificationSetttings;
import dramedor.model.business.settings.ReminderType;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.calculators.multi.NextMultiShiftsCalculator;
import dramedor.model.business.shifts.results.nextshift.NextShiftsList;

public class ShiftsNotificationManager {
	/**
	 * Forgets the stored point in time, so the search starts from now again.
	 */
	public static void resetNotifications(Context context) {
		ShiftsNotificationStorage refreshStorage = new ShiftsNotificationStorage(context);
		refreshStorage.clearLastDateTime();
		setNotifications(context, refreshStorage);
	}

	public static void setNotifications(Context context) {
		setNotifications(context, new ShiftsNotificationStorage(context));
	}

	static void setNotifications(Context context, ShiftsNotificationStorage shiftsNotificationStorage) {
		NextShiftsList nextShiftsList = getNextShift(shiftsNotificationStorage.getLastDateTime());

		setAlarmManager(context, nextShiftsList);
	}

	private static NextShiftsList getNextShift(DateTime lastDateTime) {
		NotificationSetttings setttings = GlobalSettings.getInstance().getNotificationSetttings();
		// With reminders switched off nothing is scheduled, and the empty list cancels the alarm.
		if (!setttings.isGlobalReminderSet()) {
			return new NextShiftsList();
		}

		NextMultiShiftsCalculator calculator = new NextMultiShiftsCalculator(Shift.getList());
		// Only the first group the calculator returns is used, which is the set of shifts that
		// start next.
		return calculator.calculateNextShift(lastDateTime, setttings.isGlobalReminderSet()).getFirst();
	}

	private static void setAlarmManager(Context context, NextShiftsList nextShiftsList) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		PendingIntent pi = new ShiftsNotificationBuilder(context, nextShiftsList).buildPendingIntent();

		// An empty list matches the same PendingIntent as any scheduled alarm, so cancel removes a
		// pending reminder.
		if (nextShiftsList.size() == 0) {
			alarmManager.cancel(pi);
		} else {
			ReminderType reminderType = GlobalSettings.getInstance().getNotificationSetttings().getReminderType();
			DateTime notificationTime = new DateTime(nextShiftsList.getStartTime());
			// The difference is added as a count of hours; for example, -2 turns an 08:00 start
			// into a 06:00 alarm.
			notificationTime.addHours(reminderType.getHoursDifference());
			// RTC_WAKEUP fires at wall-clock time even while the device sleeps, and setting with
			// the same PendingIntent replaces the earlier alarm.
			alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTime.getTime(), pi);
		}
	}

	/**
	 * Stores the start time of the most recently notified shifts in the SHIFTS_NOTIFICATION
	 * preferences as epoch milliseconds.
	 */
	static class ShiftsNotificationStorage extends BaseSharedPreferencesStorage {
		private final static String KEY_LAST_DATE_TIME = "KEY_LAST_DATE_TIME";

		ShiftsNotificationStorage(Context context) {
			super(context);
		}

		public void clearLastDateTime() {
			startEditing();
			editor.remove(KEY_LAST_DATE_TIME);
			commit();
		}

		public void setLastDateTime(DateTime lastDateTime) {
			startEditing();
			editor.putLong(KEY_LAST_DATE_TIME, lastDateTime.getTime());
			commit();
		}

		public DateTime getLastDateTime() {
			long time = storage.getLong(KEY_LAST_DATE_TIME, 0);
			// A missing key reads as 0 and means now, so a cleared or never-written store starts
			// the search at the current time.
			return time == 0 ? new DateTime() : new DateTime(time);
		}

		@Override
		protected String getStorageName() {
			return StorageNames.SHIFTS_NOTIFICATION;
		}
	}
}
