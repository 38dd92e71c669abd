/*
 * Splits a list of ItemHeaderDescription entries into header rows and ordinary item rows, using
 * each entry's isHeader flag. The flag sets the view type reported to the list, whether the row is
 * enabled, and which of the two subclass layouts RecycleListAdapter inflates when it has no view
 * to reuse.
 */
package dramedor.apps.ui.adapters;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import dramedor.model.business.description.ItemHeaderDescription;

public abstract class BaseHeaderListAdapter<DATA extends ItemHeaderDescription<INNER_DATA>, INNER_DATA extends Serializable>
		extends RecycleListAdapter<DATA> {

	/**
	 * Two view types keep recycling apart, so a view inflated from the header layout is only
	 * handed back for another header row, and likewise for items.
	 */
	private static final int VIEW_TYPES_COUNT     = 2;
	private static final int VIEW_TYPE_HEADER     = 0;
	private static final int VIEW_TYPE_ITEM       = 1;

	public BaseHeaderListAdapter(Context context, List<DATA> list) {
		super(context, list);
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPES_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		DATA data = getItem(position);
		if (data.isHeader) {
			return VIEW_TYPE_HEADER;
		} else {
			return VIEW_TYPE_ITEM;
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		DATA data = getItem(position);
		if (data.isHeader) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected final int getLayoutXml(DATA data, int position) {
		if (data.isHeader) {
			return getHeaderLayoutXml();
		} else {
			return getItemLayoutXml();
		}
	}

	protected abstract int getHeaderLayoutXml();
	protected abstract int getItemLayoutXml();
}
