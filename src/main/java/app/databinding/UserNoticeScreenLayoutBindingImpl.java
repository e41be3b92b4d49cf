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
            mDirtyFlags = 0L;
        }
        toolbarLayout.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the initial-binding bit; 0x1 is kept for toolbar changes.
            mDirtyFlags = 0x2L;
        }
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
