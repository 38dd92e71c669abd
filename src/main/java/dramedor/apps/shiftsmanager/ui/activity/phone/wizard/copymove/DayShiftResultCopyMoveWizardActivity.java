/*
 * Runs a two-step copy or move wizard for one day's shift result: step 1 picks items, step 2 picks
 * a target date, and performing the operation finishes the activity with RESULT_OK. The
 * CopyMoveWizard in the state holds the current step; the activity moves that step first and then
 * has the inner WizardFragmentsManager swap fragments to match. Step 2 goes on the back stack, so
 * Back or onGotoStep1 pops it, and a back-stack listener resets the step to the entry count plus
 * one. Title, logo and subtitle depend on whether the wizard copies and on its current step.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step1.DayShiftResultItemsPickerFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step1.DayShiftResultItemsPickerHandler;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step2.ShiftsMonthCalendarPickerFragment;
import dramedor.apps.shiftsmanager.ui.activity.phone.wizard.copymove.step2.ShiftsMonthCalendarPickerHandler;
import dramedor.apps.ui.activity.BaseActivity;
import dramedor.apps.ui.fragment.BaseActionsListFragment;
import dramedor.apps.ui.fragment.BaseFragment;
import dramedor.apps.ui.helpers.ToastHelper;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.copymove.CopyMoveWizard;
import dramedor.model.business.shifts.results.dayshiftresult.DayShiftResult;
import dramedor.model.business.shifts.results.dayshiftresult.DaySingleShiftResult;

public class DayShiftResultCopyMoveWizardActivity extends BaseActivity<CopyMoveWizardState>
		implements DayShiftResultItemsPickerHandler, ShiftsMonthCalendarPickerHandler {

	private static final int STEP_SELECTION_OF_ITEMS = 1;
	private static final int STEP_DATE_PICKING = 2;

	private enum Direction {
		FORWARD, BACKWARD
	}

	/**
	 * Built in referenceViews and started in alterViews, so alterViews needs referenceViews to
	 * have run first.
	 */
	private WizardFragmentsManager wizFragManager;

	@Override
	protected int getLayoutXml() {
		return R.layout.activity_copymove_wizard;
	}

	@Override
	protected void referenceViews(FragmentManager fragmentManager) {
		wizFragManager = new WizardFragmentsManager(this, fragmentManager);
	}

	@Override
	protected void alterViews(ActionBar actionBar) {
		wizFragManager.init();
	}

	@Override
	protected Integer getTitleId() {
		return state.copyMoveWizard.isCopying() ? R.string._copyWizard : R.string._moveWizard;
	}

	@Override
	protected Integer getLogoId() {
		return state.copyMoveWizard.isCopying() ? R.drawable.ic_copy : R.drawable.ic_move;
	}

	@Override
	public void onGotoStep2(DaySingleShiftResult sshr) {
		state.copyMoveWizard.setSelectedElements(sshr);
		gotoStep(Direction.FORWARD);
		invalidateOptionsMenu();// update action bar
	}

	@Override
	public void onGotoStep1() {
		gotoStep(Direction.BACKWARD);
		invalidateOptionsMenu();// update action bar
	}

	/**
	 * The wizard's step must change before the swap, because showFragmentAtStep reads it to choose
	 * which fragment and tag to add.
	 */
	private void gotoStep(Direction dir) {
		final CopyMoveWizard wiz = state.copyMoveWizard;
		if (dir == Direction.FORWARD) {
			wiz.gotoNextStep();
		} else {
			wiz.gotoPreviousStep();
		}
		wizFragManager.showFragmentAtStep(dir);
	}

	@Override
	public void onPerformOperation() {
		// Runs the copy or move, reports RESULT_OK to the caller and closes the wizard.
		state.copyMoveWizard.performOperation();
		ToastHelper.showShortToast(this, state.copyMoveWizard.isCopying() ? R.string.gen_msg_copied
				: R.string.gen_msg_moved);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected boolean onCreateMenu(Menu menu, MenuInflater inflater, ActionBar actionBar) {
		final CopyMoveWizard wizard = state.copyMoveWizard;
		final int step = wizard.getCurrentStep();
		// Example: on step 2 the subtitle reads the step text followed directly by "2", then " -
		// ", the shift name, ", " and the source date in short form.
		final String title = (new StringBuilder(getString(R.string._step)).append(step)).toString();
		final String text = (new StringBuilder(title)).append(" - ").append(
				wizard.getShiftName()).append(", ").append(
				wizard.getSourceDate().toShortDateString()).toString();
		actionBar.setSubtitle(text);
		inflater.inflate(R.menu.menu_copymove_wizard, menu);
		return true;
	}

	@Override
	protected boolean onMenuItemSelected(MenuItem item, int menuItemId) {
		boolean isItemSelected = false;
		// Cancel closes with RESULT_CANCELED and runs no operation.
		if (menuItemId == R.id.cancelMenuItem) {
			setResult(RESULT_CANCELED);
			finish();
			isItemSelected = true;
		} else {
			isItemSelected = super.onMenuItemSelected(item, menuItemId);
		}
		return isItemSelected;
	}

	@Override
	public void onDateSelectedInMonth(Date date, DayShiftResult dsr) {
		// Only the first single shift result of the chosen day becomes the target.
		DaySingleShiftResult sshr = dsr.getDaySingleShiftResult(0);
		state.copyMoveWizard.setTargetDaySingleShiftResult(sshr, date);
	}

	public static Intent createIntent(Context context, CopyMoveWizard copyMoveWizard) {
		// The wizard travels to the new activity inside a fresh state object.
		return prepareIntent(context, DayShiftResultCopyMoveWizardActivity.class,
				new CopyMoveWizardState(copyMoveWizard));
	}

	private class WizardFragmentsManager {

		private static final String FRAGMENT_TAG_STEP_1 = "DayShiftResultCopyMoveWizardFragmentTAG1";
		private static final String FRAGMENT_TAG_STEP_2 = "DayShiftResultCopyMoveWizardFragmentTAG2";

		private DayShiftResultCopyMoveWizardActivity activity;
		private FragmentManager fragManager;

		public WizardFragmentsManager(DayShiftResultCopyMoveWizardActivity activity,
				FragmentManager fragmentManager) {
			this.activity = activity;
			this.fragManager = fragmentManager;
		}

		public void init() {
			// On first creation the step-1 fragment is added; after recreation the fragment
			// manager has already restored the fragments, so only their handlers need
			// reconnecting.
			if (activity.isCreatedFirstTime) {
				showFragmentAtStep(Direction.FORWARD);
			} else {
				connectHandlers();
			}
			fragManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

				@Override
				public void onBackStackChanged() {
					final int backStackCount = fragManager.getBackStackEntryCount();
					// Example: with step 2 showing, the back stack holds one entry, giving step 2;
					// after it is popped the count is 0, giving step 1.
					int step = backStackCount + 1;
					state.copyMoveWizard.setCurrentStep(step);
					invalidateOptionsMenu();
				}
			});
		}

		private void connectHandlers() {
			// A fragment looked up here is null if its step was never shown.
			DayShiftResultItemsPickerFragment fracShifts = (DayShiftResultItemsPickerFragment) fragManager
					.findFragmentByTag(FRAGMENT_TAG_STEP_1);
			if (fracShifts != null)
				fracShifts.setHandler(activity);

			ShiftsMonthCalendarPickerFragment fracCalendar = (ShiftsMonthCalendarPickerFragment) fragManager
					.findFragmentByTag(FRAGMENT_TAG_STEP_2);
			if (fracCalendar != null)
				fracCalendar.setHandler(activity);
		}

		public void showFragmentAtStep(Direction dir) {
			if (dir == Direction.FORWARD) {
				FragmentTransaction fTrans = fragManager.beginTransaction();
				// The first pair animates moving forward and the second pair animates popping
				// back.
				fTrans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
						R.anim.slide_in_left, R.anim.slide_out_right);
				// The tag lets connectHandlers find this fragment again after recreation.
				fTrans.replace(R.id.fragmentHolder, getCurrentStepFragment(),
						getCurrentStepFragTag());
				// don't add first to backstack
				if (state.copyMoveWizard.getCurrentStep() != STEP_SELECTION_OF_ITEMS)
					// listener updates the currentStep field automatically when
					// coming back
					fTrans.addToBackStack(null);
				fTrans.commit();
			} else if (dir == Direction.BACKWARD) {
				// Going back only pops; the back-stack listener then syncs the wizard's step.
				fragManager.popBackStack();
			}
		}

		public String getCurrentStepFragTag() {
			String frTAG = null;
			// A step other than 1 or 2 yields a null tag, and getCurrentStepFragment yields a null
			// fragment for it.
			switch (state.copyMoveWizard.getCurrentStep()) {
			case STEP_SELECTION_OF_ITEMS:
				frTAG = FRAGMENT_TAG_STEP_1;
				break;
			case STEP_DATE_PICKING:
				frTAG = FRAGMENT_TAG_STEP_2;
				break;
			}
			return frTAG;
		}

		private Fragment getCurrentStepFragment() {
			BaseFragment frag = null;
			final CopyMoveWizard wizard = state.copyMoveWizard;
			switch (wizard.getCurrentStep()) {
			case STEP_SELECTION_OF_ITEMS:
				frag = DayShiftResultItemsPickerFragment.createInstance(activity, wizard);
				break;
			case STEP_DATE_PICKING:
				frag = ShiftsMonthCalendarPickerFragment.createInstance(activity, wizard);
				break;
			}
			return frag;
		}
	}

	@Override
	public void onShowDayActions(Date date, DayShiftResult dsr) {
		// do nothing
	}

	@Override
	public boolean canInvalidateActionModeOnStartUp(
			BaseActionsListFragment<?, ?, ?, ?> actionsListFragment) {
		// don't use action mode
		return false;
	}
}
