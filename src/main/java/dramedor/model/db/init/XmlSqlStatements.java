/*
 * Wraps a list of SQL strings read from a Statements element and lets callers loop over them with
 * for-each. The iterator is the list's own, so removing through it changes the stored statements.
 */
package dramedor.model.db.init;

import java.util.ArrayList;
import java.util.Iterator;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A collection of sql statements
 */
@Root
public class XmlSqlStatements implements Iterable<String> {

    @ElementList(name = "Statements")
    private ArrayList<String> sqlStatements = new ArrayList<String>();

    XmlSqlStatements() {
    }

    @Override
    public String toString() {
        return "XmlSqlStatements [sqlStatements=" + sqlStatements + "]";
    }

    @Override
    public Iterator<String> iterator() {
        return sqlStatements.iterator();
    }

}
