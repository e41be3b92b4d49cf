/*
 * Concrete binding for the gesture-controls layout that takes its views from an id-mapped array
 * and keeps an icon and a label in step with GestureControlsViewModel. Setting the view model, a
 * bud-selection LiveData change or invalidateAll each set a bit in dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and updates only what they
 * cover: the icon follows the repository's active state, and the label takes its string resource
 * id from the LiveData.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.motorola.motobuds.viewmodel.GestureControlsViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.content.res.AppCompatResources;
import com.motorola.motobuds.BR;

public final class GestureControlsBinding extends GestureControlsBaseBinding {
  /**
   * Maps view resource ids to slots in the array mapBindings returns; slots 1 and 2 are not
   * listed, so those views are found through their binding tags.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  /**
   * Bits: 0x1 means the LiveData changed, 0x2 means the view model was set and 0x4 means full
   * invalidation; starting at -1 sets them all.
   */
  public long dirtyFlags = -1L;
  
  static {
    viewsWithIds.put(2131362243, 3);
    viewsWithIds.put(2131362938, 4);
    viewsWithIds.put(2131362939, 5);
    viewsWithIds.put(2131362056, 6);
    viewsWithIds.put(2131362659, 7);
    viewsWithIds.put(2131362068, 8);
    viewsWithIds.put(2131362671, 9);
    viewsWithIds.put(2131362935, 10);
    viewsWithIds.put(2131362064, 11);
    viewsWithIds.put(2131362666, 12);
    viewsWithIds.put(2131362920, 13);
    viewsWithIds.put(2131362065, 14);
    viewsWithIds.put(2131362667, 15);
    viewsWithIds.put(2131362921, 16);
    viewsWithIds.put(2131361980, 17);
    viewsWithIds.put(2131361981, 18);
  }
  
  public GestureControlsBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // Requests 19 slots, indexes 0 to 18, which covers the highest mapped index, 18.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 19, null, viewsWithIds));
  }
  
  private GestureControlsBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    super(paramDataBindingComponent, paramView, (MaterialButton)bindings[17], (MaterialButton)bindings[18], (ConstraintLayout)bindings[6], (ConstraintLayout)bindings[11], (ConstraintLayout)bindings[14], (ConstraintLayout)bindings[8], (AppCompatImageView)bindings[1], (RadioButton)bindings[7], (RadioButton)bindings[12], (RadioButton)bindings[15], (RadioButton)bindings[9], (TextView)bindings[2], (TextView)bindings[13], (TextView)bindings[16], (TextView)bindings[10]);
    this.iconView.setTag((Object)null);
    ((MaterialCardView)bindings[0]).setTag((Object)null);
    this.labelOne.setTag((Object)null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings() {
    long l1;
    // Copying and zeroing the flags in one locked step means a change arriving during this pass
    // sets fresh bits and triggers another pass instead of being lost.
    synchronized (this) {
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    GestureControlsViewModel gestureControlsViewModel = this.gestureViewModel;
    // Holds the active flag first, then the label resource id
    int i = 0;
    Drawable backgroundDrawable = null;
    Drawable imageDrawable;
    // 0x7 covers all three trigger bits, so every kind of trigger re-reads the selection.
    if ((l1 & 0x7L) != 0L) {
      MutableLiveData liveData;
      if (gestureControlsViewModel != null) {
        liveData = gestureControlsViewModel.getBudSelection();
      } else {
        liveData = null;
      }
      // Registers the LiveData in observer slot 0 so its changes reach onFieldChange; passing null
      // when there is no view model drops the earlier registration.
      updateLiveDataRegistration(0, liveData);
      int labelRes = ViewDataBinding.safeUnbox(liveData != null ? (Integer)liveData.getValue() : null);
      // Only 0x2 or 0x4 re-read the active state; a LiveData change alone (0x1) leaves the
      // drawables as they were.
      long l3 = l1 & 0x6L;
      if (l3 != 0L) {
        if (gestureControlsViewModel != null) {
          i = gestureControlsViewModel.gestureRepository.isActive() ? 1 : 0;
        }
        if (l3 != 0L) {
          // Records the branch taken: 0x10 and 0x40 when active, 0x8 and 0x20 when not. For
          // example, dirty 0x2 with an active repository becomes 0x52.
          l1 |= i != 0 ? 0x50L : 0x28L;
        }
        imageDrawable = AppCompatResources.getDrawable(this.iconView.getContext(), i != 0 ? 2131231270 : 2131231203);
        backgroundDrawable = AppCompatResources.getDrawable(this.iconView.getContext(), i != 0 ? 2131230933 : 2131231031);
        i = labelRes;
      } else {
        i = labelRes;
        imageDrawable = null;
      }
    } else {
      imageDrawable = null;
    }
    // Drawables are applied only when they were recomputed, using the same 0x6 test as above.
    if ((l1 & 0x6L) != 0L) {
      this.iconView.setBackground(backgroundDrawable);
      this.iconView.setImageDrawable(imageDrawable);
    } 
    if ((l1 & 0x7L) != 0L)
      this.labelOne.setText(i); 
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags rather than ORing them in; 0x4 alone passes both the 0x7 and 0x6
      // tests, so everything is rebound.
      this.dirtyFlags = 0x4L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // Only slot 0, the bud-selection LiveData, is observed; a LiveData reports its changes with
    // field id 0, which sets bit 0x1, and returning true asks for a rebind.
    if (paramInt1 != 0)
      return false; 
    LiveData liveData = (LiveData)paramObject;
    if (paramInt2 == 0) {
      synchronized (this) {
        long l = this.dirtyFlags;
        this.dirtyFlags = 0x1L | l;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  public final void setViewModel(GestureControlsViewModel paramGestureControlsViewModel) {
    // Stores the model before setting bit 0x2 so the next pass reads it, then notifies property 7
    // and schedules the rebind.
    this.gestureViewModel = paramGestureControlsViewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Routes the BR variable id to setViewModel; any other id returns false, so the caller can
    // tell the value was not applied.
    if (BR.gestureViewModel == variableId) {
      setViewModel((GestureControlsViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
