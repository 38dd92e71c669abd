/*
 * Same header and item split as the header list adapter, but it also routes binding: header
 * entries go to modifyHeaderView and all others to modifyItemView. Because one isHeader flag picks
 * the view type, enabled state, layout and binder together, a recycled view always reaches the
 * binder that expects its layout.
 */
package dramedor.apps.ui.adapters;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import dramedor.model.business.description.ItemHeaderDescription;

public abstract class BaseListHeaderAdapter<DATA extends ItemHeaderDescription<INNER_DATA>, INNER_DATA extends Serializable>
		extends RecycleListAdapter<DATA> {

	/**
	 * Two view types ensure that convertView is only reused between rows of the same kind, so each
	 * binder receives a view of its own layout.
	 */
	private static final int VIEW_TYPES_COUNT     = 2;
	private static final int VIEW_TYPE_HEADER     = 0;
	private static final int VIEW_TYPE_ITEM       = 1;

	public BaseListHeaderAdapter(Context context, List<DATA> list) {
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
		// Header entries report false, so the list does not treat them as clickable or selectable
		// items.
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

	@Override
	protected final void modifyView(View view, int position, DATA data) {
		if (data.isHeader) {
			modifyHeaderView(view, position, data);
		} else {
			modifyItemView(view, position, data);
		}
	}

	protected abstract void modifyHeaderView(View view, int position, DATA data);
	protected abstract void modifyItemView(View view, int position, DATA data);

	protected abstract int getHeaderLayoutXml();
	protected abstract int getItemLayoutXml();
}
