/*
 * Holds a root ConstraintLayout, an action button and a content frame for a binding subclass; it
 * declares no variables or behaviour of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;

public abstract class FrameActionBinding extends ViewDataBinding {

    /**
     * Passed to the ViewDataBinding constructor as the local observable field count, so no
     * observed fields are reserved.
     */
    public static final int DEFAULT_VALUE = 0;

    public final MaterialButton actionButton;
    public final FrameLayout contentFrame;
    public final ConstraintLayout rootLayout;

    public FrameActionBinding(
            Object obj,
            View view,
            ConstraintLayout rootLayout,
            MaterialButton actionButton,
            FrameLayout contentFrame
    ) {
        super(obj, view, DEFAULT_VALUE);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
    }
}
