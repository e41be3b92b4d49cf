package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Holds a button and a switch. It binds no variables and observes no fields.
 */
public abstract class SwitchButtonBinding extends s1.m_2 {
    public final MaterialButton button;
    public final MaterialSwitch switchView;

    public SwitchButtonBinding(Object dataBindingComponent, View view, MaterialButton button, MaterialSwitch switchView) {
        // 0 observed fields, so change notices never mark this binding dirty.
        super(0, view, dataBindingComponent);
        this.button = button;
        this.switchView = switchView;
    }
}
