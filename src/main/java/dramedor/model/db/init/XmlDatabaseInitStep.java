/*
 * Holds the statements of one init script, read from its Statements element; the inherited execute
 * runs them in order.
 */
package dramedor.model.db.init;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 *  A single step of the database initialization.
 */
@Root(name = "InitStep")
public class XmlDatabaseInitStep extends XmlBaseStep {

    @ElementList(name = "Statements")
    private ArrayList<String> statements;

    @Override
    protected ArrayList<String> getStatments() {
        return statements;
    }
}
