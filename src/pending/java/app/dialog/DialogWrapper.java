package app.dialog;

import app.alert.AlertDialogHolder;

/**
 * AlertDialogHolder created with a null context and theme 0. It has no other state.
 */
public final class DialogWrapper extends AlertDialogHolder {

    protected DialogWrapper() {
        super(null, 0);
    }
}
