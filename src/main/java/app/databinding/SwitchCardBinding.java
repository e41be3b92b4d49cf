/*
 * Abstract binding base that holds a material card, a button and a material switch, plus a static
 * helper that inflates a layout and returns its binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class SwitchCardBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final Button button;
    public final MaterialCardView card;
    public final MaterialSwitch toggleSwitch;

    static {
        DEFAULT_VALUE = 0;
    }

    public SwitchCardBinding(Object obj, View view, MaterialCardView materialCardView, Button button, MaterialSwitch materialSwitch) {
        // No observable fields are tracked for this binding.
        super(obj, view, 0);
        this.card = materialCardView;
        this.button = button;
        this.toggleSwitch = materialSwitch;
    }

    /**
     * Inflates R.layout.fragment_find_my_device with the default binding component and returns the
     * binding the data binding mapper builds for it. If that binding is not a SwitchCardBinding,
     * the implicit cast throws ClassCastException. With attachToRoot true, the view is added to
     * root.
     */
    public static SwitchCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_find_my_device, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
