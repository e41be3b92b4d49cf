/*
 * Keeps an icon view and a label view for a binding subclass, with no observable fields reserved.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public final ImageView iconView;
    public final TextView labelView;

    public IconLabelBinding(
            Object obj,
            View view,
            ImageView iconView,
            TextView labelView
    ) {
        // DEFAULT_VALUE reserves zero local observable fields in ViewDataBinding.
        super(obj, view, DEFAULT_VALUE);
        this.iconView = iconView;
        this.labelView = labelView;
    }
}
