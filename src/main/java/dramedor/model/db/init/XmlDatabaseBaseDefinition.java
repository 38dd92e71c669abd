package dramedor.model.db.init;

/**
 * Abstract base for sql scripts
 */
public abstract class XmlDatabaseBaseDefinition {

    protected String baseFolder;

    /**
     * baseFolder must be set first. For example, "sql" and "a.xml" give "sql/a.xml".
     */
    protected final String getFullFileName(String fileName) {
        return baseFolder + "/" + fileName;
    }
}
