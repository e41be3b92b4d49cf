/*
 * Holds a root ConstraintLayout, a title text view and an action button for a binding subclass,
 * with no observable fields reserved.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;

public abstract class TitleActionBinding extends ViewDataBinding {

    public final MaterialButton actionButton;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleView;

    public TitleActionBinding(
            Object obj,
            View view,
            ConstraintLayout rootLayout,
            AppCompatTextView titleView,
            MaterialButton actionButton
    ) {
        // 0 local observable fields are reserved. The parameters come in the order root, title,
        // button, unlike the field declarations.
        super(obj, view, 0);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.actionButton = actionButton;
    }
}
