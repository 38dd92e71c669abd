package dramedor.apps.ui.widgets.datetime.adapters;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter to present {@link String} components.
 *
 */
public class StringDateAdapter extends BaseDateTimeAdapter<String> {

	/**
	 * Constructor.
	 * @param context
	 * @param objects
	 */
	public StringDateAdapter(final Context context, final List<String> objects) {
		super(context, objects);
	}

	@Override
	protected void modifyView(final TextView textView, final int position, final String object) {
		// The item is shown exactly as stored in the list, with no formatting or padding applied.
		textView.setText(object);
	}

}
