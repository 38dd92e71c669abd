/*
 * Spinner version of the header list adapter: each entry's isHeader flag sets the reported view
 * type, whether the row can be picked, and which layout the drop-down inflates. BaseSpinnerAdapter
 * inflates a new drop-down view on every call, so the header or item layout chosen here applies to
 * each popup row.
 */
package dramedor.apps.ui.adapters;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import dramedor.model.business.description.ItemHeaderDescription;

public abstract class BaseHeaderSpinnerAdapter<DATA extends ItemHeaderDescription<INNER_DATA>, INNER_DATA extends Serializable>
		extends BaseSpinnerAdapter<DATA> {

	private static final int VIEW_TYPES_COUNT     = 1;
	private static final int VIEW_TYPE_HEADER     = 0;
	private static final int VIEW_TYPE_ITEM       = 1;

	public BaseHeaderSpinnerAdapter(Context context, List<DATA> list) {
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
	protected final int getDropDownLayoutXml(DATA data, int position) {
		if (data.isHeader) {
			return getHeaderLayoutXml();
		} else {
			return getItemLayoutXml();
		}
	}

	protected abstract int getHeaderLayoutXml();
	protected abstract int getItemLayoutXml();
}
