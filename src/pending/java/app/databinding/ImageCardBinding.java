package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.MotoBudsImageView;

/**
 * Holds an image and its container. It binds no variables and observes no fields.
 */
public abstract class ImageCardBinding extends s1.m_2 {
    public final MotoBudsImageView imageView;
    public final ConstraintLayout container;

    public ImageCardBinding(Object dataBindingComponent, View view, MotoBudsImageView imageView, ConstraintLayout container) {
        // 0 is the observed-field count passed to the base class.
        super(0, view, dataBindingComponent);
        this.imageView = imageView;
        this.container = container;
    }
}
