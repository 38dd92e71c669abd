/*
 * Reads typed values from the Cursor's current row, finding each column by the toString of the
 * given key, so enum constants work as names. A missing column makes getColumnIndexOrThrow throw
 * IllegalArgumentException.
 */
package dramedor.model.db;

import android.database.Cursor;

class DbOutputValues
{
	private Cursor cursor;
	
	DbOutputValues(Cursor cursor)
	{
		this.cursor = cursor;
	}
	
	int getColumnCount()
	{
		return cursor.getColumnCount();
	}

	<COLUMN> byte[] getBlob(COLUMN column)
	{
		return cursor.getBlob(getColumnIndex(column));
	}

	<COLUMN> double getDouble(COLUMN column)
	{
		return cursor.getDouble(getColumnIndex(column));
	}

	<COLUMN> float getFloat(COLUMN column)
	{
		return cursor.getFloat(getColumnIndex(column));
	}

	<COLUMN> int getInt(COLUMN column)
	{
		return cursor.getInt(getColumnIndex(column));
	}

	<COLUMN> long getLong(COLUMN column)
	{
		return cursor.getLong(getColumnIndex(column));
	}

	<COLUMN> short getShort(COLUMN column)
	{
		return cursor.getShort(getColumnIndex(column));
	}

	<COLUMN> String getString(COLUMN column)
	{
		return cursor.getString(getColumnIndex(column));
	}

	<COLUMN> boolean getBoolean(COLUMN column)
	{
		int value = cursor.getInt(getColumnIndex(column));
		// Only 1 counts as true; 0 or any other integer gives false.
		return value == 1;
	}
	
	private <COLUMN> int getColumnIndex(COLUMN column)
	{
		return cursor.getColumnIndexOrThrow(column.toString());
	}
}
