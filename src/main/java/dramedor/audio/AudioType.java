/*
 * Each constant pairs a MediaStore boolean flag column, used in query selections, with the string
 * resource shown as its group header.
 */
package dramedor.audio;

import android.database.Cursor;
import android.provider.MediaStore.Audio.AudioColumns;

import dramedor.model.v1.R;

public enum AudioType {
	ALARM(AudioColumns.IS_ALARM, R.string.audio_type_alarm),
	MUSIC(AudioColumns.IS_MUSIC, R.string.audio_type_music),
	NOTIFICATION(AudioColumns.IS_NOTIFICATION,
			R.string.audio_type_notification),
	RINGTONE(AudioColumns.IS_RINGTONE, R.string.audio_type_ringtone);

	private int headerResId;
	private String columnName;

	private AudioType(String columnName, int headerResId) {
		this.columnName = columnName;
		this.headerResId = headerResId;
	}

	public int getHeaderResId() {
		return headerResId;
	}

	public String getColumnName() {
		return columnName;
	}

	/**
	 * Scans in declaration order, and the first flag equal to 1 wins. A row with IS_NOTIFICATION
	 * and IS_RINGTONE both set to 1 becomes NOTIFICATION. If no flag is set or no flag column is
	 * present, the result is MUSIC.
	 */
	public static AudioType convertAudioType(Cursor cursor) {
		AudioType result = MUSIC;
		for (AudioType type : AudioType.values()) {
			int index = cursor.getColumnIndex(type.columnName);
			if (index != -1) {
				int isThis = cursor.getInt(index);
				if (isThis == 1) {
					result = type;
					break;
				}
			}
		}
		return result;
	}
}
