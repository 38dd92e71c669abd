package dramedor.model.db.init;

/**
 * Internal class used for initializing metadata for sql queries.
 */

public class QueryParams {
    /**
     * Table fills selection, selectionArgs, orderBy and limit, but never columns.
     */
    public String[] columns;
    public String selection;
    public String[] selectionArgs;
    public String orderBy;
    public int limit;
}
