/*
 * Drives a switch, an options group and a status text from two Boolean LiveData held by the view
 * model: the case lid state and whether both buds are connected. Setters and LiveData callbacks
 * set dirty bits and schedule a rebind. executeBindings then copies and clears the bits,
 * re-registers the observed LiveData, and writes only the views whose inputs changed. The options
 * and status text follow the lid state alone, while the switch needs both values to be true. The
 * observer slots (0 for the lid, 1 for connection) must match between executeBindings and
 * onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.motorola.motobuds.layouts.AutoScaleTextView;
import com.motorola.motobuds.layouts.CustomSwitchPreference;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

/**
 * Binding for a view-model-driven layout. Dirty bits 1 and 2 track the case lid and
 * both-buds-connected LiveData, 4 tracks the view model and 8 means a full rebind.
 */
public final class LayoutAncBindingImpl extends RadioSwitchBinding {
  /**
   * Sends four view ids to slots 9 to 12; of these, only slot 12, the radio group, is passed to
   * the base class.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  /**
   * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to the
   * full-rebind bit.
   */
  public long dirtyFlags = -1L;
  
  /**
   * Held here rather than in the base class; it is taken from slot 7 and hidden whenever the lid
   * state is true.
   */
  public final AutoScaleTextView statusText;
  
  static {
    viewsWithIds.put(2131362553, 9);
    viewsWithIds.put(2131362891, 10);
    viewsWithIds.put(2131362120, 11);
    viewsWithIds.put(2131362689, 12);
  }
  
  public LayoutAncBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView) {
    // Thirteen slots: the root at 0, the views at 1 to 8 whose tags the constructor clears, and
    // the four id-mapped views at 9 to 12.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 13, null, viewsWithIds));
  }
  
  private LayoutAncBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    // The indices follow mapBindings' slot order, so changing the layout means rechecking each
    // cast.
    super(paramDataBindingComponent, paramView, (CustomSwitchPreference)bindings[8], (LinearLayoutCompat)bindings[6], (ConstraintLayout)bindings[0], (View)bindings[5], (RadioButton)bindings[3], (RadioButton)bindings[4], (RadioButton)bindings[1], (RadioButton)bindings[2], (RadioGroup)bindings[12]);
    this.switchPreference.setTag((Object)null);
    this.optionsLayout.setTag((Object)null);
    this.contentLayout.setTag((Object)null);
    this.dividerView.setTag((Object)null);
    this.statusText = (AutoScaleTextView)bindings[7];
    this.statusText.setTag((Object)null);
    this.firstOption.setTag((Object)null);
    this.secondOption.setTag((Object)null);
    this.thirdOption.setTag((Object)null);
    this.fourthOption.setTag((Object)null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings() {
    long dirty;
    // The flags are copied and cleared under the lock, so any change arriving during binding sets
    // fresh bits for the next pass.
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Dirty bits: 1 = case lid state, 2 = both buds connected, 4 = view model
    BudsDetailedInfoViewModel viewModel = this.viewModel;
    Boolean nullValue = null;
    MutableLiveData<Boolean> caseLidState = null;
    // Starts as shown and is only ever cleared, so the switch appears only when no check below
    // rules it out.
    int showSwitch = 1;
    int switchVisibility = 0;
    Boolean caseLidValue;
    int optionsVisibility;
    int bothConnected;
    int statusVisibility;
    boolean caseLid;
    if ((dirty & 0xfL) != 0L) {
      // 0xd is lid, view model or full rebind. Bit 2 (both buds connected) alone does not reread
      // the lid state.
      long caseLidDirty = dirty & 0xdL;
      if (caseLidDirty != 0L) {
        if (viewModel != null) {
          caseLidState = viewModel.caseLidState;
        } else {
          caseLidState = null;
        }
        // Registering slot 0 makes lid changes call onFieldChange with local id 0.
        updateLiveDataRegistration(0, caseLidState);
        if (caseLidState != null) {
          caseLidValue = caseLidState.getValue();
        } else {
          caseLidValue = null;
        }
        // safeUnbox turns a missing or null lid value into false, which hides the options and
        // shows the status text.
        caseLid = ViewDataBinding.safeUnbox(caseLidValue);
        if (caseLidDirty != 0L) {
          if (caseLid) {
            // Bits 0x80/0x20 and 0x40/0x10 only record the chosen branch in the local copy;
            // nothing reads them later.
            dirty |= 0xa0L;
          } else {
            dirty |= 0x50L;
          }
        }
        // 0 and 8 are View.VISIBLE and View.GONE. The options and the status text are always
        // opposite.
        optionsVisibility = caseLid ? 0 : 8;
        statusVisibility = caseLid ? 8 : 0;
      } else {
        optionsVisibility = 0;
        caseLid = false;
        statusVisibility = 0;
        caseLidState = null;
        caseLidValue = null;
      }
      MutableLiveData<Boolean> bothBudsConnected;
      if (viewModel != null) {
        bothBudsConnected = viewModel.bothBudsConnected;
      } else {
        bothBudsConnected = null;
      }
      // Slot 1 is re-registered on every pass that touches any of the four low bits, so a replaced
      // view model moves the observer to its own LiveData.
      updateLiveDataRegistration(1, bothBudsConnected);
      // A missing LiveData or a null value counts as not connected.
      if (ViewDataBinding.safeUnbox(bothBudsConnected != null ? bothBudsConnected.getValue() : nullValue)) {
        bothConnected = 1;
      } else {
        bothConnected = 0;
      }
      if ((dirty & 0xfL) != 0L) {
        if (bothConnected != 0) {
          dirty |= 0x200L;
        } else {
          dirty |= 0x100L;
        }
      }
    } else {
      optionsVisibility = 0;
      statusVisibility = 0;
      bothConnected = 0;
      caseLid = false;
      caseLidValue = null;
    }
    // The switch can only be shown when both buds are connected (0x200). The lid state is reread
    // here because an earlier branch may have skipped it.
    if ((dirty & 0x200L) != 0L) {
      if (viewModel != null) {
        caseLidState = viewModel.caseLidState;
      }
      updateLiveDataRegistration(0, caseLidState);
      caseLid = ViewDataBinding.safeUnbox(caseLidState != null ? caseLidState.getValue() : caseLidValue);
      if ((dirty & 0xdL) != 0L) {
        if (caseLid) {
          dirty |= 0xa0L;
        } else {
          dirty |= 0x50L;
        }
      }
      if (!caseLid) {
        showSwitch = 0;
      }
    } else {
      showSwitch = 0;
    }
    // Example: if only bit 2 is dirty and both buds are connected, the lid block is skipped, 0x200
    // is set, the lid is reread above, and here switchDirty is 2. The switch visibility is then
    // written, but the options block below is skipped.
    long switchDirty = dirty & 0xfL;
    if (switchDirty != 0L) {
      // The switch needs both buds connected and the lid state true. If either is false, it is
      // GONE.
      if (bothConnected == 0) {
        showSwitch = 0;
      }
      if (switchDirty != 0L) {
        // 2048 and 1024 (0x800 and 0x400) are likewise only recorded and never read.
        dirty |= showSwitch != 0 ? 2048L : 1024L;
      }
      switchVisibility = showSwitch != 0 ? 0 : 8;
    }
    // Runs on any of the four low bits, so a change to the connection alone still updates the
    // switch.
    if ((0xfL & dirty) != 0L) {
      this.switchPreference.setVisibility(switchVisibility);
    }
    // Runs only on the lid, view model or full-rebind bits, the same mask that computed these
    // values.
    if ((dirty & 0xdL) != 0L) {
      this.optionsLayout.setVisibility(optionsVisibility);
      this.dividerView.setVisibility(statusVisibility);
      this.statusText.setVisibility(statusVisibility);
      // The radio buttons are enabled only while the lid state is true, and this uses the same
      // flag that shows the options.
      this.firstOption.setEnabled(caseLid);
      this.secondOption.setEnabled(caseLid);
      this.thirdOption.setEnabled(caseLid);
      this.fourthOption.setEnabled(caseLid);
    }
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // The lock covers only the read of the flags; the answer can be stale as soon as it returns.
      if (this.dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 8 is the full-rebind bit, and it is included in every mask (0xf, 0xd) tested in
      // executeBindings.
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // Local id 0 is the lid LiveData and id 1 is the both-connected LiveData. Each one marks only
    // its own dirty bit.
    if (paramInt1 != 0) {
      // Any other local id belongs to no registered source, so the change is not taken.
      if (paramInt1 != 1)
        return false; 
      LiveData liveData = (LiveData)paramObject;
      // Only field id 0 is treated as a change; any other id leaves the flags alone and returns
      // false.
      if (paramInt2 == 0) {
        synchronized (this) {
          long l = this.dirtyFlags;
          this.dirtyFlags = 0x2L | l;
          return true;
        } 
      } 
      return false;
    } 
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
  public final void setViewModel(BudsDetailedInfoViewModel paramBudsDetailedInfoViewModel) {
    this.viewModel = paramBudsDetailedInfoViewModel;
    synchronized (this) {
      // Bit 4 makes every view-model-dependent expression reevaluate on the next pass.
      this.dirtyFlags |= 0x4L;
    }
    // Observers of property 5 are told before the rebind is scheduled, so they run even when the
    // next pass is deferred.
    notifyPropertyChanged(5);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // An unknown variable id returns false without changing anything.
    if (BR.viewModel == variableId) {
      setViewModel((BudsDetailedInfoViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
