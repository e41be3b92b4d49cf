package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Binding for a layout whose root is a NestedScrollView; the id'd views are found but not kept as
 * fields.
 */
public final class ListItemImpl extends ListItemBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
      sViewsWithIds.put(2131362915, 1);
      sViewsWithIds.put(2131362934, 2);
      sViewsWithIds.put(2131362913, 3);
    }
    /**
     * All bits set until j() replaces them with the initial bit.
     */
    public long mDirtyFlags = -1L;

    public ListItemImpl(s1.f_2 bindingComponent, View root) {
        // 4 slots: root 0 and ids 1 to 3.
        this( bindingComponent, root, s1.m_2.l(bindingComponent, root, 4, null, ListItemImpl.sViewsWithIds));
    }
    private ListItemImpl(s1.f_2 bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing here is observed.
        super( 0, root, bindingComponent);

        ((NestedScrollView) bindings[0]).setTag((Object) null);
        s(root);
        j();
    }

    @Override
    public final void d() {
        // There are no bound values, so a pass only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0L;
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
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        o();
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        // No observable fields, so no change is ever reported.
        return false;
    }

}
