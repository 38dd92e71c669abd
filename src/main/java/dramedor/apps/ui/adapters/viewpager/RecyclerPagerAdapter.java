/*
 * Reuses page views in a ViewPager instead of inflating a new one for every page. instantiateItem
 * takes a detached view from recycledViews if one exists, or otherwise inflates one from the
 * subclass's layout id. destroyItem removes the view from the container and moves it back into
 * recycledViews. Each page on screen is tracked in usedViews as a RecycledViewInfo, and that
 * object is the key the pager passes back later. Subclasses fill new views in initializeView and
 * rebind reused views in updateView.
 */
package dramedor.apps.ui.adapters.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerPagerAdapter<TView> extends PagerAdapter {

	protected Context context;
	protected LayoutInflater inflater;

	/**
	 * Views detached from the container, each tagged with the position it last showed, so
	 * getViewAtPosition can still find them by that position.
	 */
	private List<RecycledViewInfo<TView>> recycledViews = new ArrayList<RecycledViewInfo<TView>>();
	private List<RecycledViewInfo<TView>> usedViews = new ArrayList<RecycledViewInfo<TView>>();

	// * * * * * * * * * * * * * Public * * * * * * * * * * * * * *

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// The key is the RecycledViewInfo built in instantiateItem, so a page matches when that
		// object wraps this same view.
		return view.equals(((RecycledViewInfo<TView>) object).getView());
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		Log.w("debugViewPager", "instantiateItem at " + position);

		RecycledViewInfo<TView> recycledViewInfo = null;
		TView view = null;

		if (recycledViews.isEmpty()) {
			int layoutId = getLayoutXml(position);
			// The view is inflated without attaching it, because it is added to the container
			// below for both the new and the reused case.
			view = (TView) inflater.inflate(layoutId, container, false);
			initializeView(position, view);

		}
		else {
			// Reused views are taken in the order they were destroyed.
			recycledViewInfo = recycledViews.remove(0);
			view = recycledViewInfo.getView();
			updateView(position, view);
		}

		container.addView((View) view);

		// A fresh entry is made so that it carries the new position; the old recycled entry has
		// already been removed from its list.
		recycledViewInfo = new RecycledViewInfo<TView>(position, view);
		usedViews.add(recycledViewInfo);
		return recycledViewInfo;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {

		Log.w("debugViewPager", "destroyItem at " + position);

		RecycledViewInfo<TView> recycledViewInfo = (RecycledViewInfo<TView>) object;
		container.removeView((View) recycledViewInfo.getView());

		// This relies on equals, which matches the position and view stored when the page was
		// instantiated.
		usedViews.remove(recycledViewInfo);
		// The entry is re-tagged with the position passed in by the pager.
		recycledViewInfo = new RecycledViewInfo<TView>(position, recycledViewInfo.getView());
		recycledViews.add(recycledViewInfo);
	}

	protected final Iterable<TView> getViewsIterator() {

		List<TView> list = new ArrayList<TView>();
		for (RecycledViewInfo<TView> view : usedViews) {
			list.add(view.getView());
		}
		for (RecycledViewInfo<TView> view : recycledViews) {
			list.add(view.getView());
		}
		return list;
	}

	public final TView getViewAtPosition(int position) {
		for (RecycledViewInfo<TView> view : usedViews) {
			if (view.getPosition() == position) {
				return view.getView();
			}
		}
		for (RecycledViewInfo<TView> view : recycledViews) {
			if (view.getPosition() == position) {
				return view.getView();
			}
		}
		return null;
	}

	// * * * * * * * * * * * * * Protected * * * * * * * * * * * * * *

	protected abstract void initializeView(int position, TView view);

	protected abstract void updateView(int position, TView view);

	protected abstract int getLayoutXml(int position);

	protected RecyclerPagerAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
