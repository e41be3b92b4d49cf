/*
 * Holds handles to a status layout with an animation view, a title text, a root constraint layout
 * and an action button, plus title and subtitle strings. Subclasses implement the setters. The
 * base is given a field count of zero, so nothing is observed.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.MotoBudsAnimationView;

import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding {
  public final MotoBudsAnimationView animationView;

  public final AppCompatTextView titleText;

  public final ConstraintLayout rootLayout;

  public final MaterialButton actionButton;

  /**
   * title and subtitle keep whatever values the abstract setters store, null included.
   */
  public String title;

  public String subtitle;

  public StatusBinding(Object _bindingComponent, View _root,
      MotoBudsAnimationView animationView, AppCompatTextView titleText,
      ConstraintLayout rootLayout, MaterialButton actionButton) {
    super(_bindingComponent, _root, 0);
    this.animationView = animationView;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
  }

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);
}
