package dramedor.apps.ui.widgets.drawerlayout;

/**
 * Interface for all drawer `handlers of handlers`.
 *
 */
public interface DrawerFragmentsContract extends BaseDrawerHandlerContract {

	/**
	 * Method opens the drawer with fragment specified by {@code index} visible.
	 * @param index index of the fragment that should be visible.
	 */
	void show(int index);

	/**
	 * Method hides open drawer.
	 */
	void hide();

	/**
	 * Method sets drawer fragment that should be visible firstly.
	 * @param defaultVisibleFragmentIndex index of default visible fragment.
	 */
	void setDefaultVisibleFragment(int defaultVisibleFragmentIndex);

	/**
	 * Add new handler to the panel of this drawer.
	 * @param drawerFragment
	 */
	void addDrawerFragment(DrawerFragmentContract drawerFragment);

	/**
	 * These are called from DrawerLayout's open and close callbacks for this panel. show(int) and
	 * hide() only request the change.
	 */
	void onDrawerOpened();

	void onDrawerClosed();

	int getCurrentVisibleFragmentIndex();
}
