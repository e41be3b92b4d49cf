/*
 * Clickable span that DialogController places over the link text in its link row; the text is
 * painted in the dialog's linkColor and underlined.
 */
package app.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class DialogLinkSpan extends ClickableSpan {
    
    public final DialogController dialog;

    public DialogLinkSpan(DialogController dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.getClass();
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // linkColor is read on every draw, so the span shows the value onCreate stored.
        ds.setColor(dialog.linkColor);
        ds.setUnderlineText(true);
    }
}
