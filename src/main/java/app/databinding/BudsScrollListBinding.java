/*
 * Binds a layout whose root is a ScrollView, handing an ImageView and a RecyclerView to the base
 * binding. The constructor maps the view tree once, then invalidateAll marks the binding dirty and
 * requests a rebind. executeBindings only clears that flag, so hasPendingBindings reports true
 * only until the first execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.motobuds.layouts.AutoScaleTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class BudsScrollListBinding extends ImageRecyclerBinding {
   /**
    * Maps view ids to their slot in the array built by mapBindings; slot 0 is the root, which is
    * why the ids here use slots 1 to 4.
    */
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      viewIds.put(2131362933, 1);
      viewIds.put(2131362363, 2);
      viewIds.put(2131362928, 3);
      viewIds.put(2131362708, 4);
   }

   public BudsScrollListBinding(DataBindingComponent component, View root) {
      // Five slots: the root plus the four id-mapped views, with no included layouts.
      this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
   }

   private BudsScrollListBinding(DataBindingComponent component, View root, final Object[] bindings) {
      super(component, root, (ImageView)bindings[2], (RecyclerView)bindings[4]);
      // Views with ids that are cast here but not kept by the base binding
      AutoScaleTextView autoScaleTextView = (AutoScaleTextView)bindings[3];
      TextView textView = (TextView)bindings[1];
      this.mDirtyFlags = -1L;
      ((ScrollView)bindings[0]).setTag((String)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Any nonzero value counts as pending; requestRebind schedules executeBindings, which
         // resets it to zero.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // This layout declares no variables.
      return false;
   }
}
