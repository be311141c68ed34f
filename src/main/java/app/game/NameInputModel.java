package app.game;

import android.widget.EditText;

// Holds the text field of the high-score name dialog.
public final class NameInputModel extends androidx.lifecycle.h_2 {

    // Name entry field, read by the dialog's OK handler.
    public EditText nameField;

    /**
     * nameField starts null and must be assigned before the OK handler reads it.
     */
    public NameInputModel() {
        super(1);
    }
}
