/*
 * Callbacks a setup screen's host implements to receive the finished object or a cancellation.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.setup.common;

import dramedor.apps.ui.activity.BaseHandler;

public interface BaseSetupHandler<T> extends BaseHandler {
	void onSave(T objectToSave);

	void onCancel();
}
