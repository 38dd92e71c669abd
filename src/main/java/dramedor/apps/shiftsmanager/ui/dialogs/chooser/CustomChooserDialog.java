/*
 * Shows a dialog with a spinner of entries read from a serializable state, along with a title, a
 * configurable positive button and a cancel button. createInstance builds the state.
 * referenceContentViews binds the spinner, and alterContentViews fills it with an adapter that
 * draws header and item rows. Callers then read the choice through getSelectedItem or
 * getSelectedItemPosition. On pause, an open spinner dropdown is closed through reflection so it
 * does not stay up over a paused dialog.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.chooser;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.ui.adapters.BaseHeaderSpinnerAdapter;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.apps.ui.dialogs.StandardDialogFragment;
import dramedor.model.business.description.ItemHeaderDescription;

public class CustomChooserDialog<T extends Serializable> extends StandardDialogFragment<CustomChooserDialogState<T>> {

    /**
     * Bound in referenceContentViews, so the selection getters work only once the content views
     * exist.
     */
    private Spinner listSpinner;

    public CustomChooserDialog() {
        super();
    }

    public CustomChooserDialog(CustomChooserDialogState<T> state) {
        super(state);
    }

    @Override
    protected Integer getTitleIconId() {
        // A null icon id means the title has no icon.
        return null;
    }

    @Override
    protected Integer getTitleTextId() {
        return state.titleId;
    }

    @Override
    protected int getContentLayoutXml() {
        return R.layout.dialog_spinner;
    }

    @Override
    protected void referenceContentViews(View view) {
        listSpinner = (Spinner) view.findViewById(R.id.listSpinner);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The dropdown is closed after the base pause handling runs.
        hideSpinnerDialog();
    }

    private void hideSpinnerDialog() {
        try {
            // The code reads Spinner's private "mPopup" field and acts only when that field's
            // declared type is AlertDialog; for any other type nothing happens. Reflection
            // failures are printed and swallowed, so pausing carries on.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            if (popup.getType() == AlertDialog.class) {
                popup.setAccessible(true);

                AlertDialog popupWindow = (AlertDialog) popup.get(listSpinner);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Puts the field's accessibility flag back once the dismissal check is done.
                popup.setAccessible(false);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void alterContentViews() {

        ArrayList<ItemHeaderDescription<T>> items = state.list;
        final ListSpinnerAdapter adapter = new ListSpinnerAdapter(getActivity(), items);
        listSpinner.setAdapter(adapter);

        // When the first entry is a header, index 1 is selected so the spinner starts on a real
        // item: for [header "Team", item A], A is selected.
        if (items.size() > 0 && items.get(0).isHeader) {
            listSpinner.setSelection(1);
        }
    }

    @Override
    protected DialogStyles.DialogTitleStyle getTitleStyle() {
        return DialogStyles.DialogTitleStyle.Title;
    }

    @Override
    protected DialogStyles.DialogFooterStyle getFooterStyle() {
        return DialogStyles.DialogFooterStyle.TwoButtons;
    }

    @Override
    protected Integer getPositiveButtonTextId() {
        return state.positiveButtonTextId;
    }

    @Override
    protected Integer getNegativeButtonTextId() {
        return R.string._cancel;
    }

    @Override
    protected String getFragmentTag() {
        return CustomChooserDialog.class.getName();
    }


    private class ListSpinnerAdapter extends BaseHeaderSpinnerAdapter<ItemHeaderDescription<T>, T> {

        /**
         * This label is shown for any entry whose item is null, in both the closed spinner and the
         * dropdown.
         */
        private String everythingString;

        public ListSpinnerAdapter(Context context, List<ItemHeaderDescription<T>> items) {
            super(context, items);

            everythingString = context.getString(R.string._everything);
        }

        @Override
        protected int getHeaderLayoutXml() {
            return R.layout.common_header_view;
        }

        @Override
        protected int getItemLayoutXml() {
            return R.layout.common_spinner_dropdown_view;
        }

        @Override
        protected void modifyDropDownView(View resultView, int position, ItemHeaderDescription<T> headerItem) {
            TextView nameTv = (TextView) resultView;
            // A null item stands for the "everything" choice, so the shared label is shown instead
            // of the entry's name.
            if (headerItem.item == null) {
                nameTv.setText(everythingString);
            } else {
                nameTv.setText(headerItem.name);
            }
        }

        @Override
        protected int getLayoutXml(ItemHeaderDescription<T> headerItem, int position) {
            return R.layout.common_spinner_view;
        }

        @Override
        protected void modifyView(View resultView, int position, ItemHeaderDescription<T> headerItem) {
            TextView nameTv = (TextView) resultView;
            // Same null check as the dropdown row, so the closed spinner and its list show the
            // same text.
            nameTv.setText(headerItem.item == null ? everythingString : headerItem.name);
        }
    }

    public T getSelectedItem() {
        // Returns the wrapped item of the selected entry, which is null when the "everything"
        // entry is selected.
        return ((ItemHeaderDescription<T>) listSpinner.getSelectedItem()).item;
    }

    public int getSelectedItemPosition() {
        return listSpinner.getSelectedItemPosition();
    }

    /**
     * Puts the arguments into a new state object; the items list is kept as the same reference the
     * caller passed in.
     */
    public static <T extends Serializable> CustomChooserDialog<T> createInstance(ArrayList<ItemHeaderDescription<T>> items,
                                                                                 Integer titleTextId,
                                                                                 Integer positiveButtonTextId) {

        CustomChooserDialogState<T> state = new CustomChooserDialogState<>(items, titleTextId, positiveButtonTextId);
        return new CustomChooserDialog<>(state);
    }
}
