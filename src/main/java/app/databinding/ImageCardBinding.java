/*
 * Holds the image view and container of an image card for a generated subclass. The base class is
 * given zero observable local field slots and no data variables.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.MotoBudsImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {
    public final MotoBudsImageView imageView;
    public final ConstraintLayout container;

    public ImageCardBinding(Object dataBindingComponent, View view, MotoBudsImageView imageView, ConstraintLayout container) {
        super(dataBindingComponent, view, 0);
        this.imageView = imageView;
        this.container = container;
    }
}
