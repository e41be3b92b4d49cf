/*
 * Builds the notice screen binding through two static factories, one per layout variant. Each maps
 * thirteen slots, including the included toolbar's binding, links that toolbar as a contained
 * binding, tags the root and schedules a first pass. After that, this binding's own flags only
 * drive the toolbar: executeBindings clears them and runs the toolbar's pending bindings,
 * hasPendingBindings also asks the toolbar, and invalidateAll invalidates both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import androidx.core.widget.NestedScrollView;

/**
 * Binding of the user notice screen; it binds no values of its own and passes the work on to the
 * included toolbar. Both layout variants use it.
 */
public final class UserNoticeScreenLayoutBindingImpl extends SettingsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // 13 slots: root 0, included toolbar 1, and ids 2 to 12 below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Index 0 names the parent view, the root, in which the include is found. The binding
        // created for the include goes into slot 1, which is why bindings[1] is cast to
        // CommonLayoutToolbarBinding.
        sIncludes.setIncludes(0, new String[] {"common_layout_toolbar"}, new int[] {1},
                new int[] {R.layout.common_layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_notice_scroll, 2);
        sViewsWithIds.put(R.id.terms_url, 3);
        sViewsWithIds.put(R.id.terms_check, 4);
        sViewsWithIds.put(R.id.privacy_url, 5);
        sViewsWithIds.put(R.id.privacy_check, 6);
        sViewsWithIds.put(R.id.data_col_url, 7);
        sViewsWithIds.put(R.id.data_col_check, 8);
        sViewsWithIds.put(R.id.user_stats_layout, 9);
        sViewsWithIds.put(R.id.help_us_switch, 10);
        sViewsWithIds.put(R.id.agree_btn, 11);
        sViewsWithIds.put(R.id.later_button, 12);
    }

    /**
     * Only forwards to the base class. Flags, tags and the contained-binding link are all set by
     * the factories, so a binding built here directly has no toolbar link and no pass scheduled.
     */
    public UserNoticeScreenLayoutBindingImpl(Object bindingComponent, View root, MaterialButton agreeBtn,
            TextView dataColUrl, AppCompatCheckBox dataColCheck, AppCompatCheckBox helpUsSwitch,
            LinearLayout userStatsLayout, CoordinatorLayout parentCl, AppCompatCheckBox privacyCheck,
            CommonLayoutToolbarBinding toolbarLayout, TextView privacyUrl, MaterialButton laterButton,
            AppCompatCheckBox termsCheck, TextView termsUrl) {
        super(bindingComponent, root, agreeBtn, dataColUrl, dataColCheck, helpUsSwitch, userStatsLayout, parentCl,
                privacyCheck, toolbarLayout, privacyUrl, laterButton, termsCheck, termsUrl);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears before the toolbar runs, so a toolbar change during its run sets bit 0 again
            // and causes another pass.
            mDirtyFlags = 0L;
        }
        // executeBindingsOn runs the toolbar's pending bindings now, so the toolbar is updated
        // within this same pass.
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding is clean, so pending work in the toolbar alone still
        // reports true.
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the initial-binding bit; 0x1 is kept for toolbar changes.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar here means its bindings are also run in full when this
        // binding's pass calls executeBindingsOn.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other slot or field id returns false and leaves the flags untouched.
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
    public static UserNoticeScreenLayoutBindingImpl create(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        // mapBindings fills slot 1 with the toolbar's binding through sIncludes and slots 2 to 12
        // from the id table. The root has no id entry and lands in slot 0.
        Object[] bindings = mapBindings(component, view, 13, sIncludes,
            sViewsWithIds);
        MaterialButton button11 = (MaterialButton) bindings[11];
        TextView textView7 = (TextView) bindings[7];
        AppCompatCheckBox checkBox8 = (AppCompatCheckBox) bindings[8];
        AppCompatCheckBox checkBox10 = (AppCompatCheckBox) bindings[10];
        LinearLayout linearLayout9 = (LinearLayout) bindings[9];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        AppCompatCheckBox checkBox6 = (AppCompatCheckBox) bindings[6];
        NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
        CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
        TextView textView5 = (TextView) bindings[5];
        MaterialButton button12 = (MaterialButton) bindings[12];
        AppCompatCheckBox checkBox4 = (AppCompatCheckBox) bindings[4];
        TextView textView3 = (TextView) bindings[3];
        // The first MaterialButton argument is slot 11 here but slot 12 in the sw600dp
        // branch at line 1554. Each class is built with its own slot order.
        UserNoticeScreenLayoutBindingImpl noticeBinding = new UserNoticeScreenLayoutBindingImpl(component, view, button11,
            textView7, checkBox8, checkBox10, linearLayout9, coordinatorLayout0, checkBox6, commonToolbar, textView5,
            button12, checkBox4, textView3);
        // All bits stay set until invalidateAll narrows the flags to 2.
        noticeBinding.mDirtyFlags = -1L;
        coordinatorLayout0.setTag(null);
        ViewDataBinding included = commonToolbar;
        // Guards against a layout without the include. When the toolbar is present it is linked as
        // contained, so its rebind requests go through this binding.
        if (included != null) {
          noticeBinding.setContainedBinding(included);
        }
        // The root view is tagged with its binding under key 2131362135 before
        // invalidateAll. Cases 104 and 108–115 do not do this inline.
        view.setTag(2131362135, noticeBinding);
        noticeBinding.invalidateAll();
        binding = noticeBinding;
        return noticeBinding;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static UserNoticeScreenLayoutBindingImpl createSw600dp(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        Object[] bindings = mapBindings(component, view, 13, sIncludes,
            sViewsWithIds);
        // Maps the same thirteen slots as create. This variant differs only in which of slots 11
        // and 12 is passed first.
        MaterialButton button12 = (MaterialButton) bindings[12];
        TextView textView7 = (TextView) bindings[7];
        AppCompatCheckBox checkBox8 = (AppCompatCheckBox) bindings[8];
        AppCompatCheckBox checkBox10 = (AppCompatCheckBox) bindings[10];
        LinearLayout linearLayout9 = (LinearLayout) bindings[9];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        AppCompatCheckBox checkBox6 = (AppCompatCheckBox) bindings[6];
        NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
        CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
        TextView textView5 = (TextView) bindings[5];
        MaterialButton button11 = (MaterialButton) bindings[11];
        AppCompatCheckBox checkBox4 = (AppCompatCheckBox) bindings[4];
        TextView textView3 = (TextView) bindings[3];
        UserNoticeScreenLayoutBindingImpl noticeBinding = new UserNoticeScreenLayoutBindingImpl(component,
            view, button12, textView7, checkBox8, checkBox10, linearLayout9, coordinatorLayout0, checkBox6, commonToolbar,
            textView5, button11, checkBox4, textView3);
        noticeBinding.mDirtyFlags = -1L;
        coordinatorLayout0.setTag(null);
        ViewDataBinding included = commonToolbar;
        if (included != null) {
          noticeBinding.setContainedBinding(included);
        }
        binding = noticeBinding;
        // Tags the root under the same key as create, before invalidateAll schedules the first
        // pass.
        view.setTag(2131362135, binding);
        noticeBinding.invalidateAll();
        return noticeBinding;
    }
}
