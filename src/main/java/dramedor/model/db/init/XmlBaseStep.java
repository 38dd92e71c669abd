/*
 * Runs the SQL strings that a subclass supplies, one execSQL call per statement, in list order.
 */
package dramedor.model.db.init;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Base definition of a sql statement
 */

abstract class XmlBaseStep {

    protected abstract ArrayList<String> getStatments();

    void execute(SQLiteDatabase db) {
        for (String statement : getStatments()) {
            db.execSQL(statement);
        }
    }
}
