/*
 * Holds the single button of a dialog layout and inflates that layout unattached and without a
 * parent, using the library's default binding component; no fields are observed.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class SingleButtonBinding extends ViewDataBinding 
{
    public static final int defaultValue = 0;
    public final MaterialButton button;
    
    public SingleButtonBinding(final Object o, final View view, final MaterialButton button) {
        super(o, view, 0);
        this.button = button;
    }

    public static SingleButtonBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_info, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
