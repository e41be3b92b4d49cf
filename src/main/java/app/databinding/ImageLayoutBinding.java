/*
 * Holds one view, an ImageView or a RelativeLayout depending on which constructor ran, typed as
 * View, so callers must check its type before casting; no fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLayoutBinding extends ViewDataBinding 
{
    public final View imageView;
    
    public ImageLayoutBinding(final Object o, final View view, final ImageView imageView) {
        super(o, view, 0);
        this.imageView = (View)imageView;
    }
    
    public ImageLayoutBinding(final Object o, final View view, final RelativeLayout relativeLayout) {
        super(o, view, 0);
        this.imageView = (View)relativeLayout;
    }
    
    public ImageLayoutBinding(final View view, final ImageView imageView, final Object o) {
        super(o, view, 0);
        this.imageView = (View)imageView;
    }
}
