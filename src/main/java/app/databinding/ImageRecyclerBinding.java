/*
 * Base binding that exposes an image view and a RecyclerView from one layout; the 0 passed upward
 * declares no local observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageRecyclerBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public ImageRecyclerBinding(Object _bindingComponent, View _root, ImageView imageView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
}
