package dramedor.apps.ui.dialogs;

/**
 * Only the dialog's parent fragment receives this call, and only when it implements the interface.
 * Cancelling with back or dismissing in code reports nothing.
 */
public interface OnDialogResultListener
{
    
    /**
     * Parent fragment must implement this interface to extract the input data from the dialog so
     * that it could refresh its data (for instance ListView). This method is called when one of the
     * two buttons (positive or negative) is clicked in a dialog.
     *
     * @param dialog      dialog that fired the callback
     * @param requestCode this parameter is to pass-through (copy) to this method via
     *                    showDialogForResult() method.
     * @param result      positive or negative (two available states)
     */
    void onDialogResult(BaseDialogFragment<?> dialog, int requestCode, DialogStyles.ResultCode result);
}
