/*
 * Text view that, while a theme boolean is on (default true), reads a line height from styled
 * attributes. The constructor looks first in the view's own attributes and, only when none is
 * found there, in the text appearance those attributes name. setTextAppearance repeats the
 * appearance lookup for the new style. In each lookup index 1 is tried before index 2, and the
 * first non-negative dimension wins.
 */
package app.text;

import app.theme.AttrUtils;
import app.theme.ThemeWrapper;
import app.theme.TypedArrayUtils;
import app.ui.Styleable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class LineHeightTextView extends AppCompatTextView {
    
    public LineHeightTextView(Context context, AttributeSet attrs) {
        super(ThemeWrapper.wrap(context, attrs, 16842884, 0), attrs, 16842884);

        int[] attrIds = Styleable.LineHeight;
        Context viewContext = getContext();
        if (AttrUtils.getBoolean(viewContext, 2130969856, true)) {
            Resources.Theme theme = viewContext.getTheme();

            boolean found = false;
            int lineHeight = -1;
            TypedArray a = theme.obtainStyledAttributes(attrs, attrIds, 16842884, 0);
            int[] candidateAttrs = { 1, 2 };

            for (int i = 0; i < candidateAttrs.length && !found; i++) {
                lineHeight = TypedArrayUtils.getDimension(viewContext, a, candidateAttrs[i], -1);
                // Example: if index 1 is unset it gives -1 and the loop goes on; if index 2 is 24,
                // found becomes true and the loop ends.
                found = lineHeight >= 0;
            }
            a.recycle();

            // only fall back to the text appearance when the view attributes set no line height
            if (lineHeight == -1) {
                a = theme.obtainStyledAttributes(attrs, attrIds, 16842884, 0);
                // Index 0 holds the text appearance reference; -1 means there is none and the
                // search ends.
                int appearanceId = a.getResourceId(0, -1);
                a.recycle();

                if (appearanceId != -1) {
                    a = theme.obtainStyledAttributes(appearanceId, Styleable.LineHeight_Appearance);
                    viewContext = getContext();

                    for (int i = 0, len = candidateAttrs.length; i < len && !found; i++) {
                        lineHeight = TypedArrayUtils.getDimension(viewContext, a, candidateAttrs[i], -1);
                        found = lineHeight >= 0;
                    }
                    a.recycle();

                    if (found) {
                        setLineHeight(lineHeight);
                    }
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        // Runs after super applies the appearance, so a line height found here is set last.
        super.setTextAppearance(context, resid);
        if (AttrUtils.getBoolean(context, 2130969856, true)) {
            TypedArray a = context.getTheme().obtainStyledAttributes(resid, Styleable.LineHeight_Appearance);
            context = getContext();
            boolean found = false;
            int lineHeight = -1;
            int[] candidateAttrs = { 1, 2 };
            for (int i = 0; i < candidateAttrs.length && !found; i++) {
                lineHeight = TypedArrayUtils.getDimension(context, a, candidateAttrs[i], -1);
                found = lineHeight >= 0;
            }
            a.recycle();

            // A negative result leaves the current line height as it is.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

}
