/*
 * Exposes the image and button of an image-button layout as final fields set once by the
 * constructor. The base constructor is told to observe zero local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.MotoBudsImageView;

public abstract class ImageButtonBindingBase extends ViewDataBinding {
  @NonNull
  public final MotoBudsImageView image;
  @NonNull
  public final MaterialButton button;

  public ImageButtonBindingBase(Object _bindingComponent, View _root,
      MotoBudsImageView image, MaterialButton button) {
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.button = button;
  }
}
