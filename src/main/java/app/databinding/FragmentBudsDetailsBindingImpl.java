/*
 * Binds the detailed info screen. Construction maps eleven slots, six of them included layouts
 * nested in two containers, and passes them together with a divider, a scroll view and a controls
 * container to DetailedInfoBindingBase, then registers each include as contained. Three setters
 * each store a view model or a visibility flag, set their own dirty bit and request a pass.
 * executeBindings takes and clears the flags and uses masks to decide which includes receive the
 * model or the flags and whether the divider's visibility changes, then runs every include's
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each reach all six
 * includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.motorola.motobuds.BR;
import com.motorola.motobuds.R;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

/**
 * Detailed info screen. Six included bindings take local fields 0..5 (dirty bits 1..32); bit 64 is
 * unused by the setters, bit 128 is batteryVisible, bit 256 is viewModel, bit 512 is
 * firmwareVisible and bit 1024 means invalidate all.
 */
public final class FragmentBudsDetailsBindingImpl extends DetailedInfoBindingBase {

    /**
     * Sized for eleven slots with the root at slot 0; the static block places the includes in
     * slots 4 to 9.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Only the scroll view is mapped by id, to slot 10.
     */
    public static final SparseIntArray sViews;

    /**
     * Has no initializer, so it starts at 0. The constructor then sets it to -1, and invalidateAll
     * narrows it to 1024.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts =
                new ViewDataBinding.IncludedLayouts(11);
        sIncludes = includedLayouts;
        // The firmware and battery includes sit inside the container at slot 1, and the other four
        // inside the one at slot 2.
        includedLayouts.setIncludes(1, new String[] { "layout_firmware_available_info", "layout_battery_info" },
                new int[] { 4, 5 },
                new int[] { R.layout.layout_firmware_available_info, R.layout.layout_battery_info });
        includedLayouts.setIncludes(2, new String[] { "layout_live_translation_banner",
                        "layout_anc", "layout_sound_gesture_others", "layout_connected_device_section" },
                new int[] { 6, 7, 8, 9 },
                new int[] { R.layout.layout_live_translation_banner,
                        R.layout.layout_anc, R.layout.layout_sound_gesture_others,
                        R.layout.layout_connected_device_section });
        sViews = new SparseIntArray();
        sViews.put(R.id.scroll_info, 10);
    }

    public FragmentBudsDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 11 must match the size of the IncludedLayouts and the highest slot plus
        // one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViews));
    }

    private FragmentBudsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // The argument order differs from the slot order: slot 7 comes first, then slot 5. Each
        // cast must match the type found in its slot, or construction throws ClassCastException.
        super(bindingComponent, root,
                (RadioSwitchBinding) mapBindings[7],
                (DetailedInfoBinding) mapBindings[5],
                (LinearLayoutCompat) mapBindings[2],
                (BudsSettingsBinding) mapBindings[9],
                (View) mapBindings[3],
                (LayoutFirmwareAvailableInfoBinding) mapBindings[4],
                (ImageLayoutBindingBase) mapBindings[6],
                (NestedScrollView) mapBindings[10],
                (ToggleOptionsBinding) mapBindings[8]);
        this.mDirtyFlags = -1L;
        // Each included binding is registered as contained so that it can report changes through
        // onFieldChange.
        setContainedBinding(this.ancBinding);
        setContainedBinding(this.batteryBinding);
        // controlsLayout and divider are superclass fields filled from slots 2 and 3, so their
        // tags are cleared through those fields.
        this.controlsLayout.setTag(null);
        setContainedBinding(this.connectedDeviceBinding);
        this.divider.setTag(null);
        setContainedBinding(this.firmwareBinding);
        setContainedBinding(this.liveTranslationBinding);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        ((ConstraintLayout) mapBindings[1]).setTag(null);
        setContainedBinding(this.soundGestureBinding);
        this.setRootTag(root);
        // Runs last, once every field has been assigned, because invalidateAll calls methods on
        // the included bindings.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean batteryVisibleValue = this.batteryVisible;
        BudsDetailedInfoViewModel budsDetailedInfoViewModel = this.viewModel;
        Boolean firmwareVisibleValue = this.firmwareVisible;
        // 1152 is 128 plus 1024: the batteryVisible bit or a full invalidate.
        long batteryVisibleDirty = 1152L & dirtyFlags;
        // 8 is View.GONE
        int dividerVisibility = batteryVisibleDirty == 0L ? 0 : ViewDataBinding.safeUnbox(batteryVisibleValue)
                ? 8
                : 0;
        // 1536 is 512 plus 1024: the firmwareVisible bit or a full invalidate.
        long firmwareVisibleDirty = 1536L & dirtyFlags;
        // 1280 is 256 plus 1024: the viewModel bit or a full invalidate.
        long viewModelDirty = 1280L & dirtyFlags;
        if (viewModelDirty != 0L) {
            // The view model is pushed to four of the includes; the live translation banner does
            // not receive it.
            this.ancBinding.setViewModel(budsDetailedInfoViewModel);
            this.batteryBinding.setViewModel(budsDetailedInfoViewModel);
            this.connectedDeviceBinding.setViewModel(budsDetailedInfoViewModel);
            this.firmwareBinding.setViewModel(budsDetailedInfoViewModel);
            this.soundGestureBinding.getClass();
        }
        // With bit 128 set and batteryVisible true, 1152 & 128 is nonzero, safeUnbox gives true
        // and the divider gets 8. A false or null value unboxes to false and gives 0, which is
        // visible. When the mask is zero the computed 0 is never applied, because this block is
        // skipped.
        if (batteryVisibleDirty != 0L) {
            // The battery include receives the raw Boolean, null included.
            this.batteryBinding.setFirstFlag(batteryVisibleValue);
            this.divider.setVisibility(dividerVisibility);
        }
        // For example, setFirmwareVisible alone leaves 512. Then 1536 & 512 = 512 and this block
        // runs, while the battery and view model blocks, with masks 1152 and 1280, are skipped.
        if (firmwareVisibleDirty != 0L) {
            // The same firmwareVisible value is passed as the firmware binding's connected flag
            // and as the sound gesture checked state.
            this.firmwareBinding.setConnected(firmwareVisibleValue);
            this.soundGestureBinding.setChecked(firmwareVisibleValue);
        }
        // 1088 is 64 plus 1024. Since no setter sets bit 64, in practice only a full invalidate
        // reaches this step.
        if ((dirtyFlags & 1088L) != 0L) {
            this.soundGestureBinding.refresh();
        }
        // The includes are flushed after their inputs are set, so the values from this pass take
        // effect now.
        executeBindingsOn(this.firmwareBinding);
        executeBindingsOn(this.batteryBinding);
        executeBindingsOn(this.liveTranslationBinding);
        executeBindingsOn(this.ancBinding);
        executeBindingsOn(this.soundGestureBinding);
        executeBindingsOn(this.connectedDeviceBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then each include outside it, stopping at
        // the first one that has work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any of the includes counts as pending for this screen.
        if (this.firmwareBinding.hasPendingBindings()) {
            return true;
        }
        if (this.batteryBinding.hasPendingBindings()) {
            return true;
        }
        if (this.liveTranslationBinding.hasPendingBindings()) {
            return true;
        }
        if (this.ancBinding.hasPendingBindings()) {
            return true;
        }
        if (this.soundGestureBinding.hasPendingBindings()) {
            return true;
        }
        if (this.connectedDeviceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidate bit is set; the masks in executeBindings all include 1024,
            // so every step runs.
            this.mDirtyFlags = 1024L;
        }
        // All six includes are invalidated before requestRebind, so the pass that follows rebuilds
        // each of them as well.
        this.firmwareBinding.invalidateAll();
        this.batteryBinding.invalidateAll();
        this.liveTranslationBinding.invalidateAll();
        this.ancBinding.invalidateAll();
        this.soundGestureBinding.invalidateAll();
        this.connectedDeviceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field ids follow the order in which the includes were registered as local fields.
        switch (localFieldId) {
            case 0:
                return onChangeLiveTranslation((ImageLayoutBindingBase) object, fieldId);
            case 1:
                return onChangeConnectedDevice((BudsSettingsBinding) object, fieldId);
            case 2:
                return onChangeBattery((DetailedInfoBinding) object, fieldId);
            case 3:
                return onChangeSoundGesture((ToggleOptionsBinding) object, fieldId);
            case 4:
                return onChangeFirmware((LayoutFirmwareAvailableInfoBinding) object, fieldId);
            case 5:
                return onChangeAnc((RadioSwitchBinding) object, fieldId);
        }
        // Any other local field id is ignored and sets no bit.
        return false;
    }

    /**
     * Each include marks only its own bit, and no mask in executeBindings tests bits 1..32.
     */
    private boolean onChangeAnc(RadioSwitchBinding binding, int fieldId) {
        // Only a whole-object change, BR._all, is taken. Any other field id returns false and sets
        // no bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2. Bit 4, like the other include bits, keeps hasPendingBindings true until the
     * next executeBindings clears it.
     */
    private boolean onChangeBattery(DetailedInfoBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, same pattern with bit 2.
     */
    private boolean onChangeConnectedDevice(BudsSettingsBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, same pattern with bit 16.
     */
    private boolean onChangeFirmware(LayoutFirmwareAvailableInfoBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveTranslation(ImageLayoutBindingBase binding,
                                            int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, same pattern with bit 8.
     */
    private boolean onChangeSoundGesture(ToggleOptionsBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Every include needs the same owner for its LiveData observers.
        super.setLifecycleOwner(lifecycleOwner);
        this.firmwareBinding.setLifecycleOwner(lifecycleOwner);
        this.batteryBinding.setLifecycleOwner(lifecycleOwner);
        this.liveTranslationBinding.setLifecycleOwner(lifecycleOwner);
        this.ancBinding.setLifecycleOwner(lifecycleOwner);
        this.soundGestureBinding.setLifecycleOwner(lifecycleOwner);
        this.connectedDeviceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(BudsDetailedInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The value is stored before the bit is set, so a rebind that reads it sees the new
            // one.
            this.mDirtyFlags |= 256L;
        }
        // The numbers passed to notifyPropertyChanged are the BR ids: 5 for viewModel, 20 for
        // firmwareVisible and 24 for batteryVisible.
        notifyPropertyChanged(5);
        // Requests a pass. Further setter calls before the pass runs only add their bits to
        // mDirtyFlags.
        super.requestRebind();
    }

    @Override
    public final void setFirmwareVisible(Boolean firmwareVisible) {
        // A null value is stored as is, and executeBindings hands it unchanged to the firmware and
        // sound gesture includes.
        this.firmwareVisible = firmwareVisible;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final void setBatteryVisible(Boolean batteryVisible) {
        // A null value unboxes to false in executeBindings, so the divider is given 0 and stays
        // visible.
        this.batteryVisible = batteryVisible;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Three ids are accepted: BR.viewModel, BR.connected (which sets firmwareVisible) and
        // BR.batteryVisible. A value of the wrong type throws ClassCastException at the cast, and
        // any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else if (BR.connected == variableId) {
            setFirmwareVisible((Boolean) variable);
        } else if (BR.batteryVisible == variableId) {
            setBatteryVisible((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }
}
