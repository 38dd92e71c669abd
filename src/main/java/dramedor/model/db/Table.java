/*
 * Maps one database table to business objects of type T. Subclasses name the id column and convert
 * between objects and row values, while this class builds the SQL and hands it to Database. Reads
 * pass a DatabaseSelection callback whose processSqlData turns cursor rows into results through
 * convertTo. Writes go through convertFrom and choose insert or update from the object's isNew
 * flag. An insert writes the returned id back onto the object, so saving the same object again
 * takes the update path.
 */
package dramedor.model.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.BussinesObject;
import dramedor.model.db.init.QueryParams;
import dramedor.model.helpers.SH;

/**
 * Base class for define database DAO classes.
 *
 * @param <T> type of the business obect which will be handled.
 */
public abstract class Table<T extends BussinesObject> {

    private String tableName;

    protected Table(String tableName) {
        this.tableName = tableName;
    }

    protected final String getTableName() {
        return tableName;
    }

    protected abstract String getColumnId();

    protected abstract void convertFrom(T obj, DbInputValues values);

    protected abstract T convertTo(DbOutputValues values);

    /**
     * Returns null without querying when id is null. Otherwise it binds the id as a string
     * parameter against the subclass's id column and maps the row with convertTo.
     */
    public T select(Long id) {
        T result = null;
        if (id != null) {
            String sql = " select * from " + tableName + " where " + getColumnId() + " = ? ";

            result = Database.rawQuery(sql, new String[] { id.toString() }, new DatabaseSelection<T>() {
                @Override
                public T processSqlData(Cursor cursor) {
                    return convertTo(new DbOutputValues(cursor));
                }

                @Override
                public T create() {
                    return null;
                }
            });
        }
        return result;
    }

    /**
     * With no column arguments (an empty or null varargs array) the query has no order by clause.
     * Otherwise the columns are handed to SH to build the order by text.
     */
    protected <COLUMN> ArrayList<T> selectAll(COLUMN... allColumns) {
        final String sql = " select * from " + tableName + ((allColumns != null && allColumns.length > 0)
            ? " order by " + SH.concatenateWithComma(allColumns) : "");
        return Database.rawQuery(sql, null, new DatabaseSelection<ArrayList<T>>() {
            @Override
            public ArrayList<T> processSqlData(Cursor cursor) {
                return convertSQLData(cursor);
            }

            @Override
            public ArrayList<T> create() {
                return new ArrayList<T>();
            }
        });
    }

    /**
     * The do-while converts the row under the cursor before calling moveToNext, so the cursor must
     * already sit on the first row. One DbOutputValues wrapper is reused for every row and reads
     * whichever row the cursor is on.
     */
    protected final ArrayList<T> convertSQLData(Cursor cursor) {
        ArrayList<T> result = new ArrayList<>();
        DbOutputValues values = new DbOutputValues(cursor);
        do {
            result.add(convertTo(values));
        } while (cursor.moveToNext());
        return result;
    }

    /**
     * Passes a limit of 0 to the full overload.
     */
    protected final <COLUMN> ArrayList<T> selectOnly(String selection, String[] selectionArgs, COLUMN orderByColumn) {
        return selectOnly(selection, selectionArgs, orderByColumn, 0);
    }

    protected final <COLUMN> ArrayList<T> selectOnly(String selection, String[] selectionArgs, COLUMN orderByColumn,
        int limit) {
        final QueryParams queryParams = new QueryParams();
        queryParams.selection = selection;
        queryParams.selectionArgs = selectionArgs;
        // A null order column leaves orderBy null; any other value becomes the column name through
        // toString.
        queryParams.orderBy = orderByColumn == null ? null : orderByColumn.toString();
        queryParams.limit = limit;

        return Database.queryAllColumns(getTableName(), queryParams, new DatabaseSelection<ArrayList<T>>() {
            @Override
            public ArrayList<T> processSqlData(Cursor cursor) {
                return convertSQLData(cursor);
            }

            @Override
            public ArrayList<T> create() {
                return new ArrayList<T>();
            }
        });
    }

    protected ArrayList<T> select(String sqlQuery, String[] selectionArgs) {
        return Database.rawQuery(sqlQuery, selectionArgs, new DatabaseSelection<ArrayList<T>>() {
            @Override
            public ArrayList<T> processSqlData(Cursor cursor) {
                return convertSQLData(cursor);
            }

            @Override
            public ArrayList<T> create() {
                return new ArrayList<T>();
            }
        });
    }

    /**
     * A new object is inserted and receives the id Database returns; any other object is updated
     * by its id.
     */
    public void save(T object) {
        if (object.isNew()) {
            object.setId(insert(object));
        } else {
            update(object);
        }
    }

    /**
     * Saves the objects one at a time in list order, each with its own insert or update call.
     */
    public void save(List<? extends T> objects) {
        for (T o : objects) {
            save(o);
        }
    }

    private Long insert(T object) {
        DbInputValues inputValues = new DbInputValues();
        convertFrom(object, inputValues);
        return Database.insert(getTableName(), inputValues);
    }

    /**
     * Returns -1 without touching the database when the object has no id; otherwise it returns the
     * result of Database.update.
     */
    private int update(T object) {
        DbInputValues inputValues = new DbInputValues();
        convertFrom(object, inputValues);
        int result = -1;
        if (object.getId() != null) {
            result = Database.update(getTableName(), inputValues, getColumnId(), object.getId());
        }
        return result;
    }

    /**
     * Returns -1 without touching the database when the object has no id.
     */
    public int delete(T object) {
        int result = -1;
        if (object.getId() != null) {
            result = Database.deleteByColumn(getTableName(), getColumnId(), object.getId());
        }
        return result;
    }

    /**
     * Deletes the rows whose given column equals value; the column name comes from
     * columnName.toString().
     */
    protected <COLUMN> int delete(T object, COLUMN columnName, Object value) {
        return Database.deleteByColumn(getTableName(), columnName.toString(), value);
    }

    public int deleteAll() {
        return Database.delete(getTableName(), null, null);
    }

    protected int delete(String whereClause, String[] whereArgs) {
        return Database.delete(getTableName(), whereClause, whereArgs);
    }

    /**
     * Collects the ids as they are, in list order, and passes them in one call against the id
     * column.
     */
    public int delete(List<? extends T> objects) {
        List<Object> ids = new ArrayList<Object>();
        for (T o : objects) {
            ids.add(o.getId());
        }
        return Database.deleteMultiple(getTableName(), getColumnId(), ids);
    }

    /**
     * whereClause is appended after a literal where, so callers must pass a non-empty condition.
     * The count is read from the first column of the cursor's current row.
     */
    protected int getRecordsCount(String whereClause, String[] whereArgs) {
        return Database.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " where " + whereClause, whereArgs,
                new DatabaseSelection<Integer>() {
                    @Override
                    public Integer processSqlData(Cursor cursor) {
                        return cursor.getInt(0);
                    }

                    @Override
                    public Integer create() {
                        return -1;
                    }
                });
    }
}
