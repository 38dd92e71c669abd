/*
 * Holds the chooser dialog's input as serializable state: the entries to list, the title text id
 * and the positive button text id. The no-argument constructor starts with an empty list, and the
 * other constructor stores the given list reference without copying it.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.chooser;

import java.io.Serializable;
import java.util.ArrayList;

import dramedor.apps.ui.fragment.state.BaseDialogFragmentState;
import dramedor.model.business.description.ItemHeaderDescription;

public class CustomChooserDialogState<T extends Serializable> extends BaseDialogFragmentState {

    private static final long serialVersionUID = 1L;

    //input
    public ArrayList<ItemHeaderDescription<T>> list;
    /**
     * Both ids are Integer rather than int, so null can be passed through to the dialog's title
     * and button getters.
     */
    public Integer titleId;
    public Integer positiveButtonTextId;

    public CustomChooserDialogState() {
        super();

        list = new ArrayList<ItemHeaderDescription<T>>();
    }

    public CustomChooserDialogState(ArrayList<ItemHeaderDescription<T>> items,
                                    Integer titleId,
                                    Integer positiveButtonTextId) {

        this.list = items;
        this.titleId = titleId;
        this.positiveButtonTextId = positiveButtonTextId;
    }
}
