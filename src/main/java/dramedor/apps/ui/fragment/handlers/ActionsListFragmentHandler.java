/*
 * Lets the handler decide whether an actions list fragment may invalidate its action mode at
 * start-up.
 */
package dramedor.apps.ui.fragment.handlers;

import dramedor.apps.ui.activity.BaseHandler;
import dramedor.apps.ui.fragment.BaseActionsListFragment;

public interface ActionsListFragmentHandler extends BaseHandler {
	public boolean canInvalidateActionModeOnStartUp(BaseActionsListFragment<?,?,?,?> listFragment);
}
