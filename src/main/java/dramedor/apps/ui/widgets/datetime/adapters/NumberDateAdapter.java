package dramedor.apps.ui.widgets.datetime.adapters;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter to present {@link Integer} components.
 *
 */
public class NumberDateAdapter extends BaseDateTimeAdapter<Integer> {

	/**
	 * Constructor.
	 * @param context
	 * @param objects
	 */
	public NumberDateAdapter(final Context context, final List<Integer> objects) {
		super(context, objects);
	}

	@Override
	protected void modifyView(final TextView textView, final int position, final Integer object) {
		// A null item throws here. Values are shown without padding, so 5 appears as "5".
		textView.setText(object.toString());
	}

}
