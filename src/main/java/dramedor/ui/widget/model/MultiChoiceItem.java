/*
 * A holder pairing one object of any type with a checked flag: the object is fixed when the item
 * is built, while the flag can be read and changed afterwards.
 */
package dramedor.ui.widget.model;

import java.io.Serializable;

/**
 * An object with a checked flag, held by MultiChoiceItemCollection.
 */
public class MultiChoiceItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private Object object;
    private boolean checked;

    public MultiChoiceItem(Object object, boolean checked) {
        this.object = object;
        this.checked = checked;
    }

    public Object getObject() {
        return object;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
