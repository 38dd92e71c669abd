package dramedor.apps.ui.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import dramedor.apps.ui.R;
import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;

/**
 * Fixes the outer layout with title and footer. Subclasses supply only a content layout, which is
 * inflated into dialogContentHolderLL.
 */
public abstract class StandardDialogFragment<STATE extends BaseDialogFragmentState> extends BaseDialogFragment<STATE>
{
    
    private ViewGroup dialogContentHolderLL;
    
    /**
     * Fragment must have a public no-arg constructor for OS to be able to recreate
     * this fragment in case Activity gets destroyed.
     */
    public StandardDialogFragment()
    {
        // nothing to do here
    }
    
    public StandardDialogFragment(final STATE state)
    {
        super(state);
    }
    
    // initialization methods
    
    /**
     * This method is called from {@link #referenceViews(View)}. It returns the content layout
     * resource for the fragment to use
     */
    protected abstract int getContentLayoutXml();
    
    // fragment life cycle
    
    @Override
    protected final int getLayoutXml()
    {
        // final, so every subclass shares this frame. The layout must contain
        // dialogContentHolderLL plus the title and button ids the base class looks up.
        return R.layout.dialog_basedialog;
    }
    
    @Override
    protected final void referenceViews(final View rootView)
    {
        // super runs first, so base views are bound and the buttons swapped before the content is
        // added.
        super.referenceViews(rootView);
        dialogContentHolderLL = (ViewGroup) rootView.findViewById(R.id.dialogContentHolderLL);
        
        // inflate selected layout and add to root layout:
        final int contentLayoutId = getContentLayoutXml();
        // The content is inflated and attached straight to the holder.
        View.inflate(getActivity(), contentLayoutId, dialogContentHolderLL);
        
        // reference dialog content views:
        referenceContentViews(dialogContentHolderLL);
    }
    
    /**
     * This method is called from {@link #referenceViews(View)} to allow override reference of UI
     * elements in {@link ViewGroup#findViewById(int)}
     */
    protected abstract void referenceContentViews(View dialogContentHolderLL);
    
    @Override
    protected final void alterViews()
    {
        super.alterViews();
        // The title and footer are set before the subclass fills its content.
        alterContentViews();
    }
    
    /**
     * This method is called from {@link #alterViews()} to allow access UI elements to set
     * them some content.
     */
    protected abstract void alterContentViews();
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // set width of the dialog to match parent
        final Window window = getDialog().getWindow();
        // Applied each resume, once the dialog window exists: full width, and height fitted to the
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
