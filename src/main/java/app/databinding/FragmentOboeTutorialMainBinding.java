/*
 * Base binding that holds thirteen views of a detailed info screen and the view model bound to
 * them. A subclass supplies the views from its mapped bindings and implements setViewModel. The
 * constructor only stores each argument in the field of the same name and reserves two observed
 * local fields with the runtime. It binds no values itself, so all rebinding logic lives in the
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a detailed info screen with an animation, three buttons, scroll views, images
 * and text.
 */
public abstract class FragmentOboeTutorialMainBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called; the subclass reads it during binding passes.
   */
  public BudsDetailedInfoViewModel mViewModel;

  /**
   * A subclass must pass the views in exactly this parameter order, since each one is copied into
   * the field of the same name.
   */
  public FragmentOboeTutorialMainBinding(Object component, View root, LottieAnimationView animationView,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      MaterialButton app_iconify2, NestedScrollView scrollTop,
      NestedScrollView scrollBottom, MotoBudsImageView imageLeft,
      ImageView imageCenter, MotoBudsImageView imageRight,
      LinearLayout infoLayout, RelativeLayout contentLayout,
      TextView titleText, TextView subtitleText) {
    // 2 local fields: the model id and color id observables taken from the view model.
    super( component, root, 2);
    this.animationView = animationView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.app_iconify2 = app_iconify2;
    this.scrollTop = scrollTop;
    this.scrollBottom = scrollBottom;
    this.imageLeft = imageLeft;
    this.imageCenter = imageCenter;
    this.imageRight = imageRight;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * The fields are declared after the constructor but are still final, so Java requires the
   * constructor to assign each one exactly once. Adding a view means adding a parameter and an
   * assignment.
   */
  public final LottieAnimationView animationView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton app_iconify2;

  public final NestedScrollView scrollTop;

  public final NestedScrollView scrollBottom;

  /**
   * imageLeft and imageRight use the custom image view type, which provides setColorId and
   * setModelId as the earbuds binding uses them. imageCenter is a plain ImageView and has neither.
   */
  public final MotoBudsImageView imageLeft;

  public final ImageView imageCenter;

  public final MotoBudsImageView imageRight;

  public final LinearLayout infoLayout;

  public final RelativeLayout contentLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Setting the view model makes the next pass read both observables from it again.
   */
  public abstract void setViewModel(BudsDetailedInfoViewModel viewModel);
}
