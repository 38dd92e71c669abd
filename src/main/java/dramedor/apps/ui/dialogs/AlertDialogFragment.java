/*
 * Shows a dialog whose body is a single text message, with its title, icon, footer and button
 * labels all read from an AlertDialogState. The base class inflates dialog_alertdialog and then
 * calls referenceViews and alterViews; each override here runs the base step first and then binds
 * or fills the message view. Static factories turn string resources into a message and let
 * AlertDialogState build a choice or error state. The state given to the constructor is the object
 * the base saves and restores when the fragment is recreated.
 */
package dramedor.apps.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dramedor.apps.ui.R;
import dramedor.apps.ui.dialogs.DialogStyles.DialogFooterStyle;
import dramedor.apps.ui.dialogs.DialogStyles.DialogTitleStyle;
import dramedor.apps.ui.dialogs.state.AlertDialogState;

/**
 * Dialog box that displays simple text (sometimes with 1 or 2 buttons - action).
 */
public class AlertDialogFragment extends BaseDialogFragment<AlertDialogState>
{
    
    /**
     * Bound in referenceViews, which runs before alterViews reads it.
     */
    private TextView dialogSimpleMessageTV;
    
    /**
     * Fragment must have a public no-arg constructor for OS to be able to recreate
     * this fragment in case Activity gets destroyed.
     */
    public AlertDialogFragment()
    {
        // nothing to do here
    }
    
    public AlertDialogFragment(final AlertDialogState state)
    {
        super(state);
    }
    
    @Override
    protected int getLayoutXml()
    {
        return R.layout.dialog_alertdialog;
    }
    
    @Override
    protected void referenceViews(final View rootView)
    {
        super.referenceViews(rootView);
        // Comes after super so that the title and button views are bound first.
        dialogSimpleMessageTV = (TextView) rootView.findViewById(R.id.dialogSimpleMessageTV);
    }
    
    @Override
    protected void alterViews()
    {
        super.alterViews();
        // The state here was set either by the constructor or from the saved bundle in onCreate,
        // and both happen before onCreateView.
        dialogSimpleMessageTV.setText(state.getMessage());
    }
    
    @Override
    protected String getFragmentTag()
    {
        // Used by showDialog as the tag passed to show().
        return AlertDialogFragment.class.getName();
    }
    
    @Override
    protected DialogTitleStyle getTitleStyle()
    {
        return state.getTitleStyle();
    }
    
    @Override
    protected Integer getTitleTextId()
    {
        return state.getTitleTextId();
    }
    
    @Override
    protected Integer getTitleIconId()
    {
        // Reads the icon from state instead of the base default, which comes from the
        // dialogDefaultIcon theme attribute; a null value leaves the icon untouched.
        return state.getTitleIconId();
    }
    
    @Override
    protected DialogFooterStyle getFooterStyle()
    {
        return state.getFooterStyle();
    }
    
    @Override
    protected Integer getPositiveButtonTextId()
    {
        return state.getPositiveButtonTextId();
    }
    
    @Override
    protected Integer getNegativeButtonTextId()
    {
        return state.getNegativeButtonTextId();
    }
    
    // helper methods:
    
    public static AlertDialogFragment createChoiceDialog(
            final Context context,
            final int messageId,
            final int positiveButtonTextId,
            final int negativeButtonTextId,
            final Object... args)
    {
        // The args fill the format specifiers of the string resource.
        final String message = context.getResources().getString(messageId, args);
        return createChoiceDialog(context, message, positiveButtonTextId, negativeButtonTextId);
    }
    
    public static AlertDialogFragment createChoiceDialog(
            final Context context,
            final int messageId,
            final int positiveButtonTextId,
            final int negativeButtonTextId)
    {
        final String message = context.getResources().getString(messageId);
        return createChoiceDialog(context, message, positiveButtonTextId, negativeButtonTextId);
    }
    
    public static AlertDialogFragment createChoiceDialog(
            final Context context,
            final String message,
            final int positiveButtonTextId,
            final int negativeButtonTextId)
    {
        final AlertDialogState state = AlertDialogState.createChoiceDialogState(context, message,
                positiveButtonTextId, negativeButtonTextId);
        // Passes the built state to the constructor instead of using fragment arguments.
        return new AlertDialogFragment(state);
    }
    
    public static AlertDialogFragment createErrorDialog(
            final Context context,
            final int messageId)
    {
        final AlertDialogState state = AlertDialogState.createErrorDialogState(context,
                context.getResources().getString(messageId));
        return new AlertDialogFragment(state);
    }
}
