/*
 * Binds the firmware update screen to one FirmwareUpdateViewModel. Construction maps twelve slots,
 * five of them included layouts and six id-mapped views, hands buttons, a progress indicator and
 * the includes to FirmwareUpdateBinding and registers the includes as contained bindings.
 * setViewModel stores the model and sets dirty bit 32, and invalidateAll sets bit 64 and
 * invalidates every include. executeBindings takes and clears the flags under the lock, pushes the
 * model to three includes when either bit is set, then runs each include's pending bindings.
 * hasPendingBindings and setLifecycleOwner also reach every include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

/**
 * Binds the firmware update screen: five included sub-layouts plus six plain views, driven by one
 * FirmwareUpdateViewModel.
 */
public final class FirmwareUpdateBindingImpl extends FirmwareUpdateBinding {

    /**
     * Holds the include table for a binding array of 12 slots, index 0 being the root.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);

    public static final SparseIntArray sViewsWithIds;

    /**
     * Bits 1 to 16 mark changes in the five includes, 32 a new view model and 64 a full
     * invalidate. executeBindings tests only bits 32 and 64.
     */
    public long mDirtyFlags;

    static {
        String[] strArr = {"layout_firmware_fail", "layout_no_firmware", "layout_firmware_installing", "layout_firmware_available", "layout_firmware_check"};
        int[] iArr = {2131558554, 2131558561, 2131558555, 2131558551, 2131558553};
        // Included layouts go to slots 1 to 5, in the same order as the names and layout ids; the
        // three arrays must stay aligned.
        sIncludes.setIncludes(0, strArr, new int[]{1, 2, 3, 4, 5}, iArr);
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps view ids to binding slots 6 to 11; the constructor's casts depend on these slot
        // numbers.
        sparseIntArray.put(2131362094, 6);
        sparseIntArray.put(2131362053, 7);
        sparseIntArray.put(2131362906, 8);
        sparseIntArray.put(2131362174, 9);
        sparseIntArray.put(2131362050, 10);
        sparseIntArray.put(2131362807, 11);
    }

    public FirmwareUpdateBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 12 must match the highest slot used plus one, or the casts below read past the array.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private FirmwareUpdateBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots 7 to 11 supply the indicator and the four buttons, and slots 1 to 5 supply the
        // included bindings. The slot given at each position decides which superclass field
        // receives it.
        super(dataBindingComponent, view,
                (MaterialButton) bindings[10],
                (CircularProgressIndicator) bindings[7],
                (MaterialButton) bindings[9],
                (LayoutFirmwareAvailableBinding) bindings[4],
                (FirmwareUpdateBaseBinding) bindings[5],
                (SimpleBindingBase) bindings[1],
                (ProgressBindingBase) bindings[3],
                (LayoutNoFirmwareBinding) bindings[2],
                (MaterialButton) bindings[11],
                (MaterialButton) bindings[8]);
        // The guideline has no field; its view is only type-checked.
        Guideline guideline = (Guideline) bindings[6];
        // All bits set so the first rebind refreshes everything.
        this.mDirtyFlags = -1L;
        ViewDataBinding viewDataBinding = this.contentBinding;
        if (viewDataBinding != null) {
            // Each included binding gets this binding as its container so its changes can reach
            // this one.
            setContainedBinding(viewDataBinding);
        }
        ViewDataBinding viewDataBinding2 = this.bannerBinding;
        if (viewDataBinding2 != null) {
            setContainedBinding(viewDataBinding2);
        }
        ViewDataBinding viewDataBinding3 = this.detailBinding;
        if (viewDataBinding3 != null) {
            setContainedBinding(viewDataBinding3);
        }
        ViewDataBinding viewDataBinding4 = this.footerBinding;
        if (viewDataBinding4 != null) {
            setContainedBinding(viewDataBinding4);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ViewDataBinding viewDataBinding5 = this.headerBinding;
        if (viewDataBinding5 != null) {
            setContainedBinding(viewDataBinding5);
        }
        // Tags the root view with this binding; j then forces the first full bind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a bit set by a later setter call is kept
            // for the next pass rather than lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // setViewModel writes the field before it sets bit 32, so a pass that saw bit 32 reads
        // that model or a newer one.
        FirmwareUpdateViewModel firmwareUpdateViewModel = this.viewModel;
        // 96 is bits 32 (setViewModel) and 64 (full invalidate); either pushes the model down to
        // the includes. The footer only gets a null check, since it takes no model.
        if ((dirtyFlags & 96) != 0) {
            // After construction the flags are 64, and 64 & 96 = 64, so even a null model is
            // passed on. A later setViewModel alone leaves 32, and 32 & 96 = 32 also passes.
            // Include change bits 1 to 16 alone skip this block.
            this.contentBinding.setViewModel(firmwareUpdateViewModel);
            this.bannerBinding.setViewModel(firmwareUpdateViewModel);
            this.footerBinding.getClass();
            this.headerBinding.setViewModel(firmwareUpdateViewModel);
        }
        // Children rebind after this binding has passed the model on.
        executeBindingsOn(this.detailBinding);
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.footerBinding);
        executeBindingsOn(this.contentBinding);
        executeBindingsOn(this.bannerBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock. The includes are then asked outside it, in the
            // order detail, header, footer, content, banner, stopping at the first true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.detailBinding.hasPendingBindings() || this.headerBinding.hasPendingBindings() || this.footerBinding.hasPendingBindings() || this.contentBinding.hasPendingBindings() || this.bannerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 64 is the invalidate-all bit tested in d.
            this.mDirtyFlags = 64L;
        }
        // Invalidating each include makes its next executeBindingsOn call a full pass for that
        // include too.
        this.detailBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        this.footerBinding.invalidateAll();
        this.contentBinding.invalidateAll();
        this.bannerBinding.invalidateAll();
        // The pass is requested after all children are invalidated, so it finds every one of them
        // dirty.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i9, Object obj, int i10) {
        // Local ids 0 to 4 map to bits 1, 2, 4, 8 and 16 for the simple, base, available,
        // no-firmware and progress includes. Only field id 0 counts as a change; any other field
        // id, or a local id above 4, returns false and sets no bit.
        if (i9 != 0) {
            if (i9 != 1) {
                if (i9 != 2) {
                    if (i9 != 3) {
                        if (i9 != 4) {
                            return false;
                        }
                        ProgressBindingBase progressBindingBase = (ProgressBindingBase) obj;
                        // For local id 4 with field id 0, bit 16 is ORed in and true is returned.
                        // executeBindings never tests bit 16, so this changes no view here, but
                        // hasPendingBindings reports work until the next pass clears it.
                        boolean zOnFieldChange = i10 == 0;
                        if (zOnFieldChange) {
                            synchronized (this) {
                                this.mDirtyFlags |= 16;
                            }
                        }
                        return zOnFieldChange;
                    }
                    LayoutNoFirmwareBinding firmwareUpdateBinding5 = (LayoutNoFirmwareBinding) obj;
                    boolean zOnFieldChange2 = i10 == 0;
                    if (zOnFieldChange2) {
                        synchronized (this) {
                            this.mDirtyFlags |= 8;
                        }
                    }
                    return zOnFieldChange2;
                }
                LayoutFirmwareAvailableBinding firmwareUpdateBinding3 = (LayoutFirmwareAvailableBinding) obj;
                boolean zOnFieldChange3 = i10 == 0;
                if (zOnFieldChange3) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                }
                return zOnFieldChange3;
            }
            FirmwareUpdateBaseBinding firmwareUpdateBaseBinding = (FirmwareUpdateBaseBinding) obj;
            boolean zOnFieldChange4 = i10 == 0;
            if (zOnFieldChange4) {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
            }
            return zOnFieldChange4;
        }
        SimpleBindingBase simpleBindingBase = (SimpleBindingBase) obj;
        boolean zOnFieldChange5 = i10 == 0;
        if (zOnFieldChange5) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        }
        return zOnFieldChange5;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Gives every included binding the same lifecycle owner so their LiveData observers follow
        // it.
        super.setLifecycleOwner(lifecycleOwner);
        this.detailBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
        this.bannerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override // app.databinding.FirmwareUpdateBinding
    public final void setViewModel(FirmwareUpdateViewModel firmwareUpdateViewModel) {
        // The field is written before the bit is set, so a pass that sees bit 32 also sees this
        // model.
        this.viewModel = firmwareUpdateViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        // 14 is the binding id of the viewModel property, reported to listeners before a rebind is
        // scheduled.
        notifyPropertyChanged(14);
        // The bit set above stays in mDirtyFlags until executeBindings reads and clears it.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.firmwareViewModel is accepted. A value of another type throws ClassCastException
        // at the cast, and null is passed on as a cleared model.
        if (BR.firmwareViewModel == variableId) {
            setViewModel((FirmwareUpdateViewModel) variable);
        } else {
            // false tells the caller that this binding has no such variable.
            return false;
        }
        return true;
    }
}
