package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for the coordinator layout that includes the shared toolbar as the field list.
 */
public final class CoordinatorToolbarImpl extends CoordinatorBinding {

    public static final s1.m_2.e_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
      // 7 slots: root 0, included toolbar 1, and ids 2 to 6 below.
      sIncludes = new s1.m_2.e_2(7);
      final String[] includeNames = {"common_layout_toolbar"};
      // Slot 1 of the root (index 0) holds the included toolbar layout.
      sIncludes.a(0,
          new int[] {1},
          new int[] {2131558449},
          includeNames);
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(2131362855, 2);
      sViewsWithIds.put(2131362350, 3);
      sViewsWithIds.put(2131362639, 4);
      sViewsWithIds.put(2131361970, 5);
      sViewsWithIds.put(2131361975, 6);
    }

    public CoordinatorToolbarImpl(Object bindingComponent, View root, MaterialButton bPositive, MaterialButton bSecondary, CommonLayoutToolbarBinding list, TextView title, CoordinatorLayout coordinator) {
        super(bindingComponent, root, bPositive, bSecondary, list, title, coordinator);
    }

    @Override
    public final void d() {

        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // This binding sets no values of its own; the work is passed on to the included toolbar.
        list.e();
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work exists if this binding or the included toolbar has dirty flags.
        if (list.g()) {
            return true;
        }
        return false;
    }

    @Override
    public final void j() {
        synchronized (this) {
            // 0x2 is the initial-binding bit; bit 0x1 is kept for toolbar changes.
            mDirtyFlags = 0x2L;
        }
        // The included binding is reset too, so that both are rebound together.
        list.j();
        o();
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0, the toolbar, is observed.
        if (localFieldId != 0) {
            return false;
        }
        CommonLayoutToolbarBinding toolbarBinding = (CommonLayoutToolbarBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

}
