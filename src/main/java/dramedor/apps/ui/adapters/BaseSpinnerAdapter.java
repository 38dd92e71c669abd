/*
 * Spinner adapter whose closed view comes from RecycleListAdapter.getView and whose drop-down rows
 * come from getDropDownView, each with its own subclass layout and binder.
 */
package dramedor.apps.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseSpinnerAdapter<T> extends RecycleListAdapter<T> {

	public BaseSpinnerAdapter(Context context, List<T> list) {
		super(context, list);
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		T data = getItem(position);

		int layoutXml = getDropDownLayoutXml(data, position);
		// A new view is inflated on every call, so the drop-down layout can differ from row to row
		// without view types.
		View view = inflater.inflate(layoutXml, parent, false);
		modifyDropDownView(view, position, data);
		return view;
	}

	protected abstract int getDropDownLayoutXml(T data, int position);
	protected abstract void modifyDropDownView(View view, int position, T data);
}
