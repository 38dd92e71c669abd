/*
 * Describes a fresh database build read from XML: a version attribute plus two lists of script
 * file names, one for init and one for triggers. execute first records the base folder, which
 * getFullFileName needs to build each asset path. It then loads every script through ScriptLoader
 * before running any of them. Init scripts run before trigger scripts, and each list runs in file
 * order.
 */
package dramedor.model.db.init;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Defines database initialization step
 */
@Root(name = "Database")
public class XmlDatabaseInitDefinition extends XmlDatabaseBaseDefinition {

    /**
     * Exposed through getCurrentVersion; execute itself never compares it with the database
     * version.
     */
    @Attribute(name = "version")
    private int currentVersion;

    @ElementList(name = "Init")
    private ArrayList<String> initFileNames;

    @ElementList(name = "Triggers")
    private ArrayList<String> triggersFileNames;

    private List<XmlDatabaseInitStep> initSqlStatements;
    private List<XmlDatabaseInitStep> triggersSqlStatements;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void execute(Context ctx, SQLiteDatabase db, String baseFolder) {
        // Must be set before loadSteps, because getFullFileName prefixes each file name with this
        // folder.
        this.baseFolder = baseFolder;

        this.initSqlStatements = loadSteps(ctx, this.initFileNames);
        this.triggersSqlStatements = loadSteps(ctx, this.triggersFileNames);
        executeSteps(db, this.initSqlStatements);
        executeSteps(db, this.triggersSqlStatements);
    }

    /**
     * Adds each loaded step exactly as ScriptLoader returned it, keeping file order.
     */
    private List<XmlDatabaseInitStep> loadSteps(Context ctx, ArrayList<String> fileNames) {
        List<XmlDatabaseInitStep> sqlStatements = new ArrayList<XmlDatabaseInitStep>();
        for (String fileName : fileNames) {
            final XmlDatabaseInitStep initStep = ScriptLoader.loadScriptFromFile(
                    ctx, getFullFileName(fileName), XmlDatabaseInitStep.class);
            sqlStatements.add(initStep);
        }
        return sqlStatements;
    }

    private void executeSteps(SQLiteDatabase db, List<XmlDatabaseInitStep> stepsToExecute) {
        for (XmlDatabaseInitStep step : stepsToExecute) {
            step.execute(db);
        }
    }
}
