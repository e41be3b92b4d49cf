package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Binding with no variables. It only tracks whether a full rebind is pending.
 */
public final class OnboardingPagerBindingImpl extends OnboardingPagerBinding {
  /**
   * Each key maps to a slot. Slots 1 to 10 are in use and slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362371, 1);
    sViewsWithIds.put(2131362979, 2);
    sViewsWithIds.put(2131362075, 3);
    sViewsWithIds.put(2131362176, 4);
    sViewsWithIds.put(2131362333, 5);
    sViewsWithIds.put(2131362332, 6);
    sViewsWithIds.put(2131362079, 7);
    sViewsWithIds.put(2131362707, 8);
    sViewsWithIds.put(2131362334, 9);
    sViewsWithIds.put(2131362335, 10);
  }

  /**
   * This starts at 0, unlike the sibling bindings that start at -1. g() stays false until j()
   * runs.
   */
  public long mDirtyFlags;

  public OnboardingPagerBindingImpl(Object _bindingComponent, View _root,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, DotsIndicator firstDotsIndicator,
      ImageButton previousButton, ImageButton nextButton, ImageButton skipButton,
      ImageButton closeButton, ImageView iconView, DotsIndicator secondDotsIndicator,
      ViewPager2 pager, FrameLayout contentFrame) {
    // This constructor takes the views directly and does not call j(), so no rebind is queued
    // here.
    super(_bindingComponent, _root, topLayout, bottomLayout, firstDotsIndicator, previousButton,
        nextButton, skipButton, closeButton, iconView, secondDotsIndicator, pager, contentFrame);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // A full rebind is marked with bit 1.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    // There is nothing to bind, so executing the binding only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so changes are never reported.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
