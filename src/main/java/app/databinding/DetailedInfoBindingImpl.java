/*
 * Binds a layout that includes a nested case-open layout, forwarding five variables into it with
 * one dirty bit per variable. Each setter stores its value, sets its bit, notifies listeners and
 * requests a rebind. executeBindings snapshots and clears the bits under the lock, then pushes
 * only the values whose bit, or the full-invalidate bit 0x200, is set, and finally runs the
 * included binding. The static create method maps ten slots and builds the binding. It also
 * registers the included binding as contained, so invalidation and pending checks reach it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.motorola.motobuds.layouts.AutoScaleTextView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;
import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.Guideline;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class DetailedInfoBindingImpl extends DetailedInfoBinding {
  /**
   * Ten slots: the root at 0, the included layout at 1, and the eight ids of sViewsWithIds at 2
   * through 9.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);

  public static final SparseIntArray sViewsWithIds;

  /**
   * Bits: 0x1 included binding changed, 0x4 second flag, 0x8 third, 0x40 fourth, 0x80 view model,
   * 0x100 first flag, 0x200 invalidate everything.
   */
  public long mDirtyFlags;

  static {
    // The include named case_open_layout sits under slot 0 and is bound into slot 1 using the
    // given layout resource.
    sIncludes.setIncludes(0, new String[] {"case_open_layout"}, new int[] {1}, new int[] {2131558448});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361889, 2);
    sViewsWithIds.put(2131361888, 3);
    sViewsWithIds.put(2131361890, 4);
    sViewsWithIds.put(2131362784, 5);
    sViewsWithIds.put(2131362313, 6);
    sViewsWithIds.put(2131362316, 7);
    sViewsWithIds.put(2131362309, 8);
    sViewsWithIds.put(2131362310, 9);
  }

  public DetailedInfoBindingImpl(Object _bindingComponent, View _root, AutoScaleTextView titleText,
      ConstraintLayout rootLayout, CaseOpenLayoutBinding caseOpenLayout,
      AppCompatImageView iconImage) {
    super(_bindingComponent, _root, titleText, rootLayout, caseOpenLayout, iconImage);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The included binding's own pending work also counts, so false means neither level has
    // anything left to bind.
    if (caseOpenLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x200 is part of every mask in executeBindings, so after this call all five variables are
      // pushed on the next pass. The included binding is invalidated as well.
      mDirtyFlags = 512;
    }
    caseOpenLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included binding, the only observed field declared to the base
    // constructor.
    switch(localFieldId) {
      case 0 :
      {
        return onChangeCaseOpenLayout((CaseOpenLayoutBinding) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeCaseOpenLayout(CaseOpenLayoutBinding CaseOpenLayout, int fieldId) {
    // Only field id 0 sets bit 0x1; returning true tells the runtime a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    caseOpenLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Copying and then zeroing under the lock means a setter that runs during this pass sets a
    // fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean secondFlag = this.secondFlag;
    java.lang.Boolean thirdFlag = this.thirdFlag;
    java.lang.Boolean fourthFlag = this.fourthFlag;
    com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel viewModel = this.viewModel;
    java.lang.Boolean firstFlag = this.firstFlag;

    // After setFirstFlag only 0x100 is set, so only this block runs. After invalidateAll, 0x200
    // matches every mask and all five blocks run. Bit 0x1 is in no mask, so a change in the
    // included binding reaches it only through executeBindingsOn.
    if ((dirtyFlags & 0x300L) != 0) {
      this.caseOpenLayout.setFirstFlag(firstFlag);
    }
    if ((dirtyFlags & 0x280L) != 0) {
      this.caseOpenLayout.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x204L) != 0) {
      this.caseOpenLayout.setSecondFlag(secondFlag);
    }
    if ((dirtyFlags & 0x208L) != 0) {
      this.caseOpenLayout.setThirdFlag(thirdFlag);
    }
    if ((dirtyFlags & 0x240L) != 0) {
      this.caseOpenLayout.setFourthFlag(fourthFlag);
    }
    // Runs after the values are pushed, so the included binding binds the new values in the same
    // pass.
    executeBindingsOn(this.caseOpenLayout);
  }

  @Override
  public final void setViewModel(BudsDetailedInfoViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(5);
    requestRebind();
  }

  @Override
  public final void setFirstFlag(Boolean firstFlag) {
    this.firstFlag = firstFlag;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(18);
    requestRebind();
  }

  @Override
  public final void setSecondFlag(Boolean secondFlag) {
    this.secondFlag = secondFlag;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(19);
    requestRebind();
  }

  @Override
  public final void setThirdFlag(Boolean thirdFlag) {
    this.thirdFlag = thirdFlag;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(21);
    requestRebind();
  }

  @Override
  public final void setFourthFlag(Boolean fourthFlag) {
    this.fourthFlag = fourthFlag;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(23);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((BudsDetailedInfoViewModel) variable);
    } else if (BR.firstFlag == variableId) {
      setFirstFlag((Boolean) variable);
    } else if (BR.secondFlag == variableId) {
      setSecondFlag((Boolean) variable);
    } else if (BR.thirdFlag == variableId) {
      setThirdFlag((Boolean) variable);
    } else if (BR.fourthFlag == variableId) {
      setFourthFlag((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static DetailedInfoBindingImpl create(DataBindingComponent component, View view) {
        Object[] bindings = mapBindings(component, view, 10, sIncludes,
            sViewsWithIds);
        // Only slots 0, 1, 4 and 5 reach the binding; the image, linear layout and guideline views
        // are cast into locals and kept nowhere.
        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
        LinearLayoutCompat linearLayout2 = (LinearLayoutCompat) bindings[2];
        AutoScaleTextView textView4 = (AutoScaleTextView) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        CaseOpenLayoutBinding caseOpenLayout = (CaseOpenLayoutBinding) bindings[1];
        Guideline guideline8 = (Guideline) bindings[8];
        Guideline guideline9 = (Guideline) bindings[9];
        Guideline guideline6 = (Guideline) bindings[6];
        Guideline guideline7 = (Guideline) bindings[7];
        AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
        DetailedInfoBindingImpl binding = new DetailedInfoBindingImpl(component, view, textView4, constraintLayout0,
            caseOpenLayout, imageView5);
        // All bits are set first; invalidateAll then replaces them with 0x200 and schedules the
        // first bind.
        binding.mDirtyFlags = -1L;
        // Clears the root's tag after mapping, registers the included binding as a child, and
        // records this binding on the root view.
        binding.rootLayout.setTag(null);
        ViewDataBinding included = binding.caseOpenLayout;
        if (included != null) {
          binding.setContainedBinding(included);
        }
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
