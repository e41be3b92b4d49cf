package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding for a layout with a button and one included toolbar layout; the 1 passed up is the
 * number of observed local fields.
 */
public abstract class ButtonIncludeBinding extends s1.m_2 {
    public final MaterialButton button;
    public final CollapsingToolbarBindingBase includedLayout;
    public ButtonIncludeBinding(Object _bindingComponent, View _root, MaterialButton button, CollapsingToolbarBindingBase includedLayout) {
        super(1, _root, _bindingComponent);
        this.button = button;
        this.includedLayout = includedLayout;
    }
}
