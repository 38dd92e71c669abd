/*
 * Edits four show/hide flags of the visibility settings with two-choice switchers and keeps the
 * choices in a serializable State until the parent asks for them. State is filled from the
 * GlobalSettings singleton only on first creation or on reset, so a recreated fragment keeps
 * choices that were not yet saved. setupAllViews pushes the state into the switchers and attaches
 * listeners that write each new choice back into state. save copies the four flags into the given
 * settings object, and the caller persists it. SecondChoice means visible (true) and FirstChoice
 * means hidden (false).
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.settings;

import android.os.Bundle;
import android.view.View;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout.Choice;
import dramedor.apps.ui.widgets.switcher.TwoChoicesLayout.OnChoiceSelectedListener;
import dramedor.apps.ui.widgets.switcher.TwoChoicesWithTextLayout;
import dramedor.model.business.settings.GlobalSettings;
import dramedor.model.business.settings.VisibilitySettings;

public class VisibilitySettingsFragment extends BaseFragment<BaseHandler, VisibilitySettingsFragment.State> implements
		SettingsFragment {

	/**
	 * View references assigned in referenceViews; they stay null until the view is built.
	 */
	private TwoChoicesWithTextLayout timesVisibleSwitcher;
	private TwoChoicesWithTextLayout durationVisibleSwitcher;
	private TwoChoicesWithTextLayout payRateVisibleSwitcher;
	private TwoChoicesWithTextLayout totalPayVisibleSwitcher;

	public VisibilitySettingsFragment() {
		state = new State();
	}

	public VisibilitySettingsFragment(State state) {
		super(state);
	}

	@Override
	protected int getLayoutXml() {
		return R.layout.fragments_settings_visibility;
	}

	@Override
	protected void referenceViews(View v, Bundle savedInstanceState) {
		timesVisibleSwitcher = (TwoChoicesWithTextLayout) v.findViewById(R.id.timesVisibleSwitcher);
		durationVisibleSwitcher = (TwoChoicesWithTextLayout) v.findViewById(R.id.durationVisibleSwitcher);
		payRateVisibleSwitcher = (TwoChoicesWithTextLayout) v.findViewById(R.id.payRateVisibleSwitcher);
		totalPayVisibleSwitcher = (TwoChoicesWithTextLayout) v.findViewById(R.id.totalPayVisibleSwitcher);
	}

	@Override
	protected void alterViews() {
		// Only a fresh fragment reads from GlobalSettings; a restored one keeps its serialized
		// state, so unsaved choices survive recreation.
		if (isCreatedFirstTime) {
			initialize();
		}

		// Runs on every view creation, because the switchers are new objects each time and need
		// both their choice and their listeners again.
		setupAllViews();
	}

	@Override
	public void reset() {
		initialize();
		setupAllViews();
	}

	private void initialize() {
		VisibilitySettings settings = GlobalSettings.getInstance().getVisibilitySettings();
		state.areTimesVisible = settings.areTimesVisible();
		state.isDurationVisible = settings.isDurationVisible();
		state.isPayRateVisible = settings.isPayRateVisible();
		state.isTotalPayVisibile = settings.isTotalPayVisibile();
	}

	private void setupAllViews() {
		setupTimesChoiceSwitchers();
		setupPayChoiceSwitchers();
	}

	private void setupTimesChoiceSwitchers() {
		// A true flag selects SecondChoice, so areTimesVisible = true shows the second option and
		// false shows the first.
		timesVisibleSwitcher.setChoice(state.areTimesVisible ? Choice.SecondChoice : Choice.FirstChoice);
		timesVisibleSwitcher.setOnChoiceSelectedListener(new TimesVisibleChoiceSelectedListener());

		durationVisibleSwitcher.setChoice(state.isDurationVisible ? Choice.SecondChoice : Choice.FirstChoice);
		durationVisibleSwitcher.setOnChoiceSelectedListener(new DurationVisibleChoiceSelectedListener());
	}

	private void setupPayChoiceSwitchers() {
		payRateVisibleSwitcher.setChoice(state.isPayRateVisible ? Choice.SecondChoice : Choice.FirstChoice);
		payRateVisibleSwitcher.setOnChoiceSelectedListener(new PayRateVisibleChoiceSelectedListener());

		totalPayVisibleSwitcher.setChoice(state.isTotalPayVisibile ? Choice.SecondChoice : Choice.FirstChoice);
		totalPayVisibleSwitcher.setOnChoiceSelectedListener(new TotalPayVisibleChoiceSelectedListener());
	}

	@Override
	public void save(GlobalSettings allSettings) {
		// Writes only into the passed object; nothing is persisted here.
		VisibilitySettings visibilities = allSettings.getVisibilitySettings();
		visibilities.setTimesVisible(state.areTimesVisible);
		visibilities.setDurationVisible(state.isDurationVisible);
		visibilities.setPayRateVisible(state.isPayRateVisible);
		visibilities.setTotalPayVisibile(state.isTotalPayVisibile);
	}

	public static VisibilitySettingsFragment createInstance(BaseHandler handler) {
		// The handler is set as a field rather than kept in State, so a restored instance depends
		// on the parent to set it again.
		VisibilitySettingsFragment fragment = new VisibilitySettingsFragment(new State());
		fragment.handler = handler;

		return fragment;
	}

	/*
	 * Inner classes
	 */

	static class State extends BaseFragmentState {

		private static final long serialVersionUID = 1L;

		/**
		 * Default to false until initialize copies the stored values.
		 */
		private boolean areTimesVisible;
		private boolean isDurationVisible;
		private boolean isPayRateVisible;
		private boolean isTotalPayVisibile;
	}

	private class TimesVisibleChoiceSelectedListener implements OnChoiceSelectedListener {

		@Override
		public void onChoiceSelected(Choice choice) {
			// Picking SecondChoice stores true and FirstChoice stores false, the reverse of the
			// mapping used when the switchers are set up.
			state.areTimesVisible = (choice == Choice.SecondChoice);
		}
	}

	private class DurationVisibleChoiceSelectedListener implements OnChoiceSelectedListener {

		@Override
		public void onChoiceSelected(Choice choice) {
			state.isDurationVisible = (choice == Choice.SecondChoice);
		}
	}

	private class PayRateVisibleChoiceSelectedListener implements OnChoiceSelectedListener {

		@Override
		public void onChoiceSelected(Choice choice) {
			state.isPayRateVisible = (choice == Choice.SecondChoice);
		}
	}

	private class TotalPayVisibleChoiceSelectedListener implements OnChoiceSelectedListener {

		@Override
		public void onChoiceSelected(Choice choice) {
			state.isTotalPayVisibile = (choice == Choice.SecondChoice);
		}
	}
}
