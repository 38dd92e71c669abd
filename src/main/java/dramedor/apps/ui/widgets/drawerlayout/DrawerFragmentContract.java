package dramedor.apps.ui.widgets.drawerlayout;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Interface for all drawer fragment handlers.
 *
 */
public interface DrawerFragmentContract extends BaseDrawerHandlerContract {

	/**
	 * This method creates menu of the drawer regardless of its visibility.
	 * @param menu
	 * @param menuInflater
	 * @param actionBar
	 */
	void forceCreateMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar);

	/**
	 * Method sets this fragment visible.
	 * @param transaction
	 */
	void show(FragmentTransaction transaction);

	/**
	 * Method hides this fragment.
	 * @param transaction
	 */
	void hide(FragmentTransaction transaction);

	/**
	 * Method should be invoked when some drawer is opened.
	 * @param changedManually
	 */
	void onDrawerOpened(boolean changedManually);

	/**
	 * Method should be invoked when some drawer is closed.
	 * @param changedManually
	 */
	void onDrawerClosed(boolean changedManually);

}
