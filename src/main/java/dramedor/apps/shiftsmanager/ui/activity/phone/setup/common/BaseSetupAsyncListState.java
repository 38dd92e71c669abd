/*
 * Serializable list-fragment state holding the object being set up and whether it is new; the
 * no-argument constructor marks it new with no object.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common;

import dramedor.apps.ui.fragment.state.ActionsListFragmentState;
import dramedor.model.business.StateObject;

public class BaseSetupAsyncListState<T extends StateObject> extends ActionsListFragmentState {

	private static final long serialVersionUID = 1L;

	public T stateObject;
	public boolean isNew;

	public BaseSetupAsyncListState() {
		isNew = true;
	}

	public BaseSetupAsyncListState(T stateObject) {
		this.stateObject = stateObject;
		// stateObject must not be null, because isNew is read from it here.
		isNew = stateObject.isNew();
	}
}
