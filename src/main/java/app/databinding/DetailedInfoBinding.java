/*
 * Declares the view handles and variables for a layout that includes a nested case-open binding,
 * with four Boolean flags and a view model that subclasses forward into it. The base class is told
 * to track one observed field, which the subclass uses for the included binding. Each setter is
 * abstract, so the subclass can mark a dirty bit and request a rebind when a value changes.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.AutoScaleTextView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class DetailedInfoBinding extends ViewDataBinding {
  public final AutoScaleTextView titleText;

  public final ConstraintLayout rootLayout;

  public final CaseOpenLayoutBinding caseOpenLayout;

  public final AppCompatImageView iconImage;

  /**
   * The variable fields keep whatever the setters last received, null included.
   */
  public Boolean secondFlag;

  public Boolean thirdFlag;

  public Boolean fourthFlag;

  public BudsDetailedInfoViewModel viewModel;

  public Boolean firstFlag;

  public DetailedInfoBinding(Object _bindingComponent, View _root, AutoScaleTextView titleText,
      ConstraintLayout rootLayout, CaseOpenLayoutBinding caseOpenLayout,
      AppCompatImageView iconImage) {
    super(_bindingComponent, _root, 1);
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.caseOpenLayout = caseOpenLayout;
    this.iconImage = iconImage;
  }

  public abstract void setSecondFlag(Boolean secondFlag);

  public abstract void setThirdFlag(Boolean thirdFlag);

  public abstract void setFourthFlag(Boolean fourthFlag);

  public abstract void setViewModel(BudsDetailedInfoViewModel viewModel);

  public abstract void setFirstFlag(Boolean firstFlag);
}
