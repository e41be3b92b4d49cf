/*
 * Consumer of Map.Entry objects whose action depends on kind. With kind 0 the owner must be a
 * DialogController, and each Integer-to-CharSequence entry is copied into its
 * permissionDescriptions. Any other kind casts the owner to DialogWrapper and reads the entry
 * value as a string resource id. A mismatched owner type throws ClassCastException.
 */
package app.dialog;

import android.app.Dialog;

import app.alert.AlertDialogHolder;

import java.util.Map;
import java.util.function.Consumer;

public final class EntryConsumer implements Consumer {
    
    public final int kind;
    public final AlertDialogHolder owner;

    public EntryConsumer(AlertDialogHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                DialogController controller = (DialogController) owner;
                Map.Entry entry = (Map.Entry) o;
                // A duplicate key replaces the description but keeps the position of its first
                // insertion in the LinkedHashMap.
                controller.permissionDescriptions.put((Integer) entry.getKey(), (CharSequence) entry.getValue());
                return;
            }
            default: {
                Dialog dialog = (DialogWrapper) owner;
                Map.Entry entry = (Map.Entry) o;
                Integer perm = (Integer) entry.getKey();
                int msgId = (Integer) entry.getValue();
                dialog.getContext().getString(msgId);
                throw null;
            }
        }
    }
}
