/*
 * Builds action-bar tabs with one fragment per tab, each created only when needed and kept in the
 * FragmentManager by tag. alterViews sets the navigation mode from state, adds getTabsCount tabs
 * through setupTab and selects the one stored in state. On each switch, onTabUnselected detaches
 * the outgoing tab's fragment. onTabSelected then records the new index in state and attaches that
 * tab's existing fragment or adds a new one to the holder. Because the index and visibility live
 * in state, they survive recreation through the saved bundle.
 */
package dramedor.apps.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.R;

/**
 * state is dereferenced in alterViews, so these activities must be started with a
 * BaseTabsActivityState in the intent.
 */
public abstract class BaseTabsActivity<STATE extends BaseTabsActivityState> extends BaseActivity<STATE> implements ActionBar.TabListener {
    @Override
    protected void alterViews(ActionBar actionBar) {
        setTabVisibility();
        int tabsCount = getTabsCount();
        for (int i = 0; i < tabsCount; i++) {
            ActionBar.Tab tab = actionBar.newTab();
            setupTab(tab, i);
            tab.setTabListener(this);
            // For example, a stored index of 1 with three tabs adds tabs 0 and 2 unselected and
            // tab 1 selected, restoring the earlier choice after recreation.
            if (i == state.selectedTabIndex) {
                actionBar.addTab(tab, true); //Triggers onTabSelected
            } else {
                actionBar.addTab(tab, false);
            }
        }
    }

    /**
     * The mode comes only from state, so showActionBarTabs and hideActionBarTabs update state
     * before calling this.
     */
    private void setTabVisibility() {
        ActionBar actionBar = getSupportActionBar();
        int tabVisibilityFlag = state.tabsAreVisible ? ActionBar.NAVIGATION_MODE_TABS : ActionBar.NAVIGATION_MODE_STANDARD;
        actionBar.setNavigationMode(tabVisibilityFlag);
    }

    protected abstract void setupTab(ActionBar.Tab tab, int tabIndex);

    protected abstract Fragment createTabFragment(int tabIndex);

    protected abstract String getTabFragmentTag(int tabIndex);

    protected abstract int getTabFragmentHolderId();

    protected abstract int getTabsCount();

    protected void showActionBarTabs() {
        state.tabsAreVisible = true;
        setTabVisibility();
    }

    protected void hideActionBarTabs() {
        state.tabsAreVisible = false;
        setTabVisibility();
    }

    protected final int getSelectedTabIndex() {
        ActionBar actionBar = getSupportActionBar();

        int result = actionBar.getSelectedNavigationIndex();

        return result;
    }

    protected final void setSelectedTabIndex(int tabIndex) {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setSelectedNavigationItem(tabIndex);
    }

    @Override
    public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        setFragmentTransactionAnimation(transaction);

        // The index is read back from the action bar rather than taken from the tab argument, and
        // it is stored in state so that onSaveInstanceState keeps it.
        state.selectedTabIndex = getSelectedTabIndex();
        Fragment fragment = findFragment(state.selectedTabIndex);
        // A fragment already known by its tag, such as one detached earlier or restored after
        // recreation, is reattached; otherwise a new one is created and added to the holder.
        if(fragment == null) {
            fragment = createTabFragment(state.selectedTabIndex);
            String tabFragmentTag = getTabFragmentTag(state.selectedTabIndex);
            transaction.add(getTabFragmentHolderId(), fragment, tabFragmentTag);
        }
        else {
            transaction.attach(fragment);
        }

        onTabSelected(state.selectedTabIndex, fragment);
    }

    protected void onTabSelected(int tabIndex, Fragment fragment) {

    }

    private Fragment findFragment(int tabIndex) {
        String tabFragmentTag = getTabFragmentTag(tabIndex);
        Fragment result = getSupportFragmentManager().findFragmentByTag(tabFragmentTag);

        return result;
    }

    protected void onTabUnselected(int tabIndex, Fragment fragment) {

    }

    @Override
    public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        setFragmentTransactionAnimation(transaction);

        // Relies on state.selectedTabIndex still holding the outgoing tab's index, so this must
        // run before onTabSelected updates it. Detaching keeps the fragment and its tag in the
        // manager so it can be reattached later.
        Fragment fragment = findFragment(state.selectedTabIndex);
        if(fragment != null) {
            transaction.detach(fragment);

            onTabUnselected(state.selectedTabIndex, fragment);
        }
    }

    private void setFragmentTransactionAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.zoom_in, R.anim.slide_out_right);
    }

    /**
     * Reselecting the current tab does nothing, and because the method is final, subclasses cannot
     * change that.
     */
    @Override
    public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

    }

    /**
     * Returns null when the selected tab's fragment has not been created yet.
     */
    protected Fragment getCurrentSelectedFragment() {
        Fragment result = getSupportFragmentManager().findFragmentByTag(getTabFragmentTag(state.selectedTabIndex));

        return result;
    }

    /**
     * Lists fragments in tab order and skips tabs never selected; detached fragments are still
     * found by tag and included.
     */
    public List<Fragment> getCreatedFragments() {
        List<Fragment> result = new ArrayList<>();
        int tabsCount = getTabsCount();
        FragmentManager fragmentManager = getSupportFragmentManager();
        for(int tabIndex = 0; tabIndex < tabsCount; tabIndex++) {
            Fragment fragment = fragmentManager.findFragmentByTag(getTabFragmentTag(tabIndex));
            if(fragment != null) {
                result.add(fragment);
            }
        }

        return result;
    }
}
