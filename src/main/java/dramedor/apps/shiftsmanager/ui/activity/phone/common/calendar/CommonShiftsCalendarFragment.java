/*
 * Declares the fragment operations that calendar code calls on its host: reaching the activity,
 * showing choice dialogs from resource ids, and starting a dialog or activity for a result.
 * getActivity and startActivityForResult match the support Fragment methods, so a Fragment meets
 * them as is.
 */
package dramedor.apps.shiftsmanager.ui.activity.phone.common.calendar;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import dramedor.apps.ui.dialogs.AlertDialogFragment;
import dramedor.apps.ui.dialogs.StandardDialogFragment;

public interface CommonShiftsCalendarFragment {

    FragmentActivity getActivity();

    AlertDialogFragment showChoiceDialog(int title, int message, int positive, int negative, Object... formatArguments);

    AlertDialogFragment showChoiceDialog(int title, int message, int positive, int negative);

    void showDialogForResult(StandardDialogFragment<?> dialogFragment, int requestCode);

    void startActivityForResult(Intent intent, int requestCode);
}
