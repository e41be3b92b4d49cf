package app.databinding;

import android.view.View;

import com.motorola.motobuds.layouts.MotoBudsAnimationView;

import s1.m_2;

/**
 * Binding holding a single animation view.
 */
public abstract class AnimationBinding extends m_2 {
  public final MotoBudsAnimationView animationView;

  public AnimationBinding(Object _bindingComponent, View _root,
      MotoBudsAnimationView animationView) {
    // The first argument is always 0.
    super(0, _root, _bindingComponent);
    this.animationView = animationView;
  }
}
