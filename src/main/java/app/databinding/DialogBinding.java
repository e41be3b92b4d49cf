/*
 * Declares an abstract data-binding base that keeps final references to a dialog's four views,
 * which a subclass hands in through the constructor. inflate builds an instance from the
 * dialog_switching_profile layout through the data-binding library, using the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.motorola.motobuds.R;

/**
 * Base binding of the progress dialog: its icon, title, message and progress indicator.
 */
public abstract class DialogBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView messageText;
    public final LinearProgressIndicator progressIndicator;
    public final TextView titleText;

    public DialogBinding(Object bindingComponent, View root, ImageView iconView, TextView messageText, LinearProgressIndicator progressIndicator, TextView titleText) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.messageText = messageText;
        this.progressIndicator = progressIndicator;
        this.titleText = titleText;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and false for attach, the inflated root belongs to no view group, so
        // the caller must attach it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_switching_profile, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
