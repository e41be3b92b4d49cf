package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.motobuds.layouts.AutoScaleTextView;

/**
 * Binding for a scroll view that holds an image and a list. It has no bound expressions, so only
 * the rebind bit is ever used.
 */
public final class BudsScrollListBinding extends ImageRecyclerBinding {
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

   public BudsScrollListBinding(s1.f_2 component, View root) {
      // The array has 5 slots: the root at 0 and the id-only views at 1 to 4, as set in
      // sViewsWithIds.
      Object[] bindings = s1.m_2.l(component, root, 5, null, sViewsWithIds);
      // Views with ids that are cast here but not kept by the base binding
      AutoScaleTextView autoScaleTextView = (AutoScaleTextView)bindings[3];
      TextView textView = (TextView)bindings[1];
      super(component, root, (ImageView)bindings[2], (RecyclerView)bindings[4]);
      this.mDirtyFlags = -1L;
      ((ScrollView)bindings[0]).setTag((String)null);
      this.s(root);
      this.j();
   }

   @Override
   public final void d() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

   }

   @Override
   public final boolean g() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void j() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.o();
   }

   @Override
   public final boolean m(int localFieldId, int fieldId, Object observable) {
      return false;
   }
}
