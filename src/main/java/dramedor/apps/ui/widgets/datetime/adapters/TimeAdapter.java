package dramedor.apps.ui.widgets.datetime.adapters;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter to present time components as two-digit numbers.
 *
 */
public class TimeAdapter extends BaseDateTimeAdapter<Integer> {

	/**
	 * Constructor.
	 * @param context
	 * @param objects
	 */
	public TimeAdapter(final Context context, final List<Integer> objects) {
		super(context, objects);
	}

	@Override
	protected void modifyView(final TextView textView, final int position, final Integer object) {
		// Pads to at least two digits: 5 shows as "05" and 12 as "12", while 123 stays "123". The
		// default locale decides the digit characters.
		textView.setText(String.format("%02d", object));
	}

}
