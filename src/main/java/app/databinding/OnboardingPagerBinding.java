/*
 * Holds typed handles to a paging layout: a pager, a content frame, an icon, two dots indicators,
 * two constraint layouts and four image buttons. The buttons are previous, next, skip and close. A
 * subclass builds the instance and fills every final field. The base class is told there are no
 * observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.databinding.ViewDataBinding;

public abstract class OnboardingPagerBinding extends ViewDataBinding {
  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomLayout;

  public final DotsIndicator firstDotsIndicator;

  public final ImageButton previousButton;

  public final ImageButton nextButton;

  public final ImageButton skipButton;

  public final ImageButton closeButton;

  public final ImageView iconView;

  public final DotsIndicator secondDotsIndicator;

  public final ViewPager2 pager;

  public final FrameLayout contentFrame;

  /**
   * Only stores the eleven views; all the wiring and dirty state belong to the subclass.
   */
  public OnboardingPagerBinding(Object _bindingComponent, View _root,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, DotsIndicator firstDotsIndicator,
      ImageButton previousButton, ImageButton nextButton, ImageButton skipButton,
      ImageButton closeButton, ImageView iconView, DotsIndicator secondDotsIndicator,
      ViewPager2 pager, FrameLayout contentFrame) {
    super(_bindingComponent, _root, 0);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.firstDotsIndicator = firstDotsIndicator;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.secondDotsIndicator = secondDotsIndicator;
    this.pager = pager;
    this.contentFrame = contentFrame;
  }
}
