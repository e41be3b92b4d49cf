/*
 * Binds a consent screen layout whose root is a constraint layout, mapping eleven id-tagged views
 * into slots 1 to 11 of a twelve-slot array. The public constructor maps the tree and passes the
 * array to a private constructor. That constructor hands five of the views to the base class and
 * then casts the others into typed locals. The layout declares no variables or observables, so the
 * binding work is only setting and clearing mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ConsentScreenBinding extends ProgressBindingBase {
  /**
   * Eleven entries with values 1 through 11. The root takes slot 0, which is why mapBindings below
   * is asked for 12 slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362112, 1);
    sViewsWithIds.put(2131362111, 2);
    sViewsWithIds.put(2131362177, 3);
    sViewsWithIds.put(2131362425, 4);
    sViewsWithIds.put(2131362956, 5);
    sViewsWithIds.put(2131362019, 6);
    sViewsWithIds.put(2131362603, 7);
    sViewsWithIds.put(2131362020, 8);
    sViewsWithIds.put(2131362601, 9);
    sViewsWithIds.put(2131362021, 10);
    sViewsWithIds.put(2131362602, 11);
  }
  /**
   * Starts at -1, but the constructor's invalidateAll replaces it with 0x2 before any caller gets
   * the binding.
   */
  public long mDirtyFlags = -1L;

  public ConsentScreenBinding(DataBindingComponent bindingComponent, View _root) {
    // mapBindings runs before the private constructor, so the casts there read a fully populated
    // array.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 12, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
  }

  private ConsentScreenBinding(DataBindingComponent bindingComponent, View _root,
      Object[] _bindings) {
    // The argument order decides which base field each view fills: slot 2, slot 3, the progress
    // indicator in slot 4, slot 9, then slot 7.
    super(bindingComponent, _root
        , (androidx.appcompat.widget.AppCompatTextView) _bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) _bindings[3]
        , (com.google.android.material.progressindicator.LinearProgressIndicator) _bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) _bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) _bindings[7]
        );
              // Each cast throws ClassCastException if the view in that slot is another widget
              // type, so the slot numbers must stay in step with sViewsWithIds.
              androidx.appcompat.widget.LinearLayoutCompat toolbar1 = 
              (androidx.appcompat.widget.LinearLayoutCompat) _bindings[6];
    
                androidx.appcompat.widget.LinearLayoutCompat toolbar2 = 
              (androidx.appcompat.widget.LinearLayoutCompat) _bindings[8];
    
                androidx.appcompat.widget.LinearLayoutCompat toolbar3 = 
              (androidx.appcompat.widget.LinearLayoutCompat) _bindings[10];
    
                androidx.appcompat.widget.AppCompatTextView titleTextSubtitleText = 
              (androidx.appcompat.widget.AppCompatTextView) _bindings[2];
    
                androidx.appcompat.widget.AppCompatTextView subtitleTextValueText = 
              (androidx.appcompat.widget.AppCompatTextView) _bindings[1];
    
                androidx.appcompat.widget.AppCompatTextView valueTextToolbar = 
              (androidx.appcompat.widget.AppCompatTextView) _bindings[3];
    
                com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator = 
              (com.google.android.material.progressindicator.LinearProgressIndicator) _bindings[4];
    
                androidx.appcompat.widget.AppCompatTextView statusTextBatteryIcon = 
              (androidx.appcompat.widget.AppCompatTextView) _bindings[9];
    
                androidx.appcompat.widget.AppCompatTextView rightArrowBatteryIcon = 
              (androidx.appcompat.widget.AppCompatTextView) _bindings[11];
    
                androidx.appcompat.widget.AppCompatTextView bottomContainerLayout = 
              (androidx.appcompat.widget.AppCompatTextView) _bindings[7];
    
                android.widget.ScrollView subtitleIconTip2 = 
              (android.widget.ScrollView) _bindings[5];
    
        
                androidx.constraintlayout.widget.ConstraintLayout root =
              (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
    
        
        // The root's plain tag is cleared after mapping, and setRootTag then marks the root with
        // this binding.
        root.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the bit this class uses for a full rebind. Any nonzero value makes
        // hasPendingBindings return true.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Cleared under the monitor to pair with the read in hasPendingBindings, because a long
      // write is not guaranteed to be atomic otherwise.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
