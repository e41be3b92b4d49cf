/*
 * Abstract binding that stores a material button, a constraint layout container and a Lottie
 * animation view passed in by a subclass. It also carries a constant DEFAULT_VALUE of 0 that
 * nothing here reads.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a button paired with an animation inside a container; nothing is observed.
 */
public abstract class LayoutScanDeviceBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final LottieAnimationView animation;
    public final MaterialButton button;
    public final ConstraintLayout container;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameter order is button, container, animation, which differs from field order.
     */
    public LayoutScanDeviceBinding(Object obj, View view, MaterialButton materialButton, ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView) {
        // No local observer slots are reserved, so onFieldChange in a subclass never receives a
        // field.
        super(obj, view, 0);
        this.button = materialButton;
        this.container = constraintLayout;
        this.animation = lottieAnimationView;
    }
}
