package dramedor.apps.ui.widgets.drawerlayout;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.fragment.BaseFragment;

/**
 * Handler of `two-panels drawer` element in activity.
 *
 */
public class DrawerHandlersManager {

	/**
	 * These keys are shared by onSaveInstance and onRestoreInstance. Renaming one loses state
	 * saved under the old name.
	 */
	private static final String BUNDLE_KEY_LAST_VISIBLE_LEFT_FRAGMENT_INDEX = "BUNDLE_KEY_LAST_VISIBLE_LEFT_FRAGMENT_INDEX";
	private static final String BUNDLE_KEY_LAST_VISIBLE_RIGHT_FRAGMENT_INDEX = "BUNDLE_KEY_LAST_VISIBLE_RIGHT_FRAGMENT_INDEX";
	private static final String BUNDLE_KEY_LEFT_DRAWER_OPEN = "BUNDLE_KEY_LEFT_DRAWER_OPEN";
	private static final String BUNDLE_KEY_RIGHT_DRAWER_OPEN = "BUNDLE_KEY_RIGHT_DRAWER_OPEN";

	private BaseFragment<?, ?> parentFragment;
    private FragmentManager fragManager;

	/** Handled <code>DrawerLayout</code>. */
	private DrawerLayout drawerLayout;
	/** Internal drawer lister that is used to manage togging drawers. */
	private InternalDrawerListener internalDrawerListener;
	/** List of all handlers in this manager. */
	private List<DrawerFragmentsContract> drawerHandlers;
	/** Handler of fragments in the left-side panel. */
	private DrawerFragmentsContract leftDrawerPanel;
	/** Handler of fragments in the right-side panel. */
	private DrawerFragmentsContract rightDrawerPanel;
	
	/**
	 * Constructor.
	 * @param parentFragment parent fragment of all all drawer fragments handled by this handler.
	 * @param rootView view containing both drawer panels.
	 * @param drawerLayout DrawerLayout element in screen layout.
	 * @param leftDrawerViewId ID of view containing all left fragments in XML layout.
	 * @param rightDrawerViewId ID of view containing all right fragments in XML layout.
	 */
	public DrawerHandlersManager(BaseFragment<?, ?> parentFragment,
                                 View rootView, DrawerLayout drawerLayout,
                                 int leftDrawerViewId, int rightDrawerViewId) {
		this.parentFragment = parentFragment;
		// parentFragment must already be attached when this runs. The drawer fragments must be
		// registered in the same manager, because each handler looks them up there by id.
		this.fragManager = parentFragment.getFragmentManager();
		this.drawerLayout = drawerLayout;
		this.internalDrawerListener = new InternalDrawerListener(rootView, leftDrawerViewId, rightDrawerViewId);
		// setDrawerListener keeps a single listener. Setting another one later stops the panels
		// from being notified of open and close events.
		this.drawerLayout.setDrawerListener(internalDrawerListener);
		this.drawerHandlers = new ArrayList<>();
		// The left panel is added first, so its menu takes precedence in onCreateMenu if both
		// panels report visible.
		setDrawerFragmensHandler(new BaseDrawerFragmentsHandler(this.fragManager, drawerLayout, Gravity.LEFT),
                                 new BaseDrawerFragmentsHandler(this.fragManager, drawerLayout, Gravity.RIGHT));
	}

	/**
	 * The method can be used to change default drawers handlers.
	 * Note: this must be invoked before adding any handlers to panels.
	 * @param leftDrawerPanel
	 * @param rightDrawerPanel
	 */
	public final void setDrawerFragmensHandler(DrawerFragmentsContract leftDrawerPanel, DrawerFragmentsContract rightDrawerPanel) {
		this.leftDrawerPanel = leftDrawerPanel;
		this.rightDrawerPanel = rightDrawerPanel;
		// Replacing the panels drops every fragment added to the previous ones. This is why the
		// call must come before any addToLeftDrawer or addToRightDrawer.
		this.drawerHandlers.clear();
		this.drawerHandlers.add(this.leftDrawerPanel);
		this.drawerHandlers.add(this.rightDrawerPanel);
	}
    
	/**
	 * Method adds {@code DrawerFragmentContract} to the left drawer panel.
	 * @param drawerFragment handler of some {@code Fragment}.
	 */
	public final void addToLeftDrawer(DrawerFragmentContract drawerFragment) {
		leftDrawerPanel.addDrawerFragment(drawerFragment);
    }

	/**
	 * Method adds {@code DrawerFragmentContract} to the right drawer panel.
	 * @param drawerFragment handler of some {@code Fragment}.
	 */
	public final void addToRightDrawer(DrawerFragmentContract drawerFragment) {
		rightDrawerPanel.addDrawerFragment(drawerFragment);
    }
	
	/**
	 * Method create menu in the same way as <code>android.app.Activity#onCreateOptionsMenu(android.view.Menu)</code>.
	 * @param menu Menu that should be filled and shown in activity.
	 * @param menuInflater inflater on activity layout
	 * @param actionBar current action bar of activity
	 * @return true if menu can be create, false in other case.
	 * @see BaseDrawerHandlerContract#createMenu(Menu, MenuInflater, ActionBar)
	 */
	public boolean onCreateMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar) {
		// While one panel is open the other is locked closed, so normally only one panel builds a
		// menu.
		for (DrawerFragmentsContract drawer : drawerHandlers) {
			if (drawer.createMenu(menu, menuInflater, actionBar)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Method should be invoked every timer menu item is selected.
	 * @param item Menu item that was selected in activity
	 * @param itemId ID of menu item.
	 * @return true if item was selected correctly, false in other case
	 */
	public boolean onMenuItemSelected(MenuItem item, int itemId) {
		// Item handling ignores visibility: each panel is asked in order until one returns true.
		for (DrawerFragmentsContract drawer : drawerHandlers) {
			if (drawer.handleMenuItems(itemId)) {
				return true;
			}
		}
		return false;
	}
    
	/**
	 * Method opens left drawer with fragment specified by {@code index} visible.
	 * @param index index of the fragment that should be visible.
	 * @see #setLeftDefaultVisibleFragment(int)
	 */
	public final void openLeftDrawer(int index) {
		leftDrawerPanel.show(index);
    }

	/**
	 * Method opens right drawer with fragment specified by {@code index} visible.
	 * @param index index of the fragment that should be visible.
	 * @see #setRightDefaultVisibleFragment(int)
	 */
	public final void openRightDrawer(int index) {
		rightDrawerPanel.show(index);
    }

	/**
	 * Method hides open drawer.
	 */
	public final void closeLeftDrawer() {
		leftDrawerPanel.hide();
	}

	/**
	 * Method hides open drawer.
	 */
	public final void closeRightDrawer() {
		rightDrawerPanel.hide();
	}

	/**
	 * Method sets drawer fragment that should be visible firstly.
	 * @param defaultVisibleFragmentIndex index of default visible fragment.
	 */
	public final void setLeftDefaultVisibleFragment(int defaultVisibleFragmentIndex) {
		leftDrawerPanel.setDefaultVisibleFragment(defaultVisibleFragmentIndex);
	}

	/**
	 * Method sets drawer fragment that should be visible firstly.
	 * @param defaultVisibleFragmentIndex index of default visible fragment.
	 */
	public final void setRightDefaultVisibleFragment(int defaultVisibleFragmentIndex) {
		rightDrawerPanel.setDefaultVisibleFragment(defaultVisibleFragmentIndex);
	}

	/**
	 * Method locks or unlocks left drawer.
	 * @param isLocked change lock state (if true - locks drawer, if false, unlocks drawer)
	 * @param shouldBeOpen if isLocked is true, this option has information if drawer must stay open (if true, drawer will stay open)
	 */
	public final void setLockOnLeftDrawer(boolean isLocked, boolean shouldBeOpen) {
		// When isLocked is false, shouldBeOpen is ignored and the drawer is unlocked.
		int lockMode = getLockMode(isLocked, shouldBeOpen);
		drawerLayout.setDrawerLockMode(lockMode, Gravity.LEFT);
    }

	/**
	 * Method locks or unlocks right drawer.
	 * @param isLocked change lock state (if true - locks drawer, if false, unlocks drawer)
	 * @param shouldBeOpen if isLocked is true, this option has information if drawer must stay open (if true, drawer will stay open)
	 */
	public final void setLockOnRightDrawer(boolean isLocked, boolean shouldBeOpen) {
		int lockMode = getLockMode(isLocked, shouldBeOpen);
		drawerLayout.setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

	/**
	 * Getter.
	 * @return true if some left drawer is opened, false in other case
	 */
	public boolean isLeftDrawerVisible() {
		return leftDrawerPanel.isVisible();
	}

	/**
	 * Getter.
	 * @return true if some right drawer is opened, false in other case
	 */
	public boolean isRightDrawerVisible() {
		return rightDrawerPanel.isVisible();
	}
	
	/**
	 * Method saves state of both drawers.
	 * @param outState current bundle
	 */
	public void onSaveInstance(Bundle outState) {
		// The null checks matter only if setDrawerFragmensHandler was given a null panel.
		if (leftDrawerPanel != null) {
			outState.putInt(BUNDLE_KEY_LAST_VISIBLE_LEFT_FRAGMENT_INDEX, leftDrawerPanel.getCurrentVisibleFragmentIndex());
			outState.putBoolean(BUNDLE_KEY_LEFT_DRAWER_OPEN, isLeftDrawerVisible());
		}
		if (rightDrawerPanel != null) {
			outState.putInt(BUNDLE_KEY_LAST_VISIBLE_RIGHT_FRAGMENT_INDEX, rightDrawerPanel.getCurrentVisibleFragmentIndex());
			outState.putBoolean(BUNDLE_KEY_RIGHT_DRAWER_OPEN, isRightDrawerVisible());
		}
	}
	
	/**
	 * Method restores state of both drawers.
	 * @param savedInstanceState current bundle
	 */
	public void onRestoreInstance(Bundle savedInstanceState) {
		if (leftDrawerPanel != null) {
			// A bundle without these keys restores index 0, and getBoolean then returns false, so
			// the drawer is closed.
			int leftFragmantIndex = savedInstanceState.getInt(BUNDLE_KEY_LAST_VISIBLE_LEFT_FRAGMENT_INDEX, 0);
			// Restoring goes through show(int) and hide(). A restored open drawer therefore counts
			// as a manual change and shows the saved fragment rather than the default.
			if (savedInstanceState.getBoolean(BUNDLE_KEY_LEFT_DRAWER_OPEN)) {
				openLeftDrawer(leftFragmantIndex);
			} else {
				closeLeftDrawer();
			}
		}
		if (rightDrawerPanel != null) {
			int rightFragmantIndex = savedInstanceState.getInt(BUNDLE_KEY_LAST_VISIBLE_RIGHT_FRAGMENT_INDEX, 0);
			if (savedInstanceState.getBoolean(BUNDLE_KEY_RIGHT_DRAWER_OPEN)) {
				openRightDrawer(rightFragmantIndex);
			} else {
				closeRightDrawer();
			}
		}
	}
    
	/**
	 * Method return lock mode depending on user options.
	 * @param isLocked
	 * @param shouldBeOpen
	 * @return {@link DrawerLayout#LOCK_MODE_LOCKED_CLOSED}, {@link DrawerLayout#LOCK_MODE_LOCKED_OPEN} or {@link DrawerLayout#LOCK_MODE_UNLOCKED}.
	 */
	private int getLockMode(boolean isLocked, boolean shouldBeOpen) {
		// Examples: (true, true) gives LOCK_MODE_LOCKED_OPEN, (true, false) gives
		// LOCK_MODE_LOCKED_CLOSED, and (false, either) gives LOCK_MODE_UNLOCKED.
		return isLocked
                ? (shouldBeOpen
                    ? DrawerLayout.LOCK_MODE_LOCKED_OPEN
                    : DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                : DrawerLayout.LOCK_MODE_UNLOCKED;
    }
    
	/**
	 * Listener of manipulating panels of drawer.
	 */
	private class InternalDrawerListener extends DrawerLayout.SimpleDrawerListener {

		/** The left panel of drawer. */
		private View leftDrawerView;
		/** The right panel of drawer. */
		private View rightDrawerView;

		public InternalDrawerListener(View rootView, int leftDrawerViewId, int rightDrawerViewId) {
			// Both ids must resolve inside rootView. A null view here makes the first drawer event
			// throw in isLeftDrawerView or isRightDrawerView.
			this.leftDrawerView = rootView.findViewById(leftDrawerViewId);
			this.rightDrawerView = rootView.findViewById(rightDrawerViewId);
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			if (isLeftDrawerView(drawerView)) {
				// Locking the opposite drawer closed keeps both panels from being open at the same
				// time.
				setLockOnRightDrawer(true, false);
				leftDrawerPanel.onDrawerOpened();
			} else if (isRightDrawerView(drawerView)) {
				setLockOnLeftDrawer(true, false);
				rightDrawerPanel.onDrawerOpened();
			}
			// The menu is invalidated after the panel state has changed, so a rebuild sees the new
			// visibility. This also runs for a view that matches neither panel.
			parentFragment.invalidateOptionsMenu();
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			if (isLeftDrawerView(drawerView)) {
				// Closing a drawer unlocks the opposite one, which also clears any lock set
				// earlier through setLockOnRightDrawer or setLockOnLeftDrawer.
				setLockOnRightDrawer(false, false);
				leftDrawerPanel.onDrawerClosed();
			} else if (isRightDrawerView(drawerView)) {
				setLockOnLeftDrawer(false, false);
				rightDrawerPanel.onDrawerClosed();
			}
			parentFragment.invalidateOptionsMenu();
		}

		private boolean isLeftDrawerView(View drawerView) {
			// View does not override equals, so this compares identity with the view found in the
			// constructor.
			return leftDrawerView.equals(drawerView);
		}

		private boolean isRightDrawerView(View drawerView) {
			return rightDrawerView.equals(drawerView);
		}
	}
	
}
