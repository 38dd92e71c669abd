/*
 * Lets the user pick the background and text colours of a work day through two ColorChooser views,
 * keeping both as ints in State. A click opens a ColorsListDialogFragment built from the current
 * colour, with request code 1 for background or 2 for text. On a positive result, onDialogResult
 * copies the selected colour into state and into the matching chooser. changeColors lets an owner
 * overwrite both colours even before the views exist, and the getters return the current values.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.dialogs.colors.ColorsListDialogFragment;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.dialogs.BaseDialogFragment;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.apps.ui.widgets.colors.ColorChooser;
import dramedor.model.business.colors.Colors;

public class SetupColorsFragment extends BaseFragment<BaseHandler, SetupColorsFragment.State> {

	private LinearLayout workDayColorsChooser;

	private ColorChooser workDayBackColorChooser;
	private ColorChooser workDayTextColorChooser;

	public SetupColorsFragment() {
		state = new State();
	}

	public SetupColorsFragment(State state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_setup_colors;
	}

	@Override
	protected void referenceViews(View v, Bundle savedInstanceState) {
		workDayColorsChooser = (LinearLayout) v.findViewById(R.id.workDayColorsChooser);
		// Both choosers are looked up inside workDayColorsChooser, because their ids are resolved
		// within that container.
		workDayBackColorChooser = (ColorChooser) workDayColorsChooser.findViewById(R.id.backColorChooser);
		workDayTextColorChooser = (ColorChooser) workDayColorsChooser.findViewById(R.id.textColorChooser);
	}

	@Override
	protected void alterViews() {
		// Pushes the stored colours into the new views each time the view is built.
		workDayBackColorChooser.setColor(state.backColor);
		workDayTextColorChooser.setColor(state.textColor);

		workDayBackColorChooser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseWorkDayBckgColor();
			}
		});

		workDayTextColorChooser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseWorkDayTextColor();
			}
		});
	}

	@Override
	public void onDialogResult(BaseDialogFragment<?> fragment, int requestCode,
			DialogStyles.ResultCode resultCode) {
		// Non-positive results change nothing; codes 1 and 2 match the showColorDialog calls, and
		// the cast relies on the dialog being a ColorsListDialogFragment.
		if (resultCode == DialogStyles.ResultCode.RESULT_POSITIVE) {
			if (requestCode == 1) { // background
				ColorsListDialogFragment colorsDialog = (ColorsListDialogFragment) fragment;
				state.backColor = colorsDialog.getSelectedColor().color;

				workDayBackColorChooser.setColor(state.backColor);
			} else if (requestCode == 2) { // text
				ColorsListDialogFragment colorsDialog = (ColorsListDialogFragment) fragment;
				state.textColor = colorsDialog.getSelectedColor().color;

				workDayTextColorChooser.setColor(state.textColor);
			}
		}

		// The base handling runs after the chooser has been updated.
		super.onDialogResult(fragment, requestCode, resultCode);
	}

	/*
	 * Dialogs
	 */

	private void chooseWorkDayBckgColor() {
		showColorDialog(1, state.backColor);
	}

	private void chooseWorkDayTextColor() {
		showColorDialog(2, state.textColor);
	}

	private void showColorDialog(int requestCode, int selectedColor) {
		// Passes the current int colour, looked up through Colors.getColor, to the dialog.
		ColorsListDialogFragment fragment = ColorsListDialogFragment.createDialog(Colors.getColor(selectedColor));
		showDialogForResult(fragment, requestCode);
	}

	public void changeColors(int backColor, int textColor) {
		state.backColor = backColor;
		state.textColor = textColor;

		// The null checks let changeColors run before referenceViews; state is still updated, and
		// alterViews applies it once the views exist.
		if (workDayBackColorChooser != null) {
			workDayBackColorChooser.setColor(state.backColor);
		}

		if (workDayTextColorChooser != null) {
			workDayTextColorChooser.setColor(state.textColor);
		}
	}

	/*
	 * Getter
	 */

	public int getBackColor() {
		return state.backColor;
	}

	public int getTextColor() {
		return state.textColor;
	}

	/*
	 * Creator
	 */
	public static SetupColorsFragment createInstance(BaseHandler handler, int backColor, int textColor) {
		// Seeds state before any view exists, so alterViews shows these colours on first display.
		State state = new State();
		state.backColor = backColor;
		state.textColor = textColor;

		SetupColorsFragment fragment = new SetupColorsFragment(state);
		fragment.handler = handler;

		return fragment;
	}

	/*
	 * Inner classes
	 */

	static class State extends BaseFragmentState {
		private static final long serialVersionUID = 1L;

		private int backColor;
		private int textColor;
	}
}
