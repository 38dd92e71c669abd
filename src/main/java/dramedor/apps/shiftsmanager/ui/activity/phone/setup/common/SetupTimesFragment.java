/*
 * Edits a start time and a finish time with two TimePicker widgets and keeps the hour and minute
 * of each in State. alterViews pushes the stored times into the pickers and installs listeners
 * that copy every change back into state, so the getters return the latest picked values.
 * changeTimes overwrites all four values and refreshes the pickers if they exist. Values are
 * stored as given, without range checks or any check that finish comes after start.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common;

import android.os.Bundle;
import android.view.View;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.apps.ui.widgets.datetime.TimePicker;

public class SetupTimesFragment extends BaseFragment<BaseHandler, SetupTimesFragment.State> {

	private TimePicker startTimeTP;
	private TimePicker finishTimeTP;

	public SetupTimesFragment() {
		state = new State();
	}

	public SetupTimesFragment(State state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_setup_times;
	}

	@Override
	protected void referenceViews(View v, Bundle savedInstanceState) {
		startTimeTP = (TimePicker) v.findViewById(R.id.startTimeTP);
		finishTimeTP = (TimePicker) v.findViewById(R.id.finishTimeTP);
	}

	@Override
	protected void alterViews() {
		// Pickers are set from state before the listeners are attached.
		setupTimePicker(startTimeTP, state.startHour, state.startMinute);
		setupTimePicker(finishTimeTP, state.finishHour, state.finishMinute);

		// The listener uses the framework TimePicker callback type; each change overwrites both
		// the hour and the minute of its time.
		startTimeTP.setOnTimeChangedListener(new android.widget.TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(android.widget.TimePicker view, int hour, int minute) {
				state.startHour = hour;
				state.startMinute = minute;
			}
		});

		finishTimeTP.setOnTimeChangedListener(new android.widget.TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(android.widget.TimePicker view, int hour, int minute) {
				state.finishHour = hour;
				state.finishMinute = minute;
			}
		});
	}

	public void changeTimes(int startHour, int startMinute, int finishHour, int finishMinute) {
		state.startHour = startHour;
		state.startMinute = startMinute;
		state.finishHour = finishHour;
		state.finishMinute = finishMinute;

		// Refreshes the pickers only when they exist; before referenceViews runs, only state
		// changes.
		setupTimePicker(startTimeTP, state.startHour, state.startMinute);
		setupTimePicker(finishTimeTP, state.finishHour, state.finishMinute);
	}

	private void setupTimePicker(TimePicker tp, int hour, int minute) {
		// Null pickers are skipped, which lets changeTimes and alterViews share this helper.
		if (tp != null) {
			tp.setHour(hour);
			tp.setMinute(minute);
		}
	}

	/*
	 * Getters
	 */

	public int getStartHour() {
		return state.startHour;
	}

	public int getStartMinute() {
		return state.startMinute;
	}

	public int getFinishHour() {
		return state.finishHour;
	}

	public int getFinishMinute() {
		return state.finishMinute;
	}

	/*
	 * Creator
	 */

	public static SetupTimesFragment createInstance(BaseHandler handler, int startHour, int startMinute,
			int finishHour, int finishMinute) {
		// Seeds all four values before the view is built, so the pickers start at these times.
		State state = new State();
		state.startHour = startHour;
		state.startMinute = startMinute;
		state.finishHour = finishHour;
		state.finishMinute = finishMinute;

		SetupTimesFragment fragment = new SetupTimesFragment(state);
		fragment.handler = handler;

		return fragment;
	}

	/*
	 * Inner classes
	 */

	static class State extends BaseFragmentState {

		private static final long serialVersionUID = 1L;

		private int startHour;
		private int startMinute;
		private int finishHour;
		private int finishMinute;
	}
}
