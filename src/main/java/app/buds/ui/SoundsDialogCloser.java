/*
 * Dialog click listener that dismisses the dialog whichever button is pressed.
 */
package app.buds.ui;

import android.content.DialogInterface;

import com.motorola.motobuds.ui.fragment.SoundsFragment;

public final class SoundsDialogCloser implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String str = SoundsFragment.Companion.getTAG();
        // which is never checked, so every button dismisses.
        dialogInterface.dismiss();
    }
}
