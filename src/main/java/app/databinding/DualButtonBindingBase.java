/*
 * Holds the primary and secondary Material buttons and the content ConstraintLayout of a
 * two-button panel layout.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DualButtonBindingBase extends ViewDataBinding {

    public final ConstraintLayout contentLayout;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public DualButtonBindingBase(
            Object bindingComponent,
            View view,
            MaterialButton materialButton,
            MaterialButton secondaryButton,
            ConstraintLayout contentLayout
    ) {
        // Zero local fields, so subclasses such as ButtonPanelBinding have nothing to observe and
        // their onFieldChange can return false.
        super(bindingComponent, view, 0);
        primaryButton = materialButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
    }
}
