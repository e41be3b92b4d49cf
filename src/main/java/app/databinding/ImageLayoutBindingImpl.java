/*
 * Binds an image layout whose root ConstraintLayout holds two images and two text views. The
 * static create method maps the inflated views into five slots and passes only one image and the
 * root layout to the base class. It then schedules a first pass. With no variables or observed
 * fields, dirtyFlags only mark a pending pass, and executeBindings clears them without touching
 * any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public final class ImageLayoutBindingImpl extends ImageLayoutBindingBase {
    /**
     * Keys are view ids and values their slots 1 to 4; slot 0 is the root layout.
     */
    public static final SparseIntArray viewIds;
    
    /**
     * Stays zero until create sets it; invalidateAll then sets it to 1 until executeBindings runs.
     */
    public long dirtyFlags;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362344, 1);
        viewIds.put(2131362880, 2);
        viewIds.put(2131362819, 3);
        viewIds.put(2131362345, 4);
    }
    
    public ImageLayoutBindingImpl(Object bindingComponent, View root, ImageView cView, ConstraintLayout imageLayout) {
        super(bindingComponent, root, cView, imageLayout);
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static ImageLayoutBindingImpl create(DataBindingComponent component, View view) {
        Object[] bindings = mapBindings(component, view, 5, null,
            viewIds);
        // Every mapped view is cast, so a view of the wrong type fails here with a
        // ClassCastException, though only slots 4 and 0 are kept.
        ImageView imageView1 = (ImageView) bindings[1];
        ImageView imageView4 = (ImageView) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        TextView textView3 = (TextView) bindings[3];
        TextView textView2 = (TextView) bindings[2];
        // Slot 4, not slot 1, is passed as the image view held by the base class.
        ImageLayoutBindingImpl binding = new ImageLayoutBindingImpl(component, view, imageView4,
            constraintLayout0);
        binding.dirtyFlags = -1L;
        // Clears the tag of the base's rootLayout view before setRootTag stores this binding on
        // the root.
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
