/*
 * Builds list rows by inflating a layout chosen by the subclass only when no recycled view is
 * offered, then passes every view to modifyView to bind the current item.
 */
package dramedor.apps.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecycleListAdapter<T> extends BaseListAdapter<T> {

	public RecycleListAdapter(Context context, List<T> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		T data = getItem(position);

		if (view == null) {
			int layoutXml = getLayoutXml(data, position);
			view = inflater.inflate(layoutXml, parent, false);
		}
		// Binding also runs for reused views, so modifyView must set every field it shows, or
		// values from the previous row remain.
		modifyView(view, position, data);
		return view;
	}

	protected abstract void modifyView(View view, int position, T data);

	protected abstract int getLayoutXml(T data, int position);
}
