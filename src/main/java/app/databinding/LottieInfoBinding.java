/*
 * Concrete binding that shows the device name from BudsDetailedInfoViewModel in a title text view;
 * its fields and setter come from TextButtonBinding. Setting the view model, a change to the
 * deviceName LiveData or invalidateAll sets a bit in dirtyFlags and requests a rebind.
 * executeBindings then clears the bits and rewrites the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

public final class LottieInfoBinding extends TextButtonBinding {
  /**
   * Slots 2 to 7 come from view ids; slot 1, the title, is found by its binding tag.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  /**
   * Bits: 0x1 means deviceName changed, 0x4 means the view model was set and 0x8 means full
   * invalidation; -1 starts with all of them set.
   */
  public long dirtyFlags = -1L;
  
  static {
    viewsWithIds.put(2131362094, 2);
    viewsWithIds.put(2131362112, 3);
    viewsWithIds.put(2131362364, 4);
    viewsWithIds.put(2131362252, 5);
    viewsWithIds.put(2131362251, 6);
    viewsWithIds.put(2131362300, 7);
  }
  
  public LottieInfoBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 8, null, viewsWithIds));
  }
  
  private LottieInfoBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    // Only slots 1 and 7 reach the base class; the views in slots 2 to 6 are located but not kept.
    super(paramDataBindingComponent, paramView, (AppCompatTextView)bindings[1], (MaterialButton)bindings[7]);
    this.titleText.setTag((Object)null);
    ((NestedScrollView)bindings[0]).setTag((Object)null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings() {
    long dirty;
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    BudsDetailedInfoViewModel viewModel = this.viewModel;
    // 0xd is 0x1, 0x4 and 0x8 together, so any of the three triggers rebinds the name.
    long nameDirty = dirty & 0xdL;
    String name = null;
    if (nameDirty != 0L) {
      MutableLiveData<String> deviceName;
      if (viewModel != null) {
        deviceName = viewModel.deviceName;
      } else {
        deviceName = null;
      }
      // Observes deviceName in slot 0 so its updates come back through onFieldChange; null drops
      // the previous registration.
      updateLiveDataRegistration(0, deviceName);
      // A missing view model or LiveData leaves name null, and the title is then cleared.
      if (deviceName != null) {
        name = deviceName.getValue();
      }
    }
    if (nameDirty != 0L) {
      // TextViewBindingAdapter skips the write when the text is unchanged.
      TextViewBindingAdapter.setText(this.titleText, name);
    }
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
      // Sets only 0x8, which alone still passes the 0xd test.
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    if (paramInt1 != 0)
      return false; 
    LiveData liveData = (LiveData)paramObject;
    // LiveData reports whole-value changes with field id 0, which maps to bit 0x1.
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
  public final void setViewModel(BudsDetailedInfoViewModel paramBudsDetailedInfoViewModel) {
    this.viewModel = paramBudsDetailedInfoViewModel;
    synchronized (this) {
      // Bit 0x4 makes the next pass read deviceName from the new model; property 4 is then
      // notified.
      this.dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.budsInfoViewModel == variableId) {
      setViewModel((BudsDetailedInfoViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
