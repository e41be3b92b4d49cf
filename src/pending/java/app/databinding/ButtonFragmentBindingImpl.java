package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

public final class ButtonFragmentBindingImpl extends ButtonIncludeBinding {
    /**
     * The four-slot layout has slot 0 as the root, and it includes the toolbar layout into slot 1.
     */
    public static final s1.m_2.e_2 includes;
    public static final SparseIntArray viewIds;
    static {
        includes = new s1.m_2.e_2(4);
        includes.a(0,
        new int[] {1},
        new int[] {2131558558},
        new String[] {"layout_home_toolbar"});
        viewIds = new SparseIntArray();
        viewIds.put(2131362526, 2);
        viewIds.put(2131361969, 3);
    }
    
    /**
     * All bits set until j() narrows it to 2 during construction.
     */
    public long dirtyFlags = -1L;
    
    public ButtonFragmentBindingImpl(s1.f_2 bindingComponent, View root) {
        // 4 is the bindings array size: root, include, container and button.
        this(bindingComponent, root, s1.m_2.l(bindingComponent, root, 4, includes, viewIds));
    }

    // Takes the views mapped from the layout by the public constructor.
    private ButtonFragmentBindingImpl(s1.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialButton) bindings[3], (CollapsingToolbarBindingBase) bindings[1]);
        // Unused, but still checks the type of the mapped view.
        FragmentContainerView containerView = (FragmentContainerView) bindings[2];
        CollapsingToolbarBindingBase layoutBase = this.includedLayout;
        if(layoutBase != null) {
            // Links the included binding back to this one so that its changes reach this parent.
            layoutBase.t = this;
        }
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        this.s(root);
        this.j();
    }
    
    @Override
    public void j() {
        synchronized(this) {
            // Bit 2 requests a full rebind; the included binding is invalidated too so both
            // refresh together.
            dirtyFlags = 2L;
        }
        includedLayout.j();
        o();
    }
    
    @Override
    public boolean g() {
        synchronized(this) {
            if(dirtyFlags != 0L)
                return true;
        }
        // Pending work in the include also counts, because d() executes it.
        if(includedLayout.g())
            return true;
        return false;
    }
    
    @Override
    public void r(androidx.lifecycle.t_2 lifecycleOwner) {
        super.r(lifecycleOwner);
        // The include gets the same lifecycle owner so that its observers stop with this screen.
        includedLayout.r(lifecycleOwner);
    }
    
    @Override
    public boolean m(int localFieldId, int fieldId, Object object) {
        // Field 0 is the included toolbar binding; only its field 0 change dirties this binding,
        // with bit 1.
        if(localFieldId != 0)
            return false;
    
        CollapsingToolbarBindingBase bind = (CollapsingToolbarBindingBase) object;
        
        if(fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void d() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // The include is executed after this binding's own flags are cleared.
        this.includedLayout.e();
    }
}
