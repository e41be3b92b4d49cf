/*
 * Text watcher that reacts only once an edit is done. afterTextChanged fetches the activity's view
 * model on each call and hands it the whole current text. The before-change and during-change
 * callbacks are left empty.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity;

/**
 * Forwards edited text to the nickname of the activity's view model.
 */
public final class BudsDetailedInfoTextWatcher implements TextWatcher {
    public final BudsDetailedInfoActivity activity;

    public BudsDetailedInfoTextWatcher(BudsDetailedInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        String tag = BudsDetailedInfoActivity.TAG;
        // String.valueOf passes a String rather than the Editable itself.
        this.activity.getViewModel().nickName.j(String.valueOf(s));
    }

    /**
     * Empty, since only the finished text is forwarded.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
