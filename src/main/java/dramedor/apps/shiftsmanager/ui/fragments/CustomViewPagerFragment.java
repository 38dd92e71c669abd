/*
 * Gives every view-pager fragment in this app the same tab strip look by restyling it after the
 * base class has built its views: tab background and indicator colours, black tab text, no
 * full-width underline and a small padding on all four sides.
 */
package dramedor.apps.shiftsmanager.ui.fragments;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.BaseViewPagerFragment;
import dramedor.apps.ui.fragment.state.BaseFragmentState;

public abstract class CustomViewPagerFragment<HANDLER extends BaseHandler, STATE extends BaseFragmentState>
		extends BaseViewPagerFragment<HANDLER, STATE> {

	protected CustomViewPagerFragment() {
		super();
	}

	protected CustomViewPagerFragment(STATE state) {
		super(state);
	}

	/**
	 * The super call runs first so that the tab strip exists before these setters restyle it.
	 */
	@Override
	protected void alterViews() {
		super.alterViews();

		setTabBackgroundResource(R.color.color_default_title_bckg);
		setTabIndicatorColorResource(R.color.color_default_win_bckg);
		setTabTextColorResource(android.R.color.black);
		setTabDrawFullUnderline(false);
		setTabStripPadding(R.dimen.padding_small, R.dimen.padding_small, R.dimen.padding_small,
				R.dimen.padding_small);
	}
}
