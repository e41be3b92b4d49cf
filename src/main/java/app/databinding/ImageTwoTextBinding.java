package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for an icon with two text lines and no variables.
 */
public abstract class ImageTwoTextBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public final AppCompatImageView iconView;

    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    public ImageTwoTextBinding(Object obj, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        // 0 observed slots: nothing here is observed.
        super(obj, view, 0);
        this.iconView = appCompatImageView;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
    }
}
