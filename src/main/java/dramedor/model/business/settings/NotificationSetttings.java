/*
 * Notification settings: the reminder type and global reminder flag are held in memory, while
 * vibrate and audio id are delegated to an inner storage backed by shared preferences. Setters
 * only change in-memory values; nothing reaches the store until save, and load overwrites the
 * values from it. GlobalSettings calls load after reading its record and save before writing it.
 */
package dramedor.model.business.settings;

import android.content.Context;

import dramedor.apps.ui.storage.BaseSharedPreferencesStorage;

public class NotificationSetttings 
{
	private NotificationSettingsStorage notificationSettingsStorage;
	private ReminderType reminderType;
	private boolean isGlobalReminderSet;
		
	
	public NotificationSetttings(Context context)
	{
		notificationSettingsStorage = new NotificationSettingsStorage(context);
		this.isGlobalReminderSet = false;
		this.reminderType = ReminderType.getDefaultType();
	}
		
	
	public ReminderType getReminderType()
	{
		return reminderType;
	}
	
	public void setReminderType(ReminderType reminderType)
	{
		this.reminderType = reminderType;
	}
	
	public boolean isGlobalReminderSet()
	{
		return this.isGlobalReminderSet;
	}
	
	public void setGlobalReminderState(boolean isSet)
	{
		this.isGlobalReminderSet = isSet;
	}	
	
	public boolean isVibrate()
	{
		return this.notificationSettingsStorage.isVibrate();
	}
	
	public void setVibrate(boolean isVibrate)
	{
		this.notificationSettingsStorage.setVibrate(isVibrate);
	}	
	
	public Long getAudioId()
	{
		return this.notificationSettingsStorage.getAudioId();
	}
	
	public void setAudioId(Long audioId)
	{
		this.notificationSettingsStorage.setAudioId(audioId);
	}
	
	
	public void save()
	{
		this.notificationSettingsStorage.save();
	}
	
	public void load()
	{
		this.notificationSettingsStorage.load();
	}
		

	/**
	 * Keeps vibrate and audio id in fields and moves them to and from the shared preferences store
	 * only in load and save, using the storage and editor from its base class.
	 */
	private static class NotificationSettingsStorage extends BaseSharedPreferencesStorage
	{
		private final String KEY_VIBRATE = "Key_Vibrate";
		private final String KEY_AUDIO_ID = "Key_Audio_Id";
		
		private boolean vibrate;
		private Long audioId;
		
		
		protected NotificationSettingsStorage(Context context)
		{
			super(context);
			
			vibrate = false;
			audioId = null;
		}
		
		@Override
		protected String getStorageName()
		{
			return "Bussines-Settings-Storage"; 
		}
		
		public boolean isVibrate()
		{
			return vibrate;
		}
		
		public void setVibrate(boolean isVibrate)
		{
			vibrate = isVibrate;
		}
		
		public Long getAudioId()
		{
			return audioId;
		}
		
		public void setAudioId(Long audioId)
		{
			this.audioId = audioId;
		}
		
		/**
		 * The audio id is read only when its key exists, so a missing key leaves the current
		 * value, null after construction, and the -1 default is never returned. Vibrate falls back
		 * to false.
		 */
		public void load()
		{
			if(this.storage.contains(KEY_AUDIO_ID)) {
				audioId = storage.getLong(KEY_AUDIO_ID, -1L);
			}
			
			vibrate = storage.getBoolean(KEY_VIBRATE, false);
		}
		
		public void save()
		{
			// startEditing must come first so that editor is ready for the writes below; commit
			// ends the edit.
			startEditing();
			
			// A null audio id removes the stored one, so the default sound is used again.
			if(audioId != null) {
				editor.putLong(KEY_AUDIO_ID, audioId);
			} else {
				editor.remove(KEY_AUDIO_ID);
			}
			
			editor.putBoolean(KEY_VIBRATE, vibrate);
			commit();
		}
	}
}
