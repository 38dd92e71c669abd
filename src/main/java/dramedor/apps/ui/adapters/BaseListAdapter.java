/*
 * Holds the backing list for the adapters in this package and answers count, item and id queries
 * from it, using the position itself as the id. It also keeps a one-shot marker for a position
 * whose row should be redrawn in a special way. startViewUpdate sets the marker and triggers a
 * refresh; subclasses test it with positionNeedsUpdate and clear it with resetPositionNeedsUpdate
 * while binding.
 */
package dramedor.apps.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Fast controlled list array adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected Context context;

	private List<T> list;
	/**
	 * A value of -1 means no row is marked, since no valid position is negative.
	 */
	private int positionNeedsUpdate;

	public BaseListAdapter(Context context, List<T> list) {
		this.context           = context;
		this.inflater          = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list              = list;
		this.positionNeedsUpdate = -1;
	}

	@Override
	public final int getCount() {
		return list.size();
	}

	@Override
	public final T getItem(int position) {
		// Out-of-range positions, such as -1 or getCount(), give null rather than an exception.
		if (position >=0 && position < getCount()) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the given list reference and refreshes, so later changes to that same list show up on
	 * the next refresh.
	 */
	public final void notifyDataSetChanged(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<T> getInternalList() {
		return list;
	}

	/**
	 * Linear search that calls equals on each stored element and returns the first matching
	 * position, or -1 if nothing matches.
	 */
	public int getPositionOfItem(T item) {
		for (int position = 0; position < list.size(); position++) {
			T listItem = list.get(position);
			if (listItem.equals(item)) {
				return position;
			}
		}
		return -1;
	}

	protected final void resetPositionNeedsUpdate() {
		positionNeedsUpdate = -1;
	}

	protected final boolean positionNeedsUpdate(int position) {
		return position == positionNeedsUpdate;
	}

	public void startViewUpdate(int position) {
		this.positionNeedsUpdate = position;
		notifyDataSetChanged();
	}
}
