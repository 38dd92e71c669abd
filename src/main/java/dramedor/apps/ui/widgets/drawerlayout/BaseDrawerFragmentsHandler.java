/*
 * Drives one side of a DrawerLayout, chosen by gravity, over a list of fragment handlers of which
 * one is shown at a time. show(int) marks the open as manual, shows the chosen fragment and opens
 * the drawer. The drawer listener then calls onDrawerOpened, which notifies that fragment or the
 * default one. On close the current handler is told, and the default fragment is shown again.
 */
package dramedor.apps.ui.widgets.drawerlayout;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler of all possible fragments that may appear in one of drawer panels.
 *
 */
public class BaseDrawerFragmentsHandler implements DrawerFragmentsContract {

	protected FragmentManager fragmentManager;
    private List<DrawerFragmentContract> drawerFragments;
    private int gravity;
    /** Handled <code>DrawerLayout</code>. */
    private DrawerLayout drawerLayout;
    /** Index of fragment that should be visible when drawer is open by user. */
    private int defaultVisibleFragmentIndex;
    /**
     * Index of fragment that is currently visible.
     * Note: it may differ from {@code defaultVisibleFragmentIndex} when the drawer was opened with {@link #show(int)}.
     */
    private int currentVisibleFragmentIndex;
    /** Whether drawer open or close was invoked through {@link #show(int)} or {@link #hide()}. */
    private boolean hasDrawerStatusChangedManually;
	private boolean isVisible;

    /**
     * Constructor.
     * @param fragmentManager
     * @param drawerLayout
     * @param gravity
     */
    BaseDrawerFragmentsHandler(FragmentManager fragmentManager, DrawerLayout drawerLayout, int gravity) {
    	this.fragmentManager = fragmentManager;
        this.drawerLayout = drawerLayout;
        this.drawerFragments = new ArrayList<>();
        this.gravity = gravity;
        this.defaultVisibleFragmentIndex = 0;
        this.currentVisibleFragmentIndex = 0;
        this.hasDrawerStatusChangedManually = false;
        this.isVisible = false;
    }

	@Override
	public final boolean createMenu(Menu menu, MenuInflater menuInflater, ActionBar actionBar) {
		if (isVisible()) {
			// Stops at the first handler that inflated a menu; BaseDrawerFragmentHandler children
			// return true only while visible.
			for (DrawerFragmentContract drawerFragment : drawerFragments) {
				if (drawerFragment.createMenu(menu, menuInflater, actionBar)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final boolean handleMenuItems(int itemId) {
		for (DrawerFragmentContract drawerFragment : drawerFragments) {
			if (drawerFragment.handleMenuItems(itemId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean isVisible() {
		return isVisible;
	}
	
	@Override
    public void show(int currentVisibleFragmentIndex) {
		hasDrawerStatusChangedManually = true;
		isVisible = true;
        // The fragment is switched before openDrawer so it is already shown when the drawer slides
        // in.
        showFragmentAt(currentVisibleFragmentIndex);
        drawerLayout.openDrawer(gravity);
    }
    
	@Override
	public void hide() {
		// The manual flag is set only if the drawer is open, so a hide on a closed drawer leaves
		// no stale flag that would make the next user swipe count as manual.
		if (drawerLayout.isDrawerOpen(gravity)) {
			hasDrawerStatusChangedManually = true;
		}
		isVisible = false;
        drawerLayout.closeDrawer(gravity);
	}

	/**
     * Show fragment at given index and hide all others.
     * @param currentVisibleFragmentIndex
     */
    private void showFragmentAt(int currentVisibleFragmentIndex) {
        // The index must be below the list size: otherwise every fragment is hidden, yet the index
        // is stored, and a later get in onDrawerOpened or onDrawerClosed throws. For example, with
        // three handlers and index 1, handlers 0 and 2 are hidden in one transaction that is
        // committed once.
        this.currentVisibleFragmentIndex = currentVisibleFragmentIndex;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        for (int i = 0; i < drawerFragments.size(); i++) {
        	DrawerFragmentContract drawerFragment = drawerFragments.get(i);
            if (i == currentVisibleFragmentIndex) {
                drawerFragment.show(transaction);
            } else {
                drawerFragment.hide(transaction);
            }
        }

        transaction.commit();
    }

    @Override
    final public void setDefaultVisibleFragment(int defaultVisibleFragmentIndex) {
        this.defaultVisibleFragmentIndex = defaultVisibleFragmentIndex;
        showFragmentAt(this.defaultVisibleFragmentIndex);
    }

	@Override
	public void addDrawerFragment(DrawerFragmentContract drawerFragment) {
		this.drawerFragments.add(drawerFragment);
	}

	@Override
	public void onDrawerOpened() {
		// A user swipe notifies the default handler, which after any close is also the current
		// one.
		this.isVisible = true;
        (hasDrawerStatusChangedManually
            ? drawerFragments.get(currentVisibleFragmentIndex)
            : drawerFragments.get(defaultVisibleFragmentIndex))
            .onDrawerOpened(hasDrawerStatusChangedManually);
        hasDrawerStatusChangedManually = false;
	}

	@Override
	public void onDrawerClosed() {
		this.isVisible = false;
		// The closing handler is notified before showFragmentAt resets the current index to the
		// default; in the other order the default handler would be told instead.
		drawerFragments.get(currentVisibleFragmentIndex).onDrawerClosed(hasDrawerStatusChangedManually);
		showFragmentAt(defaultVisibleFragmentIndex);
    	hasDrawerStatusChangedManually = false;
	}

	@Override
	public int getCurrentVisibleFragmentIndex() {
		return this.currentVisibleFragmentIndex;
	}
	
}
