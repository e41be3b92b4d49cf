/*
 * Binds a home layout rooted in a coordinator layout that includes the home toolbar layout and
 * holds a fragment container. The included toolbar binding fills slot 1 and the fragment container
 * fills slot 2. The toolbar binding is registered as a contained binding, so invalidation, pending
 * checks and execution all pass from this binding into it. Bit 0x1 records a change reported by
 * the toolbar binding, and 0x2 records a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.BR;
import com.motorola.motobuds.R;

public final class HomeBinding extends AppBarBindingBase {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Three slots, one per binding index. setIncludes at index 0 places the include under the root
    // and puts its binding in slot 1.
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"layout_home_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_home_toolbar});
    sViewsWithIds = new SparseIntArray();
    // The fragment container with this id goes into slot 2.
    sViewsWithIds.put(R.id.nav_host_fragment, 2);
  }
  public long mDirtyFlags = -1L;

  public HomeBinding(DataBindingComponent bindingComponent, View _root) {
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 3, sIncludes, sViewsWithIds));
  }

  private HomeBinding(DataBindingComponent bindingComponent, View _root, Object[] _bindings) {
    super(bindingComponent, _root
        , (CollapsingToolbarBindingBase) _bindings[1]
        );
    // Registers the included binding with this one, so its rebind requests go through the parent.
    // onFieldChange handles it as local id 0.
    setContainedBinding(this.toolbarBinding);
                androidx.fragment.app.FragmentContainerView viewPager =
              (androidx.fragment.app.FragmentContainerView) _bindings[2];
    
        
                androidx.coordinatorlayout.widget.CoordinatorLayout container =
              (androidx.coordinatorlayout.widget.CoordinatorLayout) _bindings[0];
    
        
        container.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2l;
    }
    // Invalidating the child as well means the first pass rebinds the toolbar layout, not just
    // this one.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The parent counts as pending if either its own flags or the included toolbar binding's flags
    // are still set.
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarBinding((CollapsingToolbarBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarBinding(
      CollapsingToolbarBindingBase ToolbarBinding, int fieldId) {
    // Only BR._all sets bit 0x1 and returns true. Any other field id returns false and leaves the
    // flags unchanged.
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Flags are cleared before the child runs, so a change the child reports during its own
    // execution sets 0x1 again and is not lost.
    executeBindingsOn(toolbarBinding);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
