/*
 * Collects column values for an insert or update in an Android ContentValues, keyed by the
 * toString of any column object, so enum constants can serve as column names. One overload per
 * value type lets callers pass values without converting them.
 */
package dramedor.model.db;

import android.content.ContentValues;

class DbInputValues
{
	private ContentValues contentValues = new ContentValues();
	
	<COLUMN> void put(COLUMN column, Boolean value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, Byte value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, byte[] value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, Double value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, Float value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, Integer value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, Long value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, Short value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, String value)
	{
		contentValues.put(column.toString(), value);
	}

	<COLUMN> void put(COLUMN column, boolean value)
	{
		// Primitive booleans are stored as 1 or 0, the form DbOutputValues.getBoolean reads back.
		// A boxed Boolean goes to ContentValues unchanged.
		contentValues.put(column.toString(), value ? 1 : 0);
	}

	public ContentValues getContentValues()
	{
		return contentValues;
	}
}
