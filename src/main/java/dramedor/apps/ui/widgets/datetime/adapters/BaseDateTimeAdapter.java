package dramedor.apps.ui.widgets.datetime.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import dramedor.apps.ui.R;
import dramedor.apps.ui.adapters.BaseListAdapter;

/**
 * Basic adapter of date and time components.
 * 
 * @param <T>
 */
abstract class BaseDateTimeAdapter<T> extends BaseListAdapter<T> {

	/**
	 * Constructor.
	 * @param context
	 * @param objects
	 */
	public BaseDateTimeAdapter(final Context context, final List<T> objects) {
		super(context, objects);
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_datetime, parent, false);
		}
		// The cast requires listitem_datetime to contain a TextView with id statusTV. Any other
		// view type there throws ClassCastException.
		modifyView((TextView) convertView.findViewById(R.id.statusTV), position, getItem(position));
		return convertView;
	}
	
	/**
	 * Method modifies {@code TextView} in given position for element.
	 * @param textView
	 * @param position
	 * @param object
	 */
	protected abstract void modifyView(final TextView textView, final int position, final T object); 

}
