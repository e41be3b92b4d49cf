/*
 * Concrete binding for a coordinator layout with an included common toolbar layout. It is built
 * either through create, which maps views and links the included binding, or through the public
 * constructor, which takes ready views. It binds no data of its own: executeBindings,
 * hasPendingBindings and invalidateAll pass through to the toolbar binding, so one pass here also
 * updates the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.core.widget.NestedScrollView;

public final class ToolbarContentBinding extends ContentBaseBinding {
  /**
   * The include table is sized to the 8 slots that mapBindings fills.
   */
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
  
  public static final SparseIntArray viewsWithIds;
  
  /**
   * Stays 0 after the public constructor; create sets -1 and then calls invalidateAll, which sets
   * 0x2.
   */
  public long dirtyFlags;
  
  static {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = "common_layout_toolbar";
    // Root slot 0 contains the common_layout_toolbar include, and its binding lands in slot 1 of
    // the mapped array.
    includes.setIncludes(0, arrayOfString, new int[] { 1 }, new int[] { 2131558449 });
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131362539, 2);
    viewsWithIds.put(2131361947, 3);
    viewsWithIds.put(2131361948, 4);
    viewsWithIds.put(2131362559, 5);
    viewsWithIds.put(2131362563, 6);
    viewsWithIds.put(2131361899, 7);
  }
  
  @Override
  public final void executeBindings() {
    // Clears this binding's flags, then runs the toolbar binding's pending work.
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
    executeBindingsOn(this.toolbarInclude);
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    }
    // Pending work in the include counts as pending here.
    if (this.toolbarInclude.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 0x2L;
    }
    // Invalidation reaches the toolbar too, so the next pass rebinds both.
    this.toolbarInclude.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // Slot 0 stands for the toolbar binding; a change from it sets bit 0x1.
    if (paramInt1 != 0)
      return false; 
    CommonLayoutToolbarBinding toolbarBinding = (CommonLayoutToolbarBinding)paramObject;
    if (paramInt2 == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Passes the views straight through; this path does no mapping, tag clearing or invalidation.
   */
  public ToolbarContentBinding(Object paramObject, View paramView, MaterialButton paramMaterialButton, CardView paramCardView1, CoordinatorLayout paramCoordinatorLayout, CardView paramCardView2, CommonLayoutToolbarBinding paramCollapsingAppBarBinding) {
    super(paramObject, paramView, paramMaterialButton, paramCardView1, paramCoordinatorLayout, paramCardView2, paramCollapsingAppBarBinding);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static ToolbarContentBinding create(DataBindingComponent component, View view) {
        // Fills 8 slots and resolves the toolbar include into slot 1 through includes.
        Object[] bindings = mapBindings(component, view, 8, includes,
            viewsWithIds);
        MaterialButton button7 = (MaterialButton) bindings[7];
        CardView cardView3 = (CardView) bindings[3];
        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        // Slots 2, 4 and 6 are cast here but not handed to the constructor.
        NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
        CardView cardView5 = (CardView) bindings[5];
        AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
        CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
        ToolbarContentBinding binding = new ToolbarContentBinding(component, view, button7,
            cardView3, coordinatorLayout0, cardView5, commonToolbar);
        binding.dirtyFlags = -1L;
        coordinatorLayout0.setTag(null);
        // setContainedBinding links the toolbar binding to this one, so the toolbar's rebind
        // requests go through this binding.
        ViewDataBinding included = commonToolbar;
        if (included != null) {
          binding.setContainedBinding(included);
        }
        binding.setRootTag(view);
        // Replaces the -1 with 0x2 and invalidates the toolbar, which schedules the first pass.
        binding.invalidateAll();
        return binding;
    }
}
