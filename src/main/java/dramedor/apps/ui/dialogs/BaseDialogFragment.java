package dramedor.apps.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import dramedor.apps.ui.R;
import dramedor.apps.ui.dialogs.DialogStyles.DialogFooterStyle;
import dramedor.apps.ui.dialogs.DialogStyles.DialogTitleStyle;
import dramedor.apps.ui.dialogs.DialogStyles.ResultCode;
import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;
import dramedor.apps.ui.helpers.ResourceRetriever;

/**
 * {@link BaseDialogFragment} is the base implementation of all dialogs used by the
 * application. It supports:
 * <ul>
 * <li>general look & feel defined by {@link DialogStyles.DialogTitleStyle} and
 * {@link DialogStyles.DialogFooterStyle}.
 * <li>{@link #onDialogResult(BaseDialogFragment, int, DialogStyles.ResultCode)}
 * callback notification.
 * <li>OS killed & recreated activity and fragment.
 * </ul>
 * Limitations:
 * <ul>
 * <li>Docking dialog to the screen same as in Window (either bottom half, top half, full
 * screen, floating).
 * <li>border of the dialog
 * <li>shadow under the dialog
 * </ul>
 */
public abstract class BaseDialogFragment<STATE extends BaseDialogFragmentState> extends DialogFragment implements
        OnDialogResultListener
{
    /**
     * OnSaveInstance method will use this key when saving state data.
     */
    private final static String STATE_OBJECT = "BUNDLE_KEY_STATE_OBJECT";
    
    // variables
    
    protected STATE state;
    
    // UI
    
    private LinearLayout dialogTitleHolder;
    private ImageView dialogTitleIcon;
    private TextView dialogTitleTV;
    private LinearLayout dialogButtonHolderLL;
    private TextView dialogButtonPositive;
    private TextView dialogButtonNegative;
    private View dialogButtonsDivider;
    
    // others
    
    protected AppCompatActivity activity;
    /**
     * True: {@link #onCreate(Bundle)} is called for the first time.
     * False: {@link #onCreate(Bundle)} has already been called and
     * restoring fragment from
     * previously saved state.
     */
    protected boolean isCreatedFirstTime;
    /**
     * True only between onCreateView and onDestroyView. Subclasses check it before touching views
     * from asynchronous callbacks.
     */
    protected boolean isViewHierarchyCreated;
    
    // initialization methods
    
    /**
     * Fragment must have a public no-arg constructor for OS to be able to recreate
     * this fragment in case Activity gets destroyed.
     */
    public BaseDialogFragment()
    {
        // nothing to do here
    }
    
    public BaseDialogFragment(final STATE state)
    {
        this.state = state;
    }
    
    // fragment lifecycle:
    
    @Override
    public final void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        this.activity = (AppCompatActivity) activity;
    }
    
    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Null from here on. showSoftKeyboard, hideSoftKeyboard and showErrorDialog all
        // dereference activity, so they work only while the fragment is attached.
        this.activity = null;
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why it is set in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
        setCancelable(true);
        
        // A null bundle means a fresh instance that keeps the constructor's state. Otherwise the
        // saved copy replaces it, including requestCode.
        isCreatedFirstTime = (savedInstanceState == null);
        if (!isCreatedFirstTime)
        {
            state = (STATE) savedInstanceState.getSerializable(STATE_OBJECT);
        }
        
        // Called after state is restored, so subclasses may read state here.
        performInitialization();
    }
    
    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // State travels through Java serialization, so everything reachable from it must be
        // serializable.
        outState.putSerializable(STATE_OBJECT, state);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState)
    {
        final View rootView = inflater.inflate(getLayoutXml(), container, true);
        // Set before referenceViews and alterViews. A load started from alterViews that reports
        // back synchronously already sees the views as present.
        isViewHierarchyCreated = true;
        referenceViews(rootView);
        alterViews();
        return rootView;
    }
    
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Cleared before the subclass hook, so callbacks arriving during or after it are ignored.
        isViewHierarchyCreated = false;
        viewHierarchyDestroyed();
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window dialogWindow = dialog.getWindow();
        // The keyboard starts hidden, and the window resizes rather than being covered when the
        // keyboard opens.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A touch outside does not close the dialog. Back still cancels it, since the dialog is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        
        return dialog;
    }
    
    // protected
    
    /**
     * This method performs initialization Fragment (architecture and data). If saved state is
     * recovered from onCreate (), then this method can save processor time (depending on the
     * situation). Invocation order:
     * {@link #onCreate(Bundle)}, performInitialization (), {@link #onCreateView(LayoutInflater,
     * ViewGroup, Bundle)}.
     */
    protected void performInitialization()
    { // nothing to do here
    }
    
    /**
     * Called when view hierarchy has been destroyed. This method should clear all
     * UI references s it is called during Fragment.onDestroyView(). {@link #onCreateView} will be
     * called on fragment UI recreation. {@link #onDestroyView} will be called on fragment UI
     * destruction. Among others it may be typical to release the reference to listeners from
     * Loaders presented in the fragment.
     */
    protected void viewHierarchyDestroyed()
    { // nothing to do here
    }
    
    protected abstract int getLayoutXml();
    
    // Views
    
    protected Integer getTitleIconId()
    {
        // The default icon comes from the theme attribute dialogDefaultIcon of the current
        // activity.
        return ResourceRetriever.getResourceId(this.getActivity(), R.attr.dialogDefaultIcon);
    }
    
    protected void referenceViews(final View rootView)
    {
        dialogTitleHolder = (LinearLayout) rootView.findViewById(R.id.dialogTitleHolder);
        dialogTitleIcon = (ImageView) rootView.findViewById(R.id.dialogTitleIcon);
        dialogTitleTV = (TextView) rootView.findViewById(R.id.dialogTitleTV);
        dialogButtonHolderLL = (LinearLayout) rootView.findViewById(R.id.dialogButtonHolderLL);
        dialogButtonPositive = (TextView) rootView.findViewById(R.id.dialogButtonPositive);
        dialogButtonNegative = (TextView) rootView.findViewById(R.id.dialogButtonNegative);
        dialogButtonsDivider = rootView.findViewById(R.id.dialogButtonsDivider);
        
        // Android guidelines: positive button always on the right!
        if (Build.VERSION.SDK_INT >= 11)
        {
            final TextView tmp = dialogButtonPositive;
            dialogButtonPositive = dialogButtonNegative;
            dialogButtonNegative = tmp;
        }
    }
    
    protected void alterViews()
    {
        // display dialog title style:
        final DialogTitleStyle dialogTitleStyle = getTitleStyle();
        // Only NoTitle hides the title. Any other value, null included, shows it.
        if (dialogTitleStyle == DialogTitleStyle.NoTitle)
        {
            dialogTitleHolder.setVisibility(View.GONE);
        }
        else
        {
            dialogTitleHolder.setVisibility(View.VISIBLE);
            
            // title text:
            final Integer textResId = getTitleTextId();
            // With a null id, the text from the layout stays.
            if (textResId != null)
            {
                dialogTitleTV.setText(textResId.intValue());
            }
            
            // title icon:
            final Integer iconResId = getTitleIconId();
            // With a null id, the icon keeps the visibility set in the layout.
            if (iconResId != null)
            {
                dialogTitleIcon.setVisibility(View.VISIBLE);
                dialogTitleIcon.setImageResource(iconResId.intValue());
            }
        }
        
        // display dialog footer style:
        final DialogFooterStyle dialogFooterStyle = getFooterStyle();
        // getFooterStyle must not return null: a null passes this check and then fails on
        // ordinal().
        if (dialogFooterStyle == DialogFooterStyle.NoFooter)
        {
            dialogButtonHolderLL.setVisibility(View.GONE);
        }
        else
        {
            dialogButtonHolderLL.setVisibility(View.VISIBLE);
            
            // two buttons styles:
            if (dialogFooterStyle.ordinal() >= DialogFooterStyle.TwoButtons.ordinal())
            {
                dialogButtonsDivider.setVisibility(View.VISIBLE);
                dialogButtonNegative.setVisibility(View.VISIBLE);
                
                final Integer resId = getNegativeButtonTextId();
                if (resId != null)
                {
                    dialogButtonNegative.setText(resId.intValue());
                }
                
                dialogButtonNegative.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(final View v)
                    {
                        // Clicks are blocked while the handler runs to stop a double tap. The
                        // button is re-enabled only when the dialog stays open.
                        v.setClickable(false);
                        // returns true if dialog closes
                        final boolean dialogHasClosed = onNegativeButtonClicked();
                        v.setClickable(!dialogHasClosed);
                    }
                });
            }
            
            // one button style:
            if (dialogFooterStyle.ordinal() >= DialogFooterStyle.OneButton.ordinal())
            {
                dialogButtonPositive.setVisibility(View.VISIBLE);
                final Integer resId = getPositiveButtonTextId();
                if (resId != null)
                {
                    dialogButtonPositive.setText(resId.intValue());
                }
                
                dialogButtonPositive.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(final View v)
                    {
                        v.setClickable(false);
                        // returns true if dialog closes
                        final boolean dialogHasClosed = onPositiveButtonClicked();
                        v.setClickable(!dialogHasClosed);
                    }
                });
            }
        }
    }
    
    protected abstract DialogTitleStyle getTitleStyle();
    
    protected abstract Integer getTitleTextId();
    
    protected abstract DialogFooterStyle getFooterStyle();
    
    protected abstract Integer getPositiveButtonTextId();
    
    protected abstract Integer getNegativeButtonTextId();
    
    // buttons
    
    /**
     * <ul>
     * <li>Dismiss the dialog. If possible hide soft keyboard.
     * <li>Notify parent Fragment about successful result. This triggers the executions of
     * {@link #onDialogResult(BaseDialogFragment, int, DialogStyles.ResultCode)}.
     * </ul>
     * You can override this method in extending clazz. Don't forget to call super.onPositiveButtonClicked ()
     *
     * @return true if the dialog has closed, otherwise false.
     */
    protected boolean onPositiveButtonClicked()
    {
        // The parent is notified first. The keyboard is then hidden while the dialog window still
        // exists, and only after that is the dialog dismissed.
        notifyFragment(ResultCode.RESULT_POSITIVE);
        hideSoftKeyboard();
        dismiss();
        return true;
    }
    
    /**
     * <ul>
     * <li>Dismiss the dialog.
     * <li>Notify parent Fragment about negative result. This triggers
     * {@link #onDialogResult(BaseDialogFragment, int, DialogStyles.ResultCode)}
     * </ul>
     * You can override this method in extending clazz. Don't forget to call
     * super.onNegativeButtonClicked()
     *
     * @return true if the dialog has closed, otherwise false.
     */
    protected boolean onNegativeButtonClicked()
    {
        notifyFragment(ResultCode.RESULT_NEGATIVE);
        hideSoftKeyboard();
        dismiss();
        return true;
    }
    
    /**
     * Only getParentFragment is notified. The dialog must be shown from that fragment's child
     * fragment manager; shown from an activity manager, the parent is null and no callback fires.
     */
    private void notifyFragment(final ResultCode result)
    {
        final Fragment parentFragment = getParentFragment();
        // Without showDialogForResult, this is whatever requestCode the state already held.
        final int requestCode = state.requestCode;
        if (parentFragment != null && parentFragment instanceof OnDialogResultListener)
        {
            ((OnDialogResultListener) parentFragment).onDialogResult(this, requestCode, result);
        }
    }
    
    /**
     * Implement this interface by your Fragment that shows dialog fragment to either
     * react to
     * user actions or to extract the data from the dialog so that it can refresh its
     * data (for instance ListView).
     *
     * @param dialog      dialog that fires the callback
     * @param requestCode this parameter is to pass-through (copy) to this method via
     *                    showDialogForResult() method.
     * @param result      positive or negative (two available states)
     */
    @Override
    public void onDialogResult(final BaseDialogFragment<?> dialog, final int requestCode, final ResultCode result)
    {
        // does nothing here
    }
    
    // others
    
    public final void showSoftKeyboard(final View viewForKeyboard)
    {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(viewForKeyboard, 0);
    }
    
    public final void hideSoftKeyboard()
    {
        // Needs getDialog() to be non-null, so it works only while this fragment shows as a
        // dialog.
        final IBinder token = getDialog().getWindow().getDecorView().getWindowToken();
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }
    
    /**
     * Method to simplify usage of {@link AlertDialogFragment}
     */
    public final void showErrorDialog(final int idMessage)
    {
        // The error dialog goes into the same manager as this dialog, so its button results reach
        // the same parent fragment.
        AlertDialogFragment.createErrorDialog(activity, idMessage).showDialog(getFragmentManager());
    }
    
    public final void showDialog(final FragmentManager fragmentManager)
    {
        show(fragmentManager, getFragmentTag());
    }
    
    public final void showDialogForResult(final FragmentManager fragmentManager, final int requestCode)
    {
        // Stored in state rather than a field, so the code survives the fragment being recreated.
        state.requestCode = requestCode;
        showDialog(fragmentManager);
    }
    
    protected abstract String getFragmentTag();
    
    // others
    
    private Bundle getInternalArgs()
    {
        // Arguments are created lazily. When none exist yet, setArguments runs, and it is accepted
        // only before the fragment is added.
        Bundle args = getArguments();
        if (args == null)
        {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }
    
    public void putSerializableArg(final String key, final Serializable obj)
    {
        getInternalArgs().putSerializable(key, obj);
    }
    
    public Serializable getSerializableArg(final String key)
    {
        return getInternalArgs().getSerializable(key);
    }
    
    public void putIntArg(final String key, final int value)
    {
        getInternalArgs().putInt(key, value);
    }
    
    public Integer getIntArg(final String key)
    {
        // Bundle.getInt returns 0 for a missing key, so the result is never null. A stored 0 and
        // an absent key look the same.
        return getInternalArgs().getInt(key);
    }
}
