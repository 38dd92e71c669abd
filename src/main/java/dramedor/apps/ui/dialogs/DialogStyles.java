package dramedor.apps.ui.dialogs;

/**
 * Enums that configure BaseDialogFragment's title, footer and the result it reports.
 */
public class DialogStyles
{
    /**
     * Used by {@link BaseDialogFragment}. A Dialog can be in following states:
     * <ul>
     * <li>No title - there is neither title with text nor with icon
     * <li>Title - Title label and icon is shown to the user
     * </ul>
     */
    public enum DialogTitleStyle
    {
        NoTitle, Title
    }
    
    /**
     * Used by {@link BaseDialogFragment}. A Dialog can be in following states:
     * <ul>
     * <li>NoFooter - there is no button at the bottom of the dialog
     * <li>OneButton  - There is only one button (usually "OK")
     * <li>TwoButtons - There are two buttons ("OK" and "Cancel")
     * </ul>
     */
    public enum DialogFooterStyle
    {
        /**
         * BaseDialogFragment compares ordinals, so this order decides which buttons appear.
         * Reordering changes the footer.
         */
        NoFooter, OneButton, TwoButtons
    }
    
    /**
     * Used by {@link BaseDialogFragment}
     */
    public enum ResultCode
    {
        /**
         * Passed to onDialogResult: positive comes from the positive button, negative from the
         * negative button.
         */
        RESULT_POSITIVE, RESULT_NEGATIVE
    }
}
