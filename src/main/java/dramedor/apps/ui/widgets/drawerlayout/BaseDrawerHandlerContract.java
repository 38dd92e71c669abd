package dramedor.apps.ui.widgets.drawerlayout;

import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Interface for all drawer handlers as drawer fragments.
 *
 */
public interface BaseDrawerHandlerContract {

	/**
	 * Method creates menu of drawer in the same way as {@code onCreateOptionsMenu(Menu, MenuInflater)}.
	 * @param menu
	 * @param menuInflater
	 * @param actionBar
	 * @return <code>true</code> if the drawer has menu and it is initiated correctly when this drawer is visible, <code>false</code> in other case
	 */
	boolean createMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar);

	/**
	 * Method performs actions on items of drawer menu as in {@code onOptionsItemSelected(MenuItem)}.
	 * @param itemId
	 * @return <code>true</code> if the drawer has menu and it performed any actions on menu items when this is visible drawer, <code>false</code> in other case
	 */
	boolean handleMenuItems(int itemId);

	/**
	 * @return <code>true</code> if the drawer is currently opened (i.e. it is visible), <code>false</code> in other case
	 */
	boolean isVisible();
}
