/*
 * A final AppCompatDialog subclass whose constructor passes a null context and theme 0.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogWrapper extends AppCompatDialog {

    protected DialogWrapper() {
        super(null, 0);
    }
}
