/*
 * Reminder scheduling and display for the next shifts; ShiftsNotificationManager uses it to build
 * the alarm's PendingIntent, and ShiftsNotificationReceiver uses it to show the notifications when
 * the alarm fires. The shift list is serialized into the broadcast intent and read back from it
 * with retrieveNextShiftsList. Each shift gets its own notification, with its id used as the
 * notification id and as the request code for the tap intent. The text depends on the base shift
 * type, and the sound and vibration come from the global reminder settings.
 */
package dramedor.apps.shiftsmanager.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.daydetails.DayShiftResultActivity;
import dramedor.apps.ui.helpers.DateFormatter;
import dramedor.audio.AudioHelper;
import dramedor.model.business.date.DateTime;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.NotificationSetttings;
import dramedor.model.business.shifts.BaseShiftTypeEnum;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;
import dramedor.model.business.shifts.results.nextshift.NextShiftsList;

class ShiftsNotificationBuilder {

	/**
	 * Intent extra key under which the serialized list travels from the alarm to the receiver.
	 */
	private final static String KEY_NEXT_SHIFTS_LIST = "KEY_NEXT_SHIFTS_LIST";

	private Context context;
	private NextShiftsList nextShiftsList;
	private ApplicationInfo appInfo;
	private Resources res;

	ShiftsNotificationBuilder(Context context, NextShiftsList nextShiftsList) {
		this.context = context;
		res = context.getResources();
		// A null list is replaced by an empty one, so the other methods never have to check for
		// null.
		this.nextShiftsList = (nextShiftsList == null ? new NextShiftsList() : nextShiftsList);
		appInfo = context.getApplicationInfo();
	}

	PendingIntent buildPendingIntent() {
		Intent intent = buildIntent();

		// Request code 0 and the same target give the same PendingIntent on every call, so
		// FLAG_UPDATE_CURRENT swaps in the newest list, and AlarmManager.cancel or set affects the
		// one alarm already scheduled.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private Intent buildIntent() {
		Intent result = new Intent(context, ShiftsNotificationReceiver.class);
		// An empty list is left out of the intent, so the receiver later reads null and does
		// nothing.
		if (nextShiftsList.size() > 0) {
			result.putExtra(KEY_NEXT_SHIFTS_LIST, nextShiftsList);
		}
		return result;
	}

	void showNotifications(NotificationManager notificationManager) {
		for (DaySingleShiftResult nextShift : nextShiftsList) {
			// Because the shift id is the notification id, a later reminder for the same shift
			// replaces the earlier one, while different shifts due together each stay visible.
			notificationManager.notify(nextShift.getShift().getId().intValue(), buildNotification(nextShift));
		}
	}

	private Notification buildNotification(DaySingleShiftResult nextShiftItem) {
		int icon = appInfo.icon;
		// The app's launcher icon resource is used both as the small icon and, decoded, as the
		// large bitmap.
		Bitmap largeIcon = BitmapFactory.decodeResource(res, icon);
		Shift shift = nextShiftItem.getShift();
		String title = shift.getName();
		CharSequence text = buildNotificationText(nextShiftItem);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

		Intent resultIntent = DayShiftResultActivity.createIntent(context, nextShiftItem);
		// Using the shift id as request code keeps each shift's tap intent separate.
		// FLAG_UPDATE_CURRENT gives an existing PendingIntent for the same id this day's extras.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, shift.getId().intValue(),
				resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setAutoCancel(true)
				.setTicker(text)
				.setContentTitle(title)
				.setContentText(text)
				.setLargeIcon(largeIcon)
				.setSmallIcon(icon)
				.setContentIntent(resultPendingIntent)
				.setWhen(new DateTime().getTime());
		setSoundAndVibration(mBuilder);

		// BigTextStyle lets the whole text be shown when the notification is expanded; the
		// builder's settings, including sound and the tap intent, carry over into the built
		// Notification.
		Notification result = new NotificationCompat.BigTextStyle(mBuilder)
				.bigText(text)
				.setBigContentTitle(title)
				.build();

		return result;
	}

	/**
	 * Uses the sound chosen in the reminder settings, or the default sound when none is chosen or
	 * it is no longer on the device, and vibrates only when vibration is switched on there.
	 */
	private void setSoundAndVibration(NotificationCompat.Builder builder) {
		NotificationSetttings settings = GlobalSettings.getInstance().getNotificationSetttings();
		Uri sound = AudioHelper.getUriFor(context, settings.getAudioId());
		// The device's default lights are always on; the default sound is added only when no
		// chosen sound could be resolved.
		int defaults = Notification.DEFAULT_LIGHTS;
		if (sound == null) {
			defaults |= Notification.DEFAULT_SOUND;
		} else {
			builder.setSound(sound);
		}
		if (settings.isVibrate()) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		builder.setDefaults(defaults);
	}

	private CharSequence buildNotificationText(DaySingleShiftResult nextShiftItem) {
		BaseShiftTypeEnum baseShiftTypeEnum = nextShiftItem.getShiftType().getBaseShiftTypeEnum();
		DateTime startTime = nextShiftItem.getShiftStartTime();
		String date = DateFormatter.formatDate(context, startTime);
		String time = startTime.toShortTimeString();

		// Extra shifts and changed standard shifts get their own wording, and every other base
		// type falls back to the standard-shift text.
		int id;
		if (baseShiftTypeEnum == BaseShiftTypeEnum.EXTRA_SHIFT) {
			id = R.string.notification_text_extraShift;
		} else if (baseShiftTypeEnum == BaseShiftTypeEnum.CHANGED_STANDARD_SHIFT) {
			id = R.string.notification_text_changedStandardShift;
		} else {
			id = R.string.notification_text_standardShift;
		}

		// The string resource is expected to take two format arguments, the formatted date first
		// and then the short time.
		String result = res.getString(id, date, time);
		return result;
	}

	/**
	 * Returns null when the intent has no list, which is what happens when an empty list was
	 * scheduled.
	 */
	static NextShiftsList retrieveNextShiftsList(Intent intent) {
		NextShiftsList result = (NextShiftsList) intent.getSerializableExtra(KEY_NEXT_SHIFTS_LIST);
		return result;
	}
}
