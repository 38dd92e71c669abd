/*
 * Holds the serializable settings of an alert dialog: resource ids for the title, icon and button
 * labels, the message text, and the title and footer styles stored as enum ordinals.
 * createChoiceDialogState fills it for a two-button question dialog. createErrorDialogState fills
 * it for a one-button error dialog with an OK label. The getters turn the stored ordinals back
 * into DialogStyles enum values.
 */
package dramedor.apps.ui.dialogs.state;

import android.content.Context;

import dramedor.apps.ui.R;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;
import dramedor.apps.ui.helpers.ResourceRetriever;

public class AlertDialogState extends BaseDialogFragmentState {

    private static final long serialVersionUID = 1L;

    private int titleTextId;
    private int titleIconId;
    private int positiveButtonTextId;
    private int negativeButtonTextId;
    private String message;

    /**
     * Styles are kept as ordinals, so reordering the enum constants changes what a previously
     * serialized state maps to.
     */
    private int titleStyleIndex;
    private int footerStyleIndex;

    public int getTitleTextId() {
        return titleTextId;
    }

    public int getTitleIconId() {
        return titleIconId;
    }

    public int getPositiveButtonTextId() {
        return positiveButtonTextId;
    }

    public int getNegativeButtonTextId() {
        return negativeButtonTextId;
    }

    public String getMessage() {
        return message;
    }

    public DialogStyles.DialogTitleStyle getTitleStyle() {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException. An unset
        // field is 0 and maps to the first constant.
        return DialogStyles.DialogTitleStyle.values()[titleStyleIndex];
    }

    public DialogStyles.DialogFooterStyle getFooterStyle() {
        return DialogStyles.DialogFooterStyle.values()[footerStyleIndex];
    }

    public static AlertDialogState createChoiceDialogState(Context context, String message, int positiveTextId, int negativeTextId) {
        AlertDialogState state = new AlertDialogState();
        state.titleStyleIndex = DialogStyles.DialogTitleStyle.Title.ordinal();
        state.footerStyleIndex = DialogStyles.DialogFooterStyle.TwoButtons.ordinal();
        state.titleTextId = R.string._question;
        // The icon id is resolved from a theme attribute through ResourceRetriever, using the
        // context passed in.
        state.titleIconId = ResourceRetriever.getResourceId(context, R.attr.dialogQuestionIcon);
        state.message = message;
        state.positiveButtonTextId = positiveTextId;
        state.negativeButtonTextId = negativeTextId;
        return state;
    }

    public static AlertDialogState createErrorDialogState(Context context, String messageText) {
        AlertDialogState state = new AlertDialogState();
        state.titleStyleIndex = DialogStyles.DialogTitleStyle.Title.ordinal();
        state.footerStyleIndex = DialogStyles.DialogFooterStyle.OneButton.ordinal();
        state.titleTextId = R.string._error;
        state.titleIconId = ResourceRetriever.getResourceId(context, R.attr.dialogErrorIcon);
        state.message = messageText;
        // negativeButtonTextId stays 0 here because the OneButton footer has only a positive
        // button.
        state.positiveButtonTextId = R.string._ok;
        return state;
    }
}
