/*
 * Query callback: create supplies the empty result, and processSqlData reads rows from a cursor
 * positioned on its first row.
 */
package dramedor.model.db;

import android.database.Cursor;

public interface DatabaseSelection<T>
{
	T create();
	T processSqlData(Cursor sqlData);
}
