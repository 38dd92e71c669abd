/*
 * Reads a list of upgrade script file names from XML. On execute it loads those scripts and runs
 * the ones that fall within the version range being upgraded.
 */
package dramedor.model.db.init;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Defines a database upgrade step
 */
@Root(name = "Upgrade")
public class XmlDatabaseUpgradeDefinition extends XmlDatabaseBaseDefinition {

    @ElementList(name = "UpgradeSteps")
    private ArrayList<String> upgradeStepsFileNames = new ArrayList<String>();

    private ArrayList<XmlDatabaseUpgradeStep> upgradeSteps = new ArrayList<XmlDatabaseUpgradeStep>();

    XmlDatabaseUpgradeDefinition() {
    }

    public void execute(Context ctx, SQLiteDatabase db, String baseFolder, int version) {
        this.baseFolder = baseFolder;
        // The upgradeSteps field is never cleared, so each execute call appends the loaded files
        // again.
        loadUpgradeSteps(ctx);

        int currentDbVersion = db.getVersion();
        // Nothing runs when the database is already at or above the requested version.
        if (currentDbVersion < version) {
            if (upgradeSteps != null) {
                for (XmlDatabaseUpgradeStep step : upgradeSteps) {
                    // Example: database at 2 and version 4, with steps 1→2, 2→3 and 3→4. Step 1→2
                    // is skipped because 1 < 2, while 2→3 and 3→4 run in list order.
                    if (step.getSourceVersion() >= currentDbVersion && step.getTargetVersion() <= version) {
                        step.execute(db);
                    }
                }
            }
        }
    }

    private void loadUpgradeSteps(Context ctx) {
        for (String fileName : upgradeStepsFileNames) {
            XmlDatabaseUpgradeStep upgradeStep = ScriptLoader.loadScriptFromFile(
                    ctx, getFullFileName(fileName), XmlDatabaseUpgradeStep.class);
            // Files that failed to load are left out.
            if (upgradeStep != null) {
                upgradeSteps.add(upgradeStep);
            }
        }
    }
}
