/*
 * Maps the eleven views of the paging layout into the binding and keeps only dirty-flag
 * bookkeeping, as the layout has no variables. The constructor only stores the views. The static
 * create method does the mapping, sets up the tags and schedules the first bind, so instances
 * should come from create. hasPendingBindings reads the flags that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class OnboardingPagerBindingImpl extends OnboardingPagerBinding {
  /**
   * Ten ids fill slots 1 to 10 and the root frame takes slot 0, so create maps eleven slots.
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
   * Starts at zero as a plain field; create sets it to -1, then invalidateAll sets it to 1.
   */
  public long mDirtyFlags;

  /**
   * Only stores the views; it does not clear tags, record the binding on the root or mark it
   * dirty, which create does afterwards.
   */
  public OnboardingPagerBindingImpl(Object _bindingComponent, View _root,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, DotsIndicator firstDotsIndicator,
      ImageButton previousButton, ImageButton nextButton, ImageButton skipButton,
      ImageButton closeButton, ImageView iconView, DotsIndicator secondDotsIndicator,
      ViewPager2 pager, FrameLayout contentFrame) {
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
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static OnboardingPagerBindingImpl create(DataBindingComponent component, View view) {
        // Slot 0 is the root frame and becomes contentFrame. Slots 3 and 7 are the top and bottom
        // layouts, and 4 and 8 are the two dots indicators. Slots 6, 5, 9 and 10 are the previous,
        // next, skip and close buttons, slot 1 is the icon and slot 2 is the pager.
        Object[] bindings = mapBindings(component, view, 11, null, sViewsWithIds);
        ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[3];
        ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
        DotsIndicator dotsIndicator4 = (DotsIndicator) bindings[4];
        ImageButton imageButton6 = (ImageButton) bindings[6];
        ImageButton imageButton5 = (ImageButton) bindings[5];
        ImageButton imageButton9 = (ImageButton) bindings[9];
        ImageButton imageButton10 = (ImageButton) bindings[10];
        ImageView imageView1 = (ImageView) bindings[1];
        DotsIndicator dotsIndicator8 = (DotsIndicator) bindings[8];
        ViewPager2 viewPager2 = (ViewPager2) bindings[2];
        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
        OnboardingPagerBindingImpl binding = new OnboardingPagerBindingImpl(component, view, constraintLayout3,
            constraintLayout7, dotsIndicator4, imageButton6, imageButton5, imageButton9, imageButton10, imageView1,
            dotsIndicator8, viewPager2, frameLayout0);
        binding.mDirtyFlags = -1L;
        // Clears the root's tag, then records this binding on the root view and schedules the
        // first bind.
        frameLayout0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
