package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.motorola.motobuds.layouts.MotoBudsButton;
import com.motorola.motobuds.viewmodel.GestureNodControlsViewModel;

import callback.ClickListener;
import t1.a_2;

/**
 * Binds the selected index to the two radio buttons and sends their clicks to the view model.
 */
public final class GestureControlsImpl extends GestureControlsBinding4 implements ClickListener.Listener
{
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits set, so the first pass of d() treats every input as changed.
     */
    public long mDirtyFlags = -1L;
    public final ClickListener mCallback1;
    public final ClickListener mCallback2;

    static {
      sViewsWithIds.put(2131362163, 3);
      sViewsWithIds.put(2131361968, 4);
      sViewsWithIds.put(2131361971, 5);
    }

    public GestureControlsImpl(s1.f_2 bindingComponent, View root) {
        // 6 slots: root 0, radio buttons 1 and 2 with tags, and ids 3 to 5 below.
        this( bindingComponent, root, s1.m_2.l(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private GestureControlsImpl(s1.f_2 bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 1 is b1Nod, 2 is bShakeNod, 4 and 5 are the
        // buttons, 3 is the text.
        super(bindingComponent, root, (RadioButton) bindings[1], (MotoBudsButton) bindings[4], (MotoBudsButton) bindings[5], (RadioButton) bindings[2], (TextView) bindings[3]);
        this.b1Nod.setTag((Object) null);
        this.bShakeNod.setTag((Object) null);
        ((LinearLayout) bindings[0]).setTag((Object) null);
        s(root);
        // The ids 1 and 2 are what onClick receives to tell the two radio buttons apart.
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        // Replaces the all-set flags with only the initial bit 0x8 before the first bind.
        j();
    }

    @Override
    public final void onClick(int sourceId) {
        // Source 1 selects option 5 and source 2 selects option 6, the same values d() checks to
        // set each button.
        if (sourceId == 1) {
            GestureNodControlsViewModel vm = this.viewModel;

            // With no view model set, clicks are ignored.
            if (vm != null) {
                vm.selectOption(5);
            }
        } else if (sourceId == 2) {
            GestureNodControlsViewModel vm = this.viewModel;

            if (vm != null) {
                vm.selectOption(6);
            }
        }
    }

    @Override
    public final void d() {

        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step so that a change made during
            // binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Integer selectedIndex = this.selectedIndex;

        int selectedIndexJavaLangObjectNull = 0;
        boolean RBLEFT = false;
        boolean RBRIGHT = false;

        // 0x2: selectedIndex changed, 0x8: initial binding
        if ((dirtyFlags & 0xaL) != 0) {
            // A null index comes out here as the unboxed value used for the checks; with no match
            // both buttons are unchecked.
            selectedIndexJavaLangObjectNull = s1.m_2.p(selectedIndex);
            // Example: index 6 checks bShakeNod and unchecks b1Nod; index 5 does the opposite.
            RBRIGHT = (selectedIndexJavaLangObjectNull == 6);
            RBLEFT = (selectedIndexJavaLangObjectNull == 5);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            a_2.a(this.b1Nod, RBLEFT);
            a_2.a(this.bShakeNod, RBRIGHT);
        }
        // Listeners are attached only on the initial pass, since the callbacks never change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.b1Nod.setOnClickListener(this.mCallback1);
            this.bShakeNod.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        o();
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        // No observable fields, so no change is ever reported.
        return false;
    }

    @Override
    public final void setSelectedIndex(Integer SelectedIndex) {

        this.selectedIndex = SelectedIndex;
        synchronized (this) {
            // Bit 0x2 makes the next d() pass recompute the checked states.
            mDirtyFlags |= 0x2L;
        }
        b(27);
        super.o();
    }

    @Override
    public final void setViewModel(GestureNodControlsViewModel ViewModel) {

        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is set, but d() reads the view model at click time, so no rebind depends on
            // it.
            mDirtyFlags |= 0x4L;
        }
        b(9);
        super.o();
    }

}
