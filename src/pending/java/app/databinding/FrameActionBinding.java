package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding wrapping an action button and a content frame inside a constraint root.
 */
public abstract class FrameActionBinding extends s1.m_2 {

    /**
     * Passed to the superclass as its first constructor argument.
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
        super(DEFAULT_VALUE, view, obj);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
    }
}
