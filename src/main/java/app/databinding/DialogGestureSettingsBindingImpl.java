/*
 * Connects a gesture-option layout to a GestureControlsViewModel and a DeviceEventListener. Each
 * setter stores its object, ORs a bit into mDirtyFlags and requests a rebind; executeBindings
 * later takes and clears that mask under the object lock and rewrites only the view groups whose
 * bits are set. The listener's fields decide which option rows show, which radio or checkbox is
 * checked and which checkboxes accept taps, while the view model's bud-selection LiveData supplies
 * textOne's text. Taps come back through numbered ClickCallback objects into onClick, which turns
 * each id into a view-model call, so the callbacks must exist before the first bind attaches them.
 */
package app.databinding;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickCallback;
import settings.DeviceEventListener;

import com.motorola.motobuds.R;
import com.motorola.motobuds.layouts.MotoBudsButton;
import com.motorola.motobuds.viewmodel.GestureControlsViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import com.motorola.motobuds.BR;

/**
 * Binding for the gesture option list. Bits: 1 bud selection LiveData, 2 event listener, 4 view
 * model, 16 full rebind; higher bits are set but not read in this method.
 */
public final class DialogGestureSettingsBindingImpl extends GestureSettingsBaseBinding implements ClickCallback.Listener {

    /**
     * Maps view ids that carry no binding expression to fixed slots in the bindings array so
     * mapBindings can place them; the static block fills it once and the public constructor reads
     * it.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bitmask guarded by synchronized(this): setters and LiveData changes OR bits
     * into it, invalidateAll overwrites it, and executeBindings takes it and sets it to zero.
     */
    public long mDirtyFlags;

    /**
     * Each ClickCallback carries one onClick case id and is created once in the constructor, so a
     * listener attached on a full rebind stays valid for the life of the binding; e.g. mCallback1
     * goes on layoutEight and mCallback2 on radioSeven, and both choose option 1.
     */
    public final ClickCallback mCallback1;

    public final ClickCallback mCallback10;

    /**
     * Goes on layoutFour; its case 11 is the only row tap that skips onSelectMenu and writes the
     * view model's state itself.
     */
    public final ClickCallback mCallback11;

    /**
     * Goes on checkOne and, unlike the row callbacks, is attached again on every listener-driven
     * bind; it sends noise option 7.
     */
    public final ClickCallback mCallback12;

    /**
     * Goes on checkThree, whose checked and clickable state come from the noiseOption8 fields,
     * matching the option 8 it sends.
     */
    public final ClickCallback mCallback13;

    /**
     * Goes on checkTwo, which pairs the same way with the noiseOption9 fields and option 9.
     */
    public final ClickCallback mCallback14;

    public final ClickCallback mCallback15;

    public final ClickCallback mCallback16;

    public final ClickCallback mCallback17;

    public final ClickCallback mCallback18;

    public final ClickCallback mCallback19;

    public final ClickCallback mCallback2;

    public final ClickCallback mCallback20;

    public final ClickCallback mCallback21;

    public final ClickCallback mCallback22;

    public final ClickCallback mCallback23;

    public final ClickCallback mCallback24;

    public final ClickCallback mCallback3;

    public final ClickCallback mCallback4;

    public final ClickCallback mCallback5;

    public final ClickCallback mCallback6;

    public final ClickCallback mCallback7;

    public final ClickCallback mCallback8;

    public final ClickCallback mCallback9;

    /**
     * mapBindings walks the view tree and returns an array of views indexed by slot, which the
     * private constructor then unpacks into typed fields.
     */
    public DialogGestureSettingsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 42 slots: 0 to 29 come from the layout, 28 to 41 from sViewsWithIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 42, null, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the base constructor declares, so a layout that puts another
     * kind of view in a slot fails here with ClassCastException.
     */
    private DialogGestureSettingsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Argument order must match the base constructor's parameter order; the bindings indices
        // do not run in order.
        super(dataBindingComponent, view, (MotoBudsButton) bindings[40], (MotoBudsButton) bindings[41], (CheckBox) bindings[14], (CheckBox) bindings[16], (CheckBox) bindings[15], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[22], (ConstraintLayout) bindings[24], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[26], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[7], (RadioButton) bindings[18], (RadioButton) bindings[23], (RadioButton) bindings[25], (RadioButton) bindings[4], (RadioButton) bindings[12], (RadioButton) bindings[27], (RadioButton) bindings[2], (RadioButton) bindings[6], (RadioButton) bindings[21], (RadioButton) bindings[10], (RadioButton) bindings[8], (TextView) bindings[19], (TextView) bindings[29], (TextView) bindings[28]);
        // All bits set until invalidateAll below narrows them to 16.
        this.mDirtyFlags = -1;
        // The tags on the bound views are cleared once mapBindings has used them to find the
        // views.
        this.checkOne.setTag(null);
        this.checkTwo.setTag(null);
        this.checkThree.setTag(null);
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        this.layoutFour.setTag(null);
        this.layoutFive.setTag(null);
        this.layoutSix.setTag(null);
        this.layoutSeven.setTag(null);
        this.layoutEight.setTag(null);
        this.layoutNine.setTag(null);
        this.layoutTen.setTag(null);
        this.layoutEleven.setTag(null);
        this.layoutTwelve.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.radioOne.setTag(null);
        this.radioTwo.setTag(null);
        this.radioThree.setTag(null);
        this.radioFour.setTag(null);
        this.radioFive.setTag(null);
        this.radioSix.setTag(null);
        this.radioSeven.setTag(null);
        this.radioEight.setTag(null);
        this.radioNine.setTag(null);
        this.radioTen.setTag(null);
        this.radioEleven.setTag(null);
        this.textOne.setTag(null);
        // Links the root view to this binding so the library can look up the binding from the view
        // later.
        setRootTag(view);
        // Each callback's id is the case number used in onClick.
        this.mCallback19 = new ClickCallback(this, 19);
        this.mCallback7 = new ClickCallback(this, 7);
        this.mCallback22 = new ClickCallback(this, 22);
        this.mCallback8 = new ClickCallback(this, 8);
        this.mCallback20 = new ClickCallback(this, 20);
        this.mCallback24 = new ClickCallback(this, 24);
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback23 = new ClickCallback(this, 23);
        this.mCallback17 = new ClickCallback(this, 17);
        this.mCallback5 = new ClickCallback(this, 5);
        this.mCallback6 = new ClickCallback(this, 6);
        this.mCallback18 = new ClickCallback(this, 18);
        this.mCallback15 = new ClickCallback(this, 15);
        this.mCallback3 = new ClickCallback(this, 3);
        this.mCallback11 = new ClickCallback(this, 11);
        this.mCallback4 = new ClickCallback(this, 4);
        this.mCallback16 = new ClickCallback(this, 16);
        this.mCallback9 = new ClickCallback(this, 9);
        this.mCallback13 = new ClickCallback(this, 13);
        this.mCallback21 = new ClickCallback(this, 21);
        this.mCallback12 = new ClickCallback(this, 12);
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback14 = new ClickCallback(this, 14);
        this.mCallback10 = new ClickCallback(this, 10);
        // Runs after all callbacks exist, because the first bind attaches them as click listeners.
        invalidateAll();
    }

    /**
     * Three groups depend on the mask: 0x12 rewrites the listener-driven state, 0x15 registers the
     * LiveData again and resets textOne, and bit 16 alone attaches the row and radio listeners.
     */
    @Override
    public final void executeBindings() {
        // A local copy of the mask; the branch bits ORed in below change only this copy, never
        // mDirtyFlags.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and clear under the lock together, so a change flagged meanwhile is kept for
            // the next pass.
            this.mDirtyFlags = 0;
        }
        // Each field is read once into a local, so one pass works with a single listener and a
        // single view model even if a setter runs in the meantime.
        DeviceEventListener eventListener = this.eventListener;
        GestureControlsViewModel gestureViewModel = this.gestureViewModel;
        // 0x12 means the event listener changed (2) or a full rebind (16).
        long eventListenerDirty = dirtyFlags & 0x12L;
        // Declared without values and assigned in both branches of the listener check, which
        // Java's definite-assignment rules require before the view updates further down.
        boolean checkOneChecked;
        boolean checkThreeChecked;
        boolean radioSevenChecked;
        boolean radioTwoChecked;
        boolean radioTenChecked;
        boolean checkThreeClickable;
        int layoutTwelveVisibility;
        int layoutElevenVisibility;
        int layoutSevenVisibility;
        boolean radioOneChecked;
        boolean radioSixChecked;
        int layoutFiveVisibility;
        boolean showNoiseModes;
        int layoutSixVisibility;
        int layoutNineVisibility;
        boolean checkOneClickable;
        boolean radioThreeChecked;
        boolean radioFourChecked;
        boolean radioElevenChecked;
        boolean radioNineChecked;
        int layoutFourVisibility;
        boolean radioEightChecked;
        int layoutTenVisibility;
        int layoutTwoVisibility;
        int layoutThreeVisibility;
        boolean checkTwoClickable;
        int layoutOneVisibility;
        boolean checkTwoChecked;
        int layoutEightVisibility;
        if (eventListenerDirty != 0L) {
            Integer selectedOption;
            boolean showNoiseControl;
            boolean showOption11;
            boolean showOption12;
            boolean showOption2;
            boolean showOption5;
            boolean showOption3;
            boolean showOption4;
            boolean showOption17;
            boolean showOption1;
            boolean showOption15;
            boolean showOption18;
            // A null listener hides every row and unchecks every control.
            if (eventListener != null) {
                checkTwoChecked = eventListener.noiseOption9Checked;
                checkOneChecked = eventListener.noiseOption7Checked;
                showOption1 = eventListener.showOption1;
                showOption17 = eventListener.showOption17;
                // Enabled flags become setClickable values and Checked flags become checkbox
                // states; checkThree pairs with noiseOption8 and checkTwo with noiseOption9, not
                // in name order.
                checkThreeClickable = eventListener.noiseOption8Enabled;
                checkTwoClickable = eventListener.noiseOption9Enabled;
                // Kept boxed because it may be null; it is unboxed only after both branches have
                // run.
                selectedOption = eventListener.selectedOption;
                showOption18 = eventListener.showOption18;
                showOption15 = eventListener.showOption15;
                // showNoiseModes drives two views: the visibility of layoutSix and the checked
                // state of radioFive.
                showNoiseModes = eventListener.showNoiseModes;
                checkThreeChecked = eventListener.noiseOption8Checked;
                showOption4 = eventListener.showOption4;
                // showNoiseControl shows layoutFour, the row whose tap picks all-noise-control
                // through case 11.
                showNoiseControl = eventListener.showNoiseControl;
                showOption11 = eventListener.showOption11;
                showOption12 = eventListener.showOption12;
                showOption2 = eventListener.showOption2;
                checkOneClickable = eventListener.noiseOption7Enabled;
                showOption3 = eventListener.showOption3;
                showOption5 = eventListener.showOption5;
            } else {
                showOption5 = false;
                showOption4 = false;
                showOption3 = false;
                showOption18 = false;
                showOption15 = false;
                showNoiseModes = false;
                checkThreeClickable = false;
                checkTwoClickable = false;
                checkTwoChecked = false;
                checkOneChecked = false;
                showOption1 = false;
                selectedOption = null;
                checkThreeChecked = false;
                showOption17 = false;
                showNoiseControl = false;
                showOption11 = false;
                showOption12 = false;
                showOption2 = false;
                checkOneClickable = false;
            }
            if (eventListenerDirty != 0L) {
                // These set branch bits above bit 4; only bits 1, 2, 4 and 16 are read afterwards.
                dirtyFlags |= showOption1 ? 65536L : 32768L;
            }
            // This test and the ones after it repeat the 0x12 check; the OR steps never clear bit
            // 2 or bit 16, so once the first test passes, all of them do.
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption17 ? 4096L : 2048L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption18 ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption15 ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showNoiseModes ? 16384L : 8192L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption4 ? 4194304L : 2097152L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showNoiseControl ? 64L : 32L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption11 ? 1048576L : 524288L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption12 ? 67108864L : 33554432L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption2 ? 262144L : 131072L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption3 ? 16777216L : 8388608L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= showOption5 ? 256L : 128L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            layoutEightVisibility = showOption1 ? 0 : 8;
            layoutTwoVisibility = showOption17 ? 0 : 8;
            // A null selection unboxes to 0, which matches no radio, so none is checked.
            int selected = ViewDataBinding.safeUnbox(selectedOption);
            layoutThreeVisibility = showOption18 ? 0 : 8;
            layoutOneVisibility = showOption15 ? 0 : 8;
            layoutSixVisibility = showNoiseModes ? 0 : 8;
            layoutTenVisibility = showOption4 ? 0 : 8;
            layoutFourVisibility = showNoiseControl ? 0 : 8;
            layoutTwelveVisibility = showOption11 ? 0 : 8;
            layoutElevenVisibility = showOption12 ? 0 : 8;
            layoutNineVisibility = showOption2 ? 0 : 8;
            layoutFiveVisibility = showOption3 ? 0 : 8;
            layoutSevenVisibility = showOption5 ? 0 : 8;
            // Each radio is checked when the selection equals the same option id its click sends,
            // e.g. radioNine and option 4.
            radioNineChecked = selected == 4;
            // Option 2 joins showOption2 on layoutNine, this radio, and callbacks 5 and 6; every
            // other option lines up the same way, e.g. option 15 with layoutOne, radioOne and
            // callbacks 15 and 16.
            radioEightChecked = selected == 2;
            radioOneChecked = selected == 15;
            radioThreeChecked = selected == 18;
            radioFourChecked = selected == 3;
            radioSixChecked = selected == 5;
            radioElevenChecked = selected == 11;
            radioSevenChecked = selected == 1;
            radioTwoChecked = selected == 17;
            // Option 12 sits on layoutEleven and radioTen with callbacks 9 and 10; no comparison
            // here tests 10, the value case 11 writes, so that choice checks none of these radios.
            radioTenChecked = selected == 12;
        } else {
            // These defaults are never applied: the block that uses them needs the same 0x12 bits.
            layoutEightVisibility = 0;
            layoutSevenVisibility = 0;
            layoutFourVisibility = 0;
            layoutTwoVisibility = 0;
            layoutSixVisibility = 0;
            checkTwoClickable = false;
            checkTwoChecked = false;
            checkOneChecked = false;
            checkOneClickable = false;
            layoutFiveVisibility = 0;
            layoutThreeVisibility = 0;
            layoutOneVisibility = 0;
            checkThreeChecked = false;
            checkThreeClickable = false;
            radioElevenChecked = false;
            radioTenChecked = false;
            radioNineChecked = false;
            radioEightChecked = false;
            radioSixChecked = false;
            showNoiseModes = false;
            radioFourChecked = false;
            radioThreeChecked = false;
            radioOneChecked = false;
            layoutTwelveVisibility = 0;
            layoutElevenVisibility = 0;
            layoutTenVisibility = 0;
            layoutNineVisibility = 0;
            radioSevenChecked = false;
            radioTwoChecked = false;
        }
        // 0x15 means the LiveData value changed (1), the view model changed (4) or a full rebind
        // (16).
        long budSelectionDirty = dirtyFlags & 0x15L;
        // Stays 0 when the bud-selection bits are clear; it is then never read, because the
        // setText step below needs the same 0x15 bits.
        int budText;
        if (budSelectionDirty != 0L) {
            MutableLiveData<Integer> budSelection;
            if (gestureViewModel != null) {
                // Requested on every such pass, so if the view model hands out a different
                // LiveData, the registration below follows it.
                budSelection = gestureViewModel.getBudSelection();
            } else {
                budSelection = null;
            }
            // Slot 0 is moved to the current LiveData so later changes reach onFieldChange;
            // passing null removes the observer.
            updateLiveDataRegistration(0, budSelection);
            // A null view model or empty LiveData gives 0.
            budText = ViewDataBinding.safeUnbox(budSelection != null ? (Integer) budSelection.getValue() : null);
        } else {
            budText = 0;
        }
        // All listener-driven state is rewritten together when bit 2 or bit 16 is set, even if
        // only one value changed; e.g. a mask of 2 reaches this block but skips the bud-selection
        // text and the full-rebind listener wiring.
        if ((dirtyFlags & 0x12L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkOne, checkOneChecked);
            // setOnClickListener also makes a view clickable, so setClickable must come after it
            // for the listener's Enabled flag to take effect.
            this.checkOne.setOnClickListener(this.mCallback12);
            this.checkOne.setClickable(checkOneClickable);
            CompoundButtonBindingAdapter.setChecked(this.checkTwo, checkTwoChecked);
            this.checkTwo.setOnClickListener(this.mCallback14);
            this.checkTwo.setClickable(checkTwoClickable);
            CompoundButtonBindingAdapter.setChecked(this.checkThree, checkThreeChecked);
            this.checkThree.setOnClickListener(this.mCallback13);
            this.checkThree.setClickable(checkThreeClickable);
            // A row whose show flag is false gets 8 and takes up no space; showing it again needs
            // another listener-driven bind.
            this.layoutOne.setVisibility(layoutOneVisibility);
            this.layoutTwo.setVisibility(layoutTwoVisibility);
            this.layoutThree.setVisibility(layoutThreeVisibility);
            this.layoutFour.setVisibility(layoutFourVisibility);
            this.layoutFive.setVisibility(layoutFiveVisibility);
            this.layoutSix.setVisibility(layoutSixVisibility);
            this.layoutSeven.setVisibility(layoutSevenVisibility);
            this.layoutEight.setVisibility(layoutEightVisibility);
            this.layoutNine.setVisibility(layoutNineVisibility);
            this.layoutTen.setVisibility(layoutTenVisibility);
            this.layoutEleven.setVisibility(layoutElevenVisibility);
            this.layoutTwelve.setVisibility(layoutTwelveVisibility);
            // Each radio comes from a separate equality test on one value, so at most one of these
            // ten is checked in a pass; radioFive is set on its own and can be checked alongside
            // one of them.
            CompoundButtonBindingAdapter.setChecked(this.radioOne, radioOneChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioTwo, radioTwoChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioThree, radioThreeChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioFour, radioFourChecked);
            // radioFive follows showNoiseModes, not the selected option.
            CompoundButtonBindingAdapter.setChecked(this.radioFive, showNoiseModes);
            CompoundButtonBindingAdapter.setChecked(this.radioSix, radioSixChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioSeven, radioSevenChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioEight, radioEightChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioNine, radioNineChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioTen, radioTenChecked);
            CompoundButtonBindingAdapter.setChecked(this.radioEleven, radioElevenChecked);
        }
        // Click listeners are attached only on a full rebind, because the callbacks never change.
        if ((dirtyFlags & 0x10L) != 0L) {
            // Neither layoutSix nor radioFive is given a click listener anywhere in this class.
            this.layoutOne.setOnClickListener(this.mCallback15);
            this.layoutTwo.setOnClickListener(this.mCallback19);
            this.layoutThree.setOnClickListener(this.mCallback21);
            this.layoutFour.setOnClickListener(this.mCallback11);
            this.layoutFive.setOnClickListener(this.mCallback3);
            this.layoutSeven.setOnClickListener(this.mCallback23);
            this.layoutEight.setOnClickListener(this.mCallback1);
            this.layoutNine.setOnClickListener(this.mCallback5);
            this.layoutTen.setOnClickListener(this.mCallback17);
            this.layoutEleven.setOnClickListener(this.mCallback9);
            this.layoutTwelve.setOnClickListener(this.mCallback7);
            // A row and the radio for the same option get different callbacks that carry the same
            // option id, e.g. radioOne gets callback 16 while layoutOne gets 15, and both send 15.
            this.radioOne.setOnClickListener(this.mCallback16);
            this.radioTwo.setOnClickListener(this.mCallback20);
            this.radioThree.setOnClickListener(this.mCallback22);
            this.radioFour.setOnClickListener(this.mCallback4);
            this.radioSix.setOnClickListener(this.mCallback24);
            this.radioSeven.setOnClickListener(this.mCallback2);
            this.radioEight.setOnClickListener(this.mCallback6);
            this.radioNine.setOnClickListener(this.mCallback18);
            this.radioTen.setOnClickListener(this.mCallback10);
            this.radioEleven.setOnClickListener(this.mCallback8);
        }
        if (budSelectionDirty != 0L) {
            // budText goes to the int overload of setText, so it is used as a string resource id;
            // 0 is not a valid one.
            this.textOne.setText(budText);
        }
    }

    /**
     * Returns true from construction until the first executeBindings clears the mask, and again
     * after any setter or LiveData change until the next pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * e.g. a pending mask of 3 becomes 16, and executeBindings still runs the 0x12 and 0x15
     * blocks, because both masks include bit 16, plus the wiring that only bit 16 triggers.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the full rebind; it replaces every other flag.
            this.mDirtyFlags = 16L;
        }
        // requestRebind schedules executeBindings rather than running it inside this call.
        requestRebind();
    }

    /**
     * The data-binding library calls this when a registered observable changes; returning true
     * makes it schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the bud-selection LiveData.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelBudSelection((LiveData<Integer>) object, fieldId);
    }

    /**
     * Any fieldId other than 0 is ignored; 0 sets bit 1, and since 1 & 0x12 is 0, the next pass
     * reruns only the bud-selection block and textOne.
     */
    private boolean onChangeViewModelBudSelection(LiveData<Integer> budSelection, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * There is no equality check, so setting the same model again still flags bit 4 and rebinds;
     * bit 4 is only in 0x15, so the rows and radios are left as they are.
     */
    @Override
    public final void setViewModel(GestureControlsViewModel gestureControlsViewModel) {
        // Stored before the flag is set, so the pending rebind reads the new model.
        this.gestureViewModel = gestureControlsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // 7 is the view-model property id; 28 below is the event-listener id.
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Bit 2 is only in 0x12, so a new listener refreshes the rows, radios and checkboxes but
     * leaves textOne and its LiveData registration alone.
     */
    @Override
    public final void setEventListener(DeviceEventListener deviceEventListener) {
        // Stored before the flag is set, so the pending rebind reads the new listener.
        this.eventListener = deviceEventListener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void onClick(int i) {
        // Row and radio callbacks come in pairs that send the same option id, so a tap on either
        // picks the same entry; e.g. 1 and 2 both send 1. Every case does nothing when the view
        // model is null.
        switch (i) {
            // Cases 1 and 2 come from layoutEight and radioSeven.
            case 1:
                // The field is read into a local once, so the null check and the call see the same
                // object.
                GestureControlsViewModel gestureControlsViewModel14 = this.gestureViewModel;
                if (gestureControlsViewModel14 != null) {
                    gestureControlsViewModel14.onSelectMenu(1);
                    return;
                }
                return;
            case 2:
                GestureControlsViewModel gestureControlsViewModel15 = this.gestureViewModel;
                if (gestureControlsViewModel15 != null) {
                    gestureControlsViewModel15.onSelectMenu(1);
                    return;
                }
                return;
            // Cases 3 and 4 come from layoutFive and radioFour.
            case 3:
                GestureControlsViewModel gestureControlsViewModel16 = this.gestureViewModel;
                if (gestureControlsViewModel16 != null) {
                    gestureControlsViewModel16.onSelectMenu(3);
                    return;
                }
                return;
            case 4:
                GestureControlsViewModel gestureControlsViewModel17 = this.gestureViewModel;
                if (gestureControlsViewModel17 != null) {
                    gestureControlsViewModel17.onSelectMenu(3);
                    return;
                }
                return;
            // Cases 5 and 6 come from layoutNine and radioEight.
            case 5:
                GestureControlsViewModel gestureControlsViewModel18 = this.gestureViewModel;
                if (gestureControlsViewModel18 != null) {
                    gestureControlsViewModel18.onSelectMenu(2);
                    return;
                }
                return;
            case 6:
                GestureControlsViewModel gestureControlsViewModel19 = this.gestureViewModel;
                if (gestureControlsViewModel19 != null) {
                    gestureControlsViewModel19.onSelectMenu(2);
                    return;
                }
                return;
            // Cases 7 and 8 come from layoutTwelve and radioEleven.
            case 7:
                GestureControlsViewModel gestureControlsViewModel20 = this.gestureViewModel;
                if (gestureControlsViewModel20 != null) {
                    gestureControlsViewModel20.onSelectMenu(11);
                    return;
                }
                return;
            case 8:
                GestureControlsViewModel gestureControlsViewModel21 = this.gestureViewModel;
                if (gestureControlsViewModel21 != null) {
                    gestureControlsViewModel21.onSelectMenu(11);
                    return;
                }
                return;
            // Cases 9 and 10 come from layoutEleven and radioTen.
            case 9:
                GestureControlsViewModel gestureControlsViewModel22 = this.gestureViewModel;
                if (gestureControlsViewModel22 != null) {
                    gestureControlsViewModel22.onSelectMenu(12);
                    return;
                }
                return;
            case 10:
                GestureControlsViewModel gestureControlsViewModel23 = this.gestureViewModel;
                if (gestureControlsViewModel23 != null) {
                    gestureControlsViewModel23.onSelectMenu(12);
                    return;
                }
                return;
            // Case 11 comes only from layoutFour and has no radio partner.
            case 11:
                GestureControlsViewModel gestureControlsViewModel24 = this.gestureViewModel;
                if (gestureControlsViewModel24 != null) {
                    // Logs with the view model's own tag before any state changes.
                    Log.d(gestureControlsViewModel24.tag, "onSelectAllNoiseControl");
                    // 10 marks all-noise-control, chosen straight from this binding instead of
                    // through onSelectMenu.
                    Integer allNoiseControl = 10;
                    // The value 10 is written on every tap, even when it is already selected.
                    gestureControlsViewModel24.selectedMenu.setValue(allNoiseControl);
                    // uiState is used as a raw MutableStateFlow, so its value is cast to
                    // DeviceEventListener; a value of any other type throws ClassCastException
                    // here.
                    MutableStateFlow uiState = gestureControlsViewModel24.uiState;
                    // The copy keeps every field except the selection and the three checked flags
                    DeviceEventListener state = (DeviceEventListener) uiState.getValue();
                    // The three literal true values are the new checked flags; every other
                    // argument is read back from the current state through its getter.
                    uiState.setValue(state.copy(allNoiseControl, state.getShouldShowNoiseControl(), true, true, true,
                            state.isInSpatialTrackingAvailable(), state.isInNoiseAwareAvailable(), state.isInSeAvailable(),
                            state.getShouldShowSilderSetting(), state.getShouldShowLockIcon(), state.getShouldShowPriceListIcon(),
                            state.getShouldEnableTapToggle(), state.getShouldEnableTapArrow(), state.getShouldShowTapSetting(),
                            state.getShouldShowMenuBar(), state.isClearVoiceConnected(), state.getShouldShowTapSubTitle(),
                            state.getShouldShowAiGesture(), state.getShouldShowLongTapNoiseControl()));
                    return;
                }
                return;
            // Cases 12, 13 and 14 come from checkOne, checkThree and checkTwo, and they are wired
            // in the 0x12 block rather than on the full rebind.
            case 12:
                GestureControlsViewModel gestureControlsViewModel25 = this.gestureViewModel;
                if (gestureControlsViewModel25 != null) {
                    // Checkbox callbacks 12 to 14 send noise options 7, 8 and 9.
                    gestureControlsViewModel25.onNoiseControlOptionClicked(7);
                    return;
                }
                return;
            case 13:
                GestureControlsViewModel gestureControlsViewModel26 = this.gestureViewModel;
                if (gestureControlsViewModel26 != null) {
                    gestureControlsViewModel26.onNoiseControlOptionClicked(8);
                    return;
                }
                return;
            case 14:
                GestureControlsViewModel gestureControlsViewModel27 = this.gestureViewModel;
                if (gestureControlsViewModel27 != null) {
                    gestureControlsViewModel27.onNoiseControlOptionClicked(9);
                    return;
                }
                return;
            // Cases 15 and 16 come from layoutOne and radioOne.
            case 15:
                GestureControlsViewModel gestureControlsViewModel28 = this.gestureViewModel;
                if (gestureControlsViewModel28 != null) {
                    gestureControlsViewModel28.onSelectMenu(15);
                    return;
                }
                return;
            case 16:
                GestureControlsViewModel gestureControlsViewModel29 = this.gestureViewModel;
                if (gestureControlsViewModel29 != null) {
                    gestureControlsViewModel29.onSelectMenu(15);
                    return;
                }
                return;
            // Cases 17 and 18 come from layoutTen and radioNine.
            case 17:
                GestureControlsViewModel gestureControlsViewModel30 = this.gestureViewModel;
                if (gestureControlsViewModel30 != null) {
                    gestureControlsViewModel30.onSelectMenu(4);
                    return;
                }
                return;
            case 18:
                GestureControlsViewModel gestureControlsViewModel31 = this.gestureViewModel;
                if (gestureControlsViewModel31 != null) {
                    gestureControlsViewModel31.onSelectMenu(4);
                    return;
                }
                return;
            // Cases 19 and 20 come from layoutTwo and radioTwo.
            case 19:
                GestureControlsViewModel gestureControlsViewModel32 = this.gestureViewModel;
                if (gestureControlsViewModel32 != null) {
                    gestureControlsViewModel32.onSelectMenu(17);
                    return;
                }
                return;
            case 20:
                GestureControlsViewModel gestureControlsViewModel33 = this.gestureViewModel;
                if (gestureControlsViewModel33 != null) {
                    gestureControlsViewModel33.onSelectMenu(17);
                    return;
                }
                return;
            // Cases 21 and 22 come from layoutThree and radioThree.
            case 21:
                GestureControlsViewModel gestureControlsViewModel34 = this.gestureViewModel;
                if (gestureControlsViewModel34 != null) {
                    gestureControlsViewModel34.onSelectMenu(18);
                    return;
                }
                return;
            case 22:
                GestureControlsViewModel gestureControlsViewModel35 = this.gestureViewModel;
                if (gestureControlsViewModel35 != null) {
                    gestureControlsViewModel35.onSelectMenu(18);
                    return;
                }
                return;
            // Cases 23 and 24 come from layoutSeven and radioSix.
            case 23:
                GestureControlsViewModel gestureControlsViewModel36 = this.gestureViewModel;
                if (gestureControlsViewModel36 != null) {
                    gestureControlsViewModel36.onSelectMenu(5);
                    return;
                }
                return;
            case 24:
                GestureControlsViewModel gestureControlsViewModel37 = this.gestureViewModel;
                if (gestureControlsViewModel37 != null) {
                    gestureControlsViewModel37.onSelectMenu(5);
                    return;
                }
                return;
            // Ids outside 1 to 24 fall through and do nothing; every callback built in the
            // constructor uses an id inside that range.
            default:
                return;
        }
    }

    static {
        // Each entry places the view with that id at the given index of the bindings array; slots
        // 40 and 41 become the two MotoBudsButtons passed first to the base constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 28 and 29 are the last two TextView arguments of the base constructor, passed in
        // the order 29 then 28.
        sparseIntArray.put(R.id.yourE1TextView, 28);
        sparseIntArray.put(R.id.yourO1TextView, 29);
        sparseIntArray.put(R.id.yourP1TextView, 30);
        sparseIntArray.put(R.id.yourQ1TextView, 31);
        sparseIntArray.put(R.id.yourR1TextView, 32);
        sparseIntArray.put(R.id.yourS1TextView, 33);
        sparseIntArray.put(R.id.yourT1TextView, 34);
        sparseIntArray.put(R.id.yourU1TextView, 35);
        sparseIntArray.put(R.id.yourV1TextView, 36);
        sparseIntArray.put(R.id.yourA1TextView, 37);
        sparseIntArray.put(R.id.yourD1TextView, 38);
        sparseIntArray.put(R.id.yourF1TextView, 39);
        // These two button slots are cast to MotoBudsButton by the private constructor, so the
        // views with these ids must be of that type.
        sparseIntArray.put(R.id.resetSettingsStartMaterialButton, 40);
        sparseIntArray.put(R.id.resetSettingsEndMaterialButton, 41);
    }

    /**
     * Routes the generic variable API to the typed setters by BR id. Any other id returns false,
     * so the caller learns that the variable is not part of this layout, and a value of the wrong
     * type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.gestureViewModel == variableId) {
            setViewModel((GestureControlsViewModel) variable);
        } else if (BR.eventListener == variableId) {
            setEventListener((DeviceEventListener) variable);
        } else {
            return false;
        }
        return true;
    }
}
