/*
 * Dismiss listener that, when the watched dialog is dismissed, also dismisses the dialog stored at
 * construction.
 */
package app.dialog;

import android.content.DialogInterface;

import app.alert.AlertDialogHolder;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    
    public final AlertDialogHolder dialog;

    public DialogDismissListener(DialogWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        dialog.dismiss();
    }
}
