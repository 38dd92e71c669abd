/*
 * Wraps one fragment, found by id in a fragment manager, and tracks whether it is the shown page
 * of a drawer so that its menu is inflated only while visible. show and hide set the flag and add
 * a show or hide step to the caller's transaction, leaving the commit to the caller.
 * onDrawerOpened and onDrawerClosed keep the flag in step with the drawer, and subclasses supply
 * the menu through getMenuResId.
 */
package dramedor.apps.ui.widgets.drawerlayout;

import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;

import dramedor.apps.ui.fragment.BaseFragment;

/**
 * Basic class of all custom drawer fragment handlers.
 *
 */
public abstract class BaseDrawerFragmentHandler implements DrawerFragmentContract {
	
	protected FragmentManager fragmentManager;
	protected BaseFragment<?, ?> fragment;
	private boolean isVisible;
	protected boolean performActionAfterDrawerClosed;
	
	protected BaseDrawerFragmentHandler(FragmentManager fragmentManager, @IdRes int fragmentId) {
		this.isVisible = false;
		this.fragmentManager = fragmentManager;
		// findFragmentById gives null for an unknown id, which leaves fragment null; a fragment of
		// another type makes this cast throw ClassCastException.
		this.fragment = (BaseFragment<?, ?>) this.fragmentManager.findFragmentById(fragmentId);
		this.performActionAfterDrawerClosed = false;
	}

	/**
	 * @return the performActionAfterDrawerClosed
	 */
	public boolean isPerformActionAfterDrawerClosed() {
		return performActionAfterDrawerClosed;
	}

	/**
	 * Set true if some action should be performed after drawer is closed. 
	 */
	public void setPerformActionAfterDrawerClosed(boolean performActionAfterDrawerClosed) {
		this.performActionAfterDrawerClosed = performActionAfterDrawerClosed;
	}
	
	@Override
	public final boolean createMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar) {
		// Returning false lets a container go on to its next handler, so only the visible one
		// inflates a menu.
		if (isVisible()) {
			forceCreateMenu(menu, menuInflater, actionBar);
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void forceCreateMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar) {
		menuInflater.inflate(getMenuResId(), menu);
	}
	
	@Override
	public final boolean isVisible() {
		return isVisible;
	}
	
	@Override
	public void show(FragmentTransaction transaction) {
		this.isVisible = true;
		transaction.show(fragment);
	}
	
	@Override
	public void hide(FragmentTransaction transaction) {
		this.isVisible = false;
		transaction.hide(fragment);
	}
	
	@Override
	public void onDrawerOpened(boolean changedManually) {
		this.isVisible = true;
	}
	
	@Override
	public void onDrawerClosed(boolean changedManually) {
		this.isVisible = false;
		// Closing clears the pending-action flag so that a request made for one close is not
		// carried into the next.
		this.performActionAfterDrawerClosed = false;
	}

	/**
	 * @return id of resource that should be used to create handled menu.
	 */
	@MenuRes
	protected abstract int getMenuResId();

}
