/*
 * Pager adapter that keeps each page as a child fragment of a BaseViewPagerFragment, found again
 * by a unique tag that the subclass chooses. During a pager update pass, instantiateItem and
 * destroyItem add, attach or detach fragments in one shared transaction, which finishUpdate
 * commits and runs at once. No pager state is saved; instead, initialize finds fragments that the
 * fragment manager restored by their tags and hands them to updateAfterRestore. Page titles come
 * from a string array resource and are styled so the selected page stands out.
 */
package dramedor.apps.ui.adapters;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import dramedor.apps.ui.fragment.BaseViewPagerFragment;

public abstract class CustomFragmentPagerAdapter<FRAGMENT extends BaseViewPagerFragment<?,?>> extends PagerAdapter {

	protected final FRAGMENT parentFragment;

	protected final FragmentManager fragmentManager;
	private String[] pageTitles;
	/**
	 * Opened by the first instantiateItem or destroyItem of an update pass and cleared in
	 * finishUpdate, so all changes of one pass go into a single commit.
	 */
	private FragmentTransaction fragmentTransaction = null;

	public CustomFragmentPagerAdapter(FRAGMENT parentFragment) {
		this.parentFragment = parentFragment;
		this.fragmentManager = parentFragment.getChildFragmentManager();
	}

	public CustomFragmentPagerAdapter(FRAGMENT parentFragment, int pageTitlesResId) {
		this(parentFragment);

		Resources res = parentFragment.getResources();
		pageTitles = res.getStringArray(pageTitlesResId);
	}

	public final void initialize() {
		// If fragments has been created earlier - use them
		// otherwise framework would create them automatically itself
		if (!parentFragment.isCreatedFirstTime()) {
			// Runs only when the parent reports it is not newly created, which is when child
			// fragments may already exist under their tags.
			for (int pageIndex = 0; pageIndex < getCount(); pageIndex++) {
				Fragment fragment = getFragmentAtPosition(pageIndex);
				// A page whose fragment was never created has no tag match and is skipped; the
				// pager builds it later through getFragment.
				if (fragment != null) {
					updateAfterRestore(fragment, pageIndex);
				}
			}
		}
	}

	@Override
	public final void startUpdate(View container) {}

	@Override
	public final Object instantiateItem(View container, int position) {
		if (fragmentTransaction == null) {
			fragmentTransaction = fragmentManager.beginTransaction();
		}

		Fragment fragment;
		fragment = getFragmentAtPosition(position);
		// A fragment found under this tag was detached earlier, so attaching it brings its view
		// back without creating a new fragment.
		if (fragment != null) {
			fragmentTransaction.attach(fragment);
		} else {
			fragment = getFragment(position);
			// This is the same tag that getFragmentAtPosition searches for, which is how the page
			// is found again later, so tags must be distinct for each position.
			fragmentTransaction.add(container.getId(), fragment, getFragmentUniqueTag(position));
		}

		return fragment;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		if (fragmentTransaction == null) {
			fragmentTransaction = fragmentManager.beginTransaction();
		}
		// Detaching removes the view but keeps the fragment in the manager, so instantiateItem can
		// reattach it by tag.
		fragmentTransaction.detach((Fragment) object);
	}

	@Override
	public final void finishUpdate(View container) {
		if (fragmentTransaction != null) {
			fragmentTransaction.commit();
			fragmentTransaction = null;
			// Running the pending transactions at once gives the fragments their views before the
			// pager calls isViewFromObject.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// A page matches when the view is the fragment's own view, compared by identity.
		return ((Fragment) object).getView() == view;
	}

	public Fragment getFragmentAtPosition(int position) {
		String tag = getFragmentUniqueTag(position);
		return fragmentManager.findFragmentByTag(tag);
	}

	protected abstract Fragment getFragment(int position);
	protected abstract void updateAfterRestore(Fragment fragment, int position);
	protected abstract String getFragmentUniqueTag(int position);

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader loader) {}

	@Override
	public final Parcelable saveState() {
		// Returning null means the pager keeps no page state; restoring relies on the fragment
		// manager and initialize.
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return makeBoldSelectedPageTitle(position);
	}

	protected CharSequence makeBoldSelectedPageTitle(int position) {
		// Indexes the array loaded by the two-argument constructor directly by page position.
		CharSequence title = pageTitles[position];
		return makeBoldSelectedPageTitle(title, position);
	}

	protected CharSequence makeBoldSelectedPageTitle(CharSequence title, int position) {
		int selectedIndex = parentFragment.getSelectedPageIndex();
		SpannableStringBuilder spannableTitle = new SpannableStringBuilder(title);

		StyleSpan boldSpan;
		AbsoluteSizeSpan sizeSpan;
		// For example, with selected index 2, page 2's title is bold at 20 dip and every other
		// title is normal at 14 dip; the true flag makes the sizes dip values. The selection is
		// read at call time, so titles must be requested again after the selection changes for
		// their style to follow.
		if (position == selectedIndex) {
			boldSpan = new StyleSpan(Typeface.BOLD);
			sizeSpan = new AbsoluteSizeSpan(20, true);
		} else {
			boldSpan = new StyleSpan(Typeface.NORMAL);
			sizeSpan = new AbsoluteSizeSpan(14, true);
		}

		spannableTitle.setSpan(boldSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannableTitle.setSpan(sizeSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		return spannableTitle;
	}
}
