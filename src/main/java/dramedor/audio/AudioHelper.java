/*
 * Reads audio entries from the Android MediaStore and turns them into AudioItem groups. loadAll
 * runs one query per AudioType on each volume, external first and then internal, and keeps only
 * rows whose type flag column is 1. It merges each per-type result into an AudioItemsCollection.
 * loadItem and getUriFor look up a single id the same way and try the internal volume only when
 * the external lookup finds nothing.
 */
package dramedor.audio;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.MediaColumns;

public class AudioHelper {

	public static AudioItemsCollection loadAll(Context context, String filter) {
		AudioItemsCollection allItems = new AudioItemsCollection(context);
		// The filter is lowercased once here because AudioTypeItemsCollection.add compares it with
		// the lowercased title without lowercasing it again.
		String filterLower = filter.toLowerCase();
		for (AudioType audioType : AudioType.values()) {
			AudioTypeItemsCollection items = loadByType(context, audioType,
					filterLower);
			allItems.addItems(items);
		}
		return allItems;
	}

	private static AudioTypeItemsCollection loadByType(Context context,
			AudioType audioType, String filter) {
		ContentResolver contentResolver = context.getContentResolver();

		AudioTypeItemsCollection items = new AudioTypeItemsCollection(context,
				audioType);

		Uri externalUri = Media.EXTERNAL_CONTENT_URI;
		// External rows are added before internal rows, and each query is sorted separately. A
		// group therefore lists external titles alphabetically, followed by internal titles
		// alphabetically, rather than one merged order.
		loadAllItems(contentResolver, externalUri, items, filter);

		Uri internalUri = Media.INTERNAL_CONTENT_URI;
		loadAllItems(contentResolver, internalUri, items, filter);

		return items;
	}

	private static AudioTypeItemsCollection loadAllItems(
			ContentResolver contentResolver, Uri contentUri,
			AudioTypeItemsCollection items, String filter) {
		// Matches rows whose flag column for this type equals 1, for example IS_RINGTONE for
		// RINGTONE. A row flagged for several types is loaded into each of those groups.
		String selection = items.getAudioType().getColumnName() + " = ? ";
		String[] selectionArgs = { "1" };

		Cursor cursor;
		cursor = contentResolver.query(contentUri, getProjection(), selection,
				selectionArgs, getSortOrder());

		if (cursor.moveToFirst()) {
			do {
				AudioItem item = convertFrom(cursor);
				items.add(item, filter);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return items;
	}

	public static AudioItem loadItem(Context context, Long id) {
		if (id == null)
			return null;
		ContentResolver contentResolver = context.getContentResolver();
		AudioItem result = null;

		Uri externalUri = Media.EXTERNAL_CONTENT_URI;
		result = loadItem(id, contentResolver, externalUri);
		// A null result means the id was not found on the external volume, so the same id is tried
		// on the internal one.
		if (result == null) {
			Uri internalUri = Media.INTERNAL_CONTENT_URI;
			result = loadItem(id, contentResolver, internalUri);
		}

		return result;
	}

	private static AudioItem loadItem(long id, ContentResolver contentResolver,
			Uri contentUri) {
		String selection = BaseColumns._ID + " = ? ";
		String[] selectionArgs = { "" + id };
		Cursor cursor;
		cursor = contentResolver.query(contentUri, getProjection(), selection,
				selectionArgs, getSortOrder());

		AudioItem result = null;
		if (cursor.moveToFirst()) {
			result = convertFrom(cursor);
		}
		cursor.close();
		return result;
	}

	public static Uri getUriFor(Context context, Long id) {
		if (id == null)
			return null;
		ContentResolver contentResolver = context.getContentResolver();
		Uri result = null;

		Uri externalUri = Media.EXTERNAL_CONTENT_URI;
		result = getUriFor(id, contentResolver, externalUri);
		if (result == null) {
			Uri internalUri = Media.INTERNAL_CONTENT_URI;
			result = getUriFor(id, contentResolver, internalUri);
		}

		return result;
	}

	private static Uri getUriFor(long id, ContentResolver contentResolver,
			Uri contentUri) {
		String selection = BaseColumns._ID + " = ? ";
		String[] selectionArgs = { "" + id };
		Cursor cursor;
		cursor = contentResolver.query(contentUri,
				new String[] { MediaColumns.DATA }, selection, selectionArgs,
				getSortOrder());

		Uri result = null;
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(MediaColumns.DATA);
			// The DATA column is only checked for presence. The result is the content URI with the
			// id appended, for example the volume's content URI followed by /42 for id 42, not the
			// file path.
			if (columnIndex != -1) {
				result = ContentUris.withAppendedId(contentUri, id);
			}
		}
		cursor.close();
		return result;
	}

	private static String[] getProjection() {
		return new String[] { BaseColumns._ID, MediaColumns.TITLE,
				AudioColumns.ARTIST, AudioColumns.IS_ALARM,
				AudioColumns.IS_MUSIC, AudioColumns.IS_NOTIFICATION,
				AudioColumns.IS_PODCAST, AudioColumns.IS_RINGTONE };
	}

	private static String getSortOrder() {
		return MediaColumns.TITLE;
	}

	private static AudioItem convertFrom(Cursor cursor) {
		int idIndex = cursor.getColumnIndex(BaseColumns._ID);
		int titleIndex = cursor.getColumnIndex(MediaColumns.TITLE);
		int artistIndex = cursor.getColumnIndex(AudioColumns.ARTIST);
		long id = cursor.getLong(idIndex);
		String title = cursor.getString(titleIndex);
		String artist = cursor.getString(artistIndex);
		// The type comes from the flag columns, so those columns must stay in getProjection.
		AudioType audioType = AudioType.convertAudioType(cursor);
		return new AudioItem(id, title, artist, audioType);
	}
}
