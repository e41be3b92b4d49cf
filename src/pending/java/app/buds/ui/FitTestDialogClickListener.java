package app.buds.ui;

import android.content.DialogInterface;

import com.motorola.motobuds.ui.fragment.FitTestFragment;

/**
 * Dialog button handler whose click only reads a static field.
 */
public final class FitTestDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only reads the field; the value is not used.
        int value = FitTestFragment.DIALOG_STATE;
    }
}
