package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.motobuds.layouts.AutoScaleTextView;

/**
 * Binding with no expressions over a title and a list.
 */
public final class RecyclerBindingImpl extends RecyclerBinding {
    public static final SparseIntArray viewIds;
    
    
    /**
     * All bits set until the constructor's j() resets it to 1.
     */
    public long dirtyFlags = -1L;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362928, 1);
        viewIds.put(2131362708, 2);
    }
    
    public RecyclerBindingImpl(s1.f_2 bindingComponent, View root) {
        // 3 covers the root at slot 0, the title at 1 and the list at 2.
        this(bindingComponent, root, s1.m_2.l(bindingComponent, root, 3, null, viewIds));
    }

    // Takes the views mapped from the layout by the public constructor.
    private RecyclerBindingImpl(s1.f_2 bindingComponent, View root, Object[] bindings) {
        // Only the list goes to the base; the title is cast but not kept.
        super(bindingComponent, root, (RecyclerView) bindings[2]);
        // Unused, but still checks the type of the mapped view.
        AutoScaleTextView titleView = (AutoScaleTextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.s(root);
        this.j();
    }
    
    @Override
    public void j() {
        synchronized(this) {
            // Only one bit exists; d() clears it without updating any view.
            dirtyFlags = 1L;
        }
        o();
    }

    @Override
    public boolean g() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean m(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so change events are always ignored.
        return false;
    }

    @Override
    public void d() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
}
