/*
 * Hosts a ViewPager with a PagerTabStrip, taken from a shared layout, and turns the pager's
 * page-change events into per-fragment callbacks for subclasses. referenceViews stores the pager
 * and tab strip. alterViews, which uses the pager and so needs referenceViews to have run first,
 * takes the adapter from the subclass, wires it in and records the starting page. onPageSelected
 * then uses that recorded index to tell the subclass which fragment lost focus and which gained
 * it. The tab-styling setters work on the tab strip found in referenceViews.
 */
package dramedor.apps.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.ui.R;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.adapters.CustomFragmentPagerAdapter;
import dramedor.apps.ui.fragment.state.BaseFragmentState;

public abstract class BaseViewPagerFragment<HANDLER extends BaseHandler, STATE extends BaseFragmentState> extends BaseFragment<HANDLER, STATE> implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private PagerTabStrip pagerTabStrip;
	private CustomFragmentPagerAdapter<?> viewPagerAdapter;
	
	/**
	 * Index of the page last reported as selected, kept so the next selection can notify the page
	 * it replaces; -1 until alterViews reads the pager's current item.
	 */
	private int currentPageIndex = -1;

	protected BaseViewPagerFragment() {
	}
	protected BaseViewPagerFragment(STATE state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.include_common_view_pager;
	}

	@Override
	protected void referenceViews(View view, Bundle savedInstanceState) {
		// The inflated root view itself is cast, so the layout's root element must be a ViewPager.
		viewPager = (ViewPager) view;
		pagerTabStrip = (PagerTabStrip) view.findViewById(R.id.defaultPagerTabStrip);

	}

	protected void setTabBackgroundResource(int backgroundRes) {
		pagerTabStrip.setBackgroundResource(backgroundRes);
	}

	protected void setTabIndicatorColorResource(int tabIndicatorColorRes) {
		pagerTabStrip.setTabIndicatorColorResource(tabIndicatorColorRes);
	}

	protected void setTabTextColorResource(int colorRes) {
		int textColor = getResources().getColor(colorRes);
		pagerTabStrip.setTextColor(textColor);
	}

	protected void setTabDrawFullUnderline(boolean drawFullUnderLine) {
		pagerTabStrip.setDrawFullUnderline(drawFullUnderLine);
	}

	/**
	 * Each argument is a dimension resource id turned into pixels; passing 0 for a side leaves
	 * that side with no padding.
	 */
	protected void setTabStripPadding(int paddingLeftRes, int paddingTopRes, int paddingRightRes, int paddingBottomRes) {
		Resources resources = getResources();

		// a resource id of 0 means no padding on that side
		int paddingLeft = paddingLeftRes == 0 ? 0 : resources.getDimensionPixelSize(paddingLeftRes);
		int paddingTop = paddingTopRes == 0 ? 0 : resources.getDimensionPixelSize(paddingTopRes);
		int paddingRight = paddingRightRes == 0 ? 0 : resources.getDimensionPixelSize(paddingRightRes);
		int paddingBottom = paddingBottomRes == 0 ? 0 : resources.getDimensionPixelSize(paddingBottomRes);
		pagerTabStrip.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	
	
	/**
	 * The adapter is initialized before the pager gets it. The offscreen limit is set to the page
	 * count, so with 4 pages the limit is 4 and the pager keeps every page rather than destroying
	 * off-screen ones.
	 */
	@Override
	protected void alterViews() {
		viewPagerAdapter = getViewPagerAdapter();
		viewPagerAdapter.initialize();
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(viewPagerAdapter);
		currentPageIndex = viewPager.getCurrentItem();
		viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
	}
	
	
	/**
	 * Moving from page 0 to page 2 calls onPageUnselected(fragment at 0, 0), then
	 * onPageSelected(fragment at 2, 2). Reselecting the same index skips the unselect step. Each
	 * callback is made only when the adapter returns a fragment for that index.
	 */
	@Override
	public final void onPageSelected(int position) {
		if (currentPageIndex != position) {
			Fragment fragment = viewPagerAdapter.getFragmentAtPosition(currentPageIndex);
			if (fragment != null) {
				onPageUnselected(fragment, currentPageIndex);
			}
		}
		currentPageIndex = position;
		Fragment fragment = viewPagerAdapter.getFragmentAtPosition(currentPageIndex);
		if (fragment != null) {
			onPageSelected(fragment, currentPageIndex);
		}

	}
			
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Empty hook for subclasses, called only with a non-null fragment when its page becomes the
	 * selected one.
	 */
	public void onPageSelected(Fragment fragment, int index) {
		
	}

	public void onPageUnselected(Fragment fragment, int index) {

	}

	public void scrollToPage(int pageNumber) {
		viewPager.setCurrentItem(pageNumber);
	}

	public int getSelectedPageIndex() {
		return viewPager.getCurrentItem();
	}

	/**
	 * Returns null before alterViews or setViewPagerAdapter has supplied an adapter.
	 */
	public Fragment getFragmentAt(int position) {

		return (viewPagerAdapter == null) ? null : viewPagerAdapter.getFragmentAtPosition(position);
	}

	public Fragment getSelectedFragment() {
		return viewPagerAdapter.getFragmentAtPosition(getSelectedPageIndex());
	}

	/**
	 * Positions with no fragment are skipped, so the result can be shorter than the page count and
	 * its indices need not match page positions.
	 */
	public List<Fragment> getCreatedFragments() {
		List<Fragment> createdFragments = new ArrayList<Fragment>();
		int fragmentCount = viewPagerAdapter.getCount();
		for (int index = 0; index < fragmentCount; index++) {
			Fragment fragment = viewPagerAdapter.getFragmentAtPosition(index);
			if (fragment != null) {
				createdFragments.add(fragment);
			}
		}
		return createdFragments;
	}
	/**
	 * Unlike alterViews, this does not call initialize on the new adapter, change the offscreen
	 * limit or reset currentPageIndex.
	 */
	public void setViewPagerAdapter(CustomFragmentPagerAdapter<?> viewPagerAdapter) {
		this.viewPagerAdapter = viewPagerAdapter;
		this.viewPager.setAdapter(this.viewPagerAdapter);
	}
	public void setOffscreenPageLimit(int limit) {
		this.viewPager.setOffscreenPageLimit(limit);
	}

	/**
	 * Called from alterViews to supply the adapter the pager will show.
	 */
	protected abstract CustomFragmentPagerAdapter<?> getViewPagerAdapter();

}
