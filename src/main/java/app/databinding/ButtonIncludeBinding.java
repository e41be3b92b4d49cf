/*
 * Base binding for the button layout that exposes its button and its included toolbar binding; the
 * 1 passed upward declares the single local field that observes the included binding.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonIncludeBinding extends ViewDataBinding {
    public final MaterialButton button;
    public final CollapsingToolbarBindingBase includedLayout;
    public ButtonIncludeBinding(Object _bindingComponent, View _root, MaterialButton button, CollapsingToolbarBindingBase includedLayout) {
        super(_bindingComponent, _root, 1);
        this.button = button;
        this.includedLayout = includedLayout;
    }
}
