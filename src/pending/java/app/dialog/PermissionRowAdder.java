/*
 * BiConsumer that DialogController.onCreate passes to permissionDescriptions.forEach. For each
 * code and description pair it looks up a title string id in PermissionMessages, inflates a row,
 * fills its title and description views, and appends the row to the dialog's rowContainer after
 * the rows already there.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.function.BiConsumer;

public final class PermissionRowAdder implements BiConsumer {
    
    public final DialogController dialog;
    public final Context context;

    public PermissionRowAdder(DialogController dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void accept(Object o, Object o2) {
        int permissionId = (Integer)o;
        CharSequence description = (CharSequence)o2;
        int permMsgId = PermissionMessages.lookup(permissionId);
        // Codes outside PermissionMessages, such as 999 or 1500, return -1 and are skipped without
        // error.
        if (permMsgId == -1) {
            return;
        }
        // Inflating with attachToRoot false takes layout params from the container; the row is
        // then added by hand at the end.
        View row = LayoutInflater.from(context).inflate(2131558637, dialog.rowContainer, false);
        TextView titleText = (TextView) row.findViewById(2131362626);
        TextView descriptionText = (TextView) row.findViewById(2131362622);
        titleText.setText(permMsgId);
        descriptionText.setText(description);
        dialog.rowContainer.addView(row);
    }
}
