/*
 * Holds one upgrade script read from XML. Its source and target attributes let the upgrade
 * definition decide whether the script applies, and its statements are run by the inherited
 * execute.
 */
package dramedor.model.db.init;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Defines an upgrade step.
 */
@Root(name = "UpgradeStep")
public class XmlDatabaseUpgradeStep extends XmlBaseStep {

    @Attribute(name = "source")
    private int sourceVersion;

    @Attribute(name = "target")
    private int targetVersion;

    @ElementList(name = "Statements")
    private ArrayList<String> statements = new ArrayList<String>();

    XmlDatabaseUpgradeStep() {
    }

    int getSourceVersion() {
        return sourceVersion;
    }

    int getTargetVersion() {
        return targetVersion;
    }

    @Override
    protected ArrayList<String> getStatments() {
        return statements;
    }
}
