package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for an icon paired with a text label.
 */
public abstract class IconLabelBinding extends s1.m_2 {

    public static final int DEFAULT_VALUE = 0;

    public final ImageView iconView;
    public final TextView labelView;

    public IconLabelBinding(
            Object obj,
            View view,
            ImageView iconView,
            TextView labelView
    ) {
        super(DEFAULT_VALUE, view, obj);
        this.iconView = iconView;
        this.labelView = labelView;
    }
}
