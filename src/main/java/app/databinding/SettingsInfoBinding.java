/*
 * Abstract binding for an info screen with a title, subtitle, description, image, animation view
 * and three buttons in a button layout, all held as final fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.WebpAnimationView;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsInfoBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final MaterialButton secondaryButton;

  public final ImageView image;

  public final TextView description;

  public final MaterialButton tertiaryButton;

  public final LinearLayout buttonLayout;

  public final ConstraintLayout contentLayout;

  public final WebpAnimationView animationGestureInfo;

  public final TextView subtitle;

  public final TextView title;

  public SettingsInfoBinding(Object component, View root, MaterialButton actionButton,
      MaterialButton secondaryButton, ImageView image, TextView description,
      MaterialButton tertiaryButton, LinearLayout buttonLayout, ConstraintLayout contentLayout,
      WebpAnimationView animationGestureInfo, TextView subtitle, TextView title) {
    // No local observable fields are tracked; each view argument goes into the field of the same
    // name, so callers must follow this parameter order.
    super( component, root, 0);
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.image = image;
    this.description = description;
    this.tertiaryButton = tertiaryButton;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.animationGestureInfo = animationGestureInfo;
    this.subtitle = subtitle;
    this.title = title;
  }
}
