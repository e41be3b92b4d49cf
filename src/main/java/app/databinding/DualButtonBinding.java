/*
 * Holds two buttons and two text views of a dialog layout with no observed fields, and inflates
 * that layout through the library's default binding component.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class DualButtonBinding extends ViewDataBinding 
{
    public static final int defaultValue = 0;
    public final MaterialButton firstButton;
    public final AppCompatTextView firstText;
    public final MaterialButton secondButton;
    public final AppCompatTextView secondText;
    
    public DualButtonBinding(final Object o, final View view, final MaterialButton firstButton, final MaterialButton secondButton, final AppCompatTextView firstText, final AppCompatTextView secondText) {
        super(o, view, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static DualButtonBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must place the binding's
        // root view itself. The concrete binding type comes from the generic return of
        // inflateInternal.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_custom_dialog, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
