/*
 * Holds the object being set up and its new flag in fragment state; BaseSetupActivity reads isNew
 * to choose the subtitle.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common;

import dramedor.apps.ui.fragment.state.BaseFragmentState;
import dramedor.model.business.StateObject;

public class BaseSetupState<T extends StateObject> extends BaseFragmentState {

	private static final long serialVersionUID = 1L;

	public T stateObject;
	public boolean isNew;

	public BaseSetupState() {
		isNew = true;
	}

	public BaseSetupState(T stateObject) {
		this.stateObject = stateObject;
		// Takes the flag from the object, so stateObject must not be null.
		isNew = stateObject.isNew();
	}
}
