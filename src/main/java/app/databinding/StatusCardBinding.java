/*
 * Binds a status card layout rooted in a relative layout, mapping twelve id-tagged views into
 * slots 1 to 12 of a thirteen-slot array. Three of them go to the base class: a title text in slot
 * 2, a container in slot 8 and a text in slot 12. The rest are cast into typed locals. The layout
 * declares no variables, so binding only toggles mDirtyFlags between 0x1 and 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class StatusCardBinding extends SplitViewBinding {
  /**
   * Twelve entries whose values 1 to 12 are the slots mapBindings fills. With the root at slot 0,
   * the array needs 13.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131361985, 1);
    sViewsWithIds.put(2131362519, 2);
    sViewsWithIds.put(2131362416, 3);
    sViewsWithIds.put(2131361986, 4);
    sViewsWithIds.put(2131362988, 5);
    sViewsWithIds.put(2131362990, 6);
    sViewsWithIds.put(2131363030, 7);
    sViewsWithIds.put(2131362696, 8);
    sViewsWithIds.put(2131361987, 9);
    sViewsWithIds.put(2131362989, 10);
    sViewsWithIds.put(2131362991, 11);
    sViewsWithIds.put(2131363031, 12);
  }
  public long mDirtyFlags = -1L;

  public StatusCardBinding(DataBindingComponent bindingComponent, View _root) {
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 13, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
  }

  private StatusCardBinding(DataBindingComponent bindingComponent, View _root, Object[] _bindings) {
    // Slot order matters here: the base receives slot 2, then 8, then 12. A widget of the wrong
    // type in any of them fails the cast with ClassCastException.
    super(bindingComponent, _root
        , (TextView) _bindings[2]
        , (LinearLayout) _bindings[8]
        , (TextView) _bindings[12]
        );
    // These casts still run, so if the layout puts a different widget type in any of these slots,
    // construction throws.
    ImageView statusIcon = (ImageView) _bindings[1];
    TextView firstTitle = (TextView) _bindings[4];
    TextView secondTitle = (TextView) _bindings[9];
    LinearLayout firstContainer = (LinearLayout) _bindings[3];
    TextView titleText = (TextView) _bindings[2];
    LinearLayout secondContainer = (LinearLayout) _bindings[8];
    RelativeLayout firstProgressLayout = (RelativeLayout) _bindings[5];
    RelativeLayout secondProgressLayout = (RelativeLayout) _bindings[10];
    ProgressBar firstProgress = (ProgressBar) _bindings[6];
    ProgressBar secondProgress = (ProgressBar) _bindings[11];
    TextView firstValueText = (TextView) _bindings[7];

    RelativeLayout root = (RelativeLayout) _bindings[0];
    // The plain tag is cleared after mapping, and setRootTag then marks the root with this
    // binding.
    root.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 marks a full rebind as pending.
        mDirtyFlags = 0x1L;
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
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
