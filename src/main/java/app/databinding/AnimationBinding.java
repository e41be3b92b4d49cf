/*
 * Holds the single animation view handle for a layout bound with no observed fields, passing a
 * field count of zero to the base.
 */
package app.databinding;

import android.view.View;

import com.motorola.motobuds.layouts.MotoBudsAnimationView;

import androidx.databinding.ViewDataBinding;

public abstract class AnimationBinding extends ViewDataBinding {
  public final MotoBudsAnimationView animationView;

  public AnimationBinding(Object _bindingComponent, View _root,
      MotoBudsAnimationView animationView) {
    super(_bindingComponent, _root, 0);
    this.animationView = animationView;
  }
}
