/*
 * Declares an empty marker interface with no methods.
 */
package dramedor.apps.ui.activity;

public interface BaseHandler {
}
