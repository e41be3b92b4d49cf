/*
 * Holds the icon and two text views shared by bindings of the dashboard item layout. inflate
 * creates that binding through the default binding component.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class ImageTwoTextBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public final AppCompatImageView iconView;

    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    public ImageTwoTextBinding(Object obj, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        // Zero local field slots: bindings built on this class register no observable sources.
        super(obj, view, 0);
        this.iconView = appCompatImageView;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
    }

    public static ImageTwoTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding mapped to this layout; with attachToRoot false, root is used only
        // for layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dashboard_items, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
