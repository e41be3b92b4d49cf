/*
 * Holds a button and a switch of a small layout for a generated subclass, and gives the base class
 * zero observable local field slots.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchButtonBinding extends ViewDataBinding {
    public final MaterialButton button;
    public final MaterialSwitch switchView;

    public SwitchButtonBinding(Object dataBindingComponent, View view, MaterialButton button, MaterialSwitch switchView) {
        super(dataBindingComponent, view, 0);
        this.button = button;
        this.switchView = switchView;
    }
}
