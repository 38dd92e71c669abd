/*
 * Holds the tab index and tab visibility that BaseTabsActivity keeps across recreation; by default
 * tab 0 is selected and tabs are visible.
 */
package dramedor.apps.ui.activity;

import java.io.Serializable;

public class BaseTabsActivityState implements Serializable {
    public int selectedTabIndex;
    public boolean tabsAreVisible = true;
    private static final long serialVersionUID = 1;
}
