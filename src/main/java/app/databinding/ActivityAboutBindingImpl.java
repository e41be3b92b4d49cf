/*
 * Binds an about screen whose view model supplies two live data sources: hardware details and a
 * MAC address string. executeBindings copies their current values into six text views. A live data
 * change arrives through onFieldChange, which routes by local field id to a handler that ORs in
 * one dirty bit. setViewModel and invalidateAll also set bits, and each of these paths requests a
 * rebind. The next pass takes and clears the bits under the object lock and refreshes only the
 * view groups they cover. create builds the binding from an inflated view and schedules the first
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.motobuds.database.HardwareDetails;
import com.motorola.motobuds.viewmodel.AboutActivityViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.motorola.motobuds.BR;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the about screen that fills the text views from the view model's hardware details
 * and MAC address live data.
 */
public final class ActivityAboutBindingImpl
        extends AboutTextBinding
{

    /**
     * Maps each view id to its slot in the bindings array; the keys are resource ids and the
     * values are array indices.
     */
    public static final SparseIntArray sViewsWithIds;

    // Dirty bits: 1 hardware details, 2 mac address, 4 view model, 8 full rebind
    public long mDirtyFlags;

    /**
     * Slots 0 to 6 have no entry here. create casts them to the coordinator layout and six text
     * views and clears their tags. These ids place the remaining views in slots 7 to 33.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362492, 7);
        sViewsWithIds.put(2131362471, 8);
        sViewsWithIds.put(2131362473, 9);
        sViewsWithIds.put(2131361984, 10);
        sViewsWithIds.put(2131362475, 11);
        sViewsWithIds.put(2131362521, 12);
        sViewsWithIds.put(2131362523, 13);
        sViewsWithIds.put(2131362482, 14);
        sViewsWithIds.put(2131362484, 15);
        sViewsWithIds.put(2131362747, 16);
        sViewsWithIds.put(2131362748, 17);
        sViewsWithIds.put(2131362035, 18);
        sViewsWithIds.put(2131362229, 19);
        sViewsWithIds.put(2131362232, 20);
        sViewsWithIds.put(2131361917, 21);
        sViewsWithIds.put(2131362960, 22);
        sViewsWithIds.put(2131362961, 23);
        sViewsWithIds.put(2131362962, 24);
        sViewsWithIds.put(2131362642, 25);
        sViewsWithIds.put(2131362644, 26);
        sViewsWithIds.put(2131362641, 27);
        sViewsWithIds.put(2131362597, 28);
        sViewsWithIds.put(2131362600, 29);
        sViewsWithIds.put(2131362581, 30);
        sViewsWithIds.put(2131361920, 31);
        sViewsWithIds.put(2131361922, 32);
        sViewsWithIds.put(2131361921, 33);
    }

    // Pushes the pending view model values into the text views
    @Override
    public final void executeBindings()
    {
        // Flags are copied and cleared under the lock so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each group's locals stay null when its bits are clean. They are then never written,
        // because the write steps below test the same masks 0xD and 0xE.
        MutableLiveData<HardwareDetails> hardwareDetailsData = null;
        String macAddress = null;
        Object details = null;
        MutableLiveData<String> macAddressData = null;
        // The view model is read once into a local. If setViewModel runs during this pass, the
        // pass keeps the old instance, and the new bit 4 is left for the next pass.
        AboutActivityViewModel aboutViewModel = this.viewModel;
        String caseSerialNum;
        String fwVersion;
        String leftSerialNum;
        String modelId;
        String rightSerialNum;
        // 0xF covers all four dirty bits; when none are set every field stays null and nothing is
        // written.
        if ((0xF & l) != 0L) {
            // 0xD is hardware details (1), view model (4) or full rebind (8), so a new view model
            // or rebind also reloads the details.
            if ((l & 0xD) != 0L) {
                if (aboutViewModel != null) {
                    // The hardwareDetails field is read again on every pass that matches 0xD. If
                    // the view model later holds a different live data there, the registration
                    // below switches to it.
                    hardwareDetailsData = aboutViewModel.hardwareDetails;
                }
                // Registers the live data as observed field 0 before reading it, so later changes
                // reach m with localFieldId 0; a null argument drops any earlier observation.
                updateLiveDataRegistration(0, hardwareDetailsData);
                if (hardwareDetailsData != null) {
                    details = (HardwareDetails) hardwareDetailsData.getValue();
                }
                // With no view model, no live data or no value yet, all five texts are cleared to
                // null rather than left stale.
                if (details != null) {
                    caseSerialNum = ((HardwareDetails) details).getCaseSerialNum();
                    fwVersion = ((HardwareDetails) details).getFwVersion();
                    leftSerialNum = ((HardwareDetails) details).getLeftSerialNum();
                    modelId = ((HardwareDetails) details).getModelId();
                    rightSerialNum = ((HardwareDetails) details).getRightSerialNum();
                }
                else
                {
                    caseSerialNum = null;
                    fwVersion = null;
                    leftSerialNum = null;
                    modelId = null;
                    rightSerialNum = null;
                }
            }
            else
            {
                caseSerialNum = null;
                fwVersion = null;
                leftSerialNum = null;
                modelId = null;
                rightSerialNum = null;
            }
            // 0xE is MAC address (2), view model (4) or full rebind (8); a hardware-only change
            // (flags 1) skips the MAC lookup.
            if ((l & 0xE) != 0L)
            {
                if (aboutViewModel != null) {
                    macAddressData = aboutViewModel.macAddressLiveData;
                }
                // Observed field 1 links MAC address changes back to
                // onChangeViewModelMacAddressLiveData.
                updateLiveDataRegistration(1, macAddressData);
                if (macAddressData != null) {
                    macAddress = (String) macAddressData.getValue();
                }
            } else {
                // With only bit 1 set, macAddress stays null, but linkText is not written in that
                // case, so the null never reaches the view.
                macAddress = null;
            }
        } else {
            // Reached only when none of the four low bits is set. All five strings and the MAC
            // address stay null, and both write steps below are skipped.
            caseSerialNum = null;
            fwVersion = null;
            leftSerialNum = null;
            modelId = null;
            rightSerialNum = null;
        }
        // Views are written only for the groups whose bits were dirty, so for example flags 2
        // updates linkText alone.
        if ((l & 0xD) != 0L)
        {
            // The pairing is fixed by these calls, not by the view names: case serial to
            // titleText, firmware version to subtitleText, left serial to descriptionText, model
            // id to footerText, and right serial to versionText.
            TextViewBindingAdapter.setText(this.titleText, caseSerialNum);
            TextViewBindingAdapter.setText(this.subtitleText, fwVersion);
            TextViewBindingAdapter.setText(this.descriptionText, leftSerialNum);
            TextViewBindingAdapter.setText(this.footerText, modelId);
            TextViewBindingAdapter.setText(this.versionText, rightSerialNum);
        }
        if ((l & 0xE) != 0L) {
            // linkText shows only the MAC address. A null value from the live data, or no view
            // model, is passed on as null.
            TextViewBindingAdapter.setText(this.linkText, macAddress);
        }
    }

    // Whether any binding is still waiting to be applied
    @Override
    public final boolean hasPendingBindings()
    {
        // Only the stored flags count. A pass already running works on its own copy, so any bit
        // set during it makes this return true again.
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    // Marks everything dirty and schedules a rebind
    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            // Setting the full-rebind bit 8 makes both masks 0xD and 0xE match, so the next pass
            // refreshes every view.
            this.mDirtyFlags = 8L;
        }
        // requestRebind is called after the lock is released, so scheduling never happens while
        // this binding's monitor is held.
        requestRebind();
    }

    // Called when an observed live data changes
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // localFieldId matches the index passed to t: 0 for hardware details, 1 for MAC address.
        switch (localFieldId) {
            // Ids other than 0 and 1 are not observed by this binding and report no change, so no
            // rebind follows from them.
            default:
                return false;
            case 1:
                return onChangeViewModelMacAddressLiveData((LiveData) object, fieldId);
            case 0:
                return onChangeViewModelHardwareDetails((LiveData) object, fieldId);
        }
    }

    /**
     * Bit 1 is OR-ed in, so it adds to bits already pending instead of replacing them. The data
     * argument itself is not read; the next pass fetches the value.
     */
    private boolean onChangeViewModelHardwareDetails(LiveData data, int fieldId)
    {
        boolean changed;
        // Only fieldId 0, a change of the whole value, marks the binding dirty; any other field id
        // is reported as unchanged.
        if (fieldId != 0)
        {
            changed = false;
        }
        else
        {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        }
        return changed;
    }
    /**
     * This handler sets bit 2, which matches mask 0xE but not 0xD. A MAC change therefore rewrites
     * linkText alone and leaves the five hardware texts as they are.
     */
    private boolean onChangeViewModelMacAddressLiveData(LiveData data, int fieldId)
    {
        boolean changed;
        if (fieldId != 0)
        {
            changed = false;
        }
        else
        {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            changed = true;
        }
        return changed;
    }
    /**
     * Bit 4 is in both masks, so a new view model, or null, re-registers both live data slots and
     * rewrites all six views. With null, every text becomes null.
     */
    @Override
    public final void setViewModel(AboutActivityViewModel aboutActivityViewModel)
    {
        // The view model is stored before the dirty bit is set, so the pass scheduled by o reads
        // the new instance.
        this.viewModel = aboutActivityViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        // Notifies listeners of property id 1 before scheduling the rebind.
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Arguments go straight to the base constructor in the same order. create supplies them from
     * the mapped bindings array.
     */
    public ActivityAboutBindingImpl(Object bindingComponent, View root, LinearLayout linearLayout, TextView titleText, TextView subtitleText, TextView descriptionText, CoordinatorLayout coordinator, MaterialToolbar toolbar, TextView footerText, AppBarLayout appBar, TextView linkText, TextView versionText)
    {
        super(bindingComponent, root, linearLayout, titleText, subtitleText, descriptionText, coordinator, toolbar, footerText, appBar, linkText, versionText);
    }


    /**
     * Returns true only for BR.aboutViewModel. Any other id returns false and changes nothing. A
     * value that is not an AboutActivityViewModel fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.aboutViewModel == variableId) {
            setViewModel((AboutActivityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static ActivityAboutBindingImpl create(DataBindingComponent component, View view) {
        // The count 34 must equal the number of bindings[] slots read below (0..33). A smaller
        // count would leave later indexes out of range.
        Object[] bindings = mapBindings(component, view, 34, null, sViewsWithIds);
        // Each slot is cast to the type the layout places there. If the layout puts a different
        // view type in a slot, the cast throws ClassCastException.
        LinearLayout linearLayout21 = (LinearLayout) bindings[21];
        LinearLayout linearLayout31 = (LinearLayout) bindings[31];
        TextView textView33 = (TextView) bindings[33];
        TextView textView32 = (TextView) bindings[32];
        LinearLayout linearLayout10 = (LinearLayout) bindings[10];
        LinearLayout linearLayout18 = (LinearLayout) bindings[18];
        TextView textView5 = (TextView) bindings[5];
        LinearLayout linearLayout19 = (LinearLayout) bindings[19];
        TextView textView6 = (TextView) bindings[6];
        TextView textView20 = (TextView) bindings[20];
        TextView textView4 = (TextView) bindings[4];
        CollapsingToolbarLayout collapsingToolbar8 = (CollapsingToolbarLayout) bindings[8];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        MaterialToolbar toolbar9 = (MaterialToolbar) bindings[9];
        LinearLayout linearLayout11 = (LinearLayout) bindings[11];
        LinearLayout linearLayout14 = (LinearLayout) bindings[14];
        TextView textView2 = (TextView) bindings[2];
        TextView textView15 = (TextView) bindings[15];
        AppBarLayout appBarLayout7 = (AppBarLayout) bindings[7];
        LinearLayout linearLayout12 = (LinearLayout) bindings[12];
        TextView textView1 = (TextView) bindings[1];
        TextView textView13 = (TextView) bindings[13];
        ImageView imageView30 = (ImageView) bindings[30];
        LinearLayout linearLayout28 = (LinearLayout) bindings[28];
        TextView textView29 = (TextView) bindings[29];
        ImageView imageView27 = (ImageView) bindings[27];
        LinearLayout linearLayout25 = (LinearLayout) bindings[25];
        TextView textView26 = (TextView) bindings[26];
        TextView textView3 = (TextView) bindings[3];
        LinearLayout linearLayout16 = (LinearLayout) bindings[16];
        TextView textView17 = (TextView) bindings[17];
        LinearLayout linearLayout22 = (LinearLayout) bindings[22];
        TextView textView23 = (TextView) bindings[23];
        ImageView imageView24 = (ImageView) bindings[24];
        // Slot order differs from parameter order. Slot 10 is the linear layout. Slots 5, 6 and 4
        // are titleText, subtitleText and descriptionText. Slot 0 is the coordinator, slot 9 the
        // toolbar and slot 2 footerText. Slot 7 is the app bar, and slots 1 and 3 are linkText and
        // versionText.
        ActivityAboutBindingImpl binding = new ActivityAboutBindingImpl(component, view, linearLayout10, textView5, textView6,
            textView4, coordinatorLayout0, toolbar9, textView2, appBarLayout7, textView1, textView3);
        // Setting the dirty flags to -1L marks every bit dirty, so the first executeBindings pass
        // rebinds every expression.
        binding.mDirtyFlags = -1L;
        // Tags are cleared on the bound children. Those views carried binding-index tags from
        // layout processing, and leaving them would confuse later tag-based lookups.
        textView5.setTag(null);
        textView6.setTag(null);
        textView4.setTag(null);
        coordinatorLayout0.setTag(null);
        textView2.setTag(null);
        textView1.setTag(null);
        textView3.setTag(null);
        // The root view's tag is replaced with this binding so that a later lookup of the same
        // view finds it. This must happen after the child tags are cleared and before
        // invalidateAll.
        binding.setRootTag(view);
        // invalidateAll replaces the -1 with bit 8 before any pass runs. Bit 8 alone still matches
        // both masks, so the first pass fills all six views.
        binding.invalidateAll();
        return binding;
    }
}
