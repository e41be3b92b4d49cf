/*
 * Holds the cancel button, the retry button and the root layout of a panel, with no observed
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding of the failed-to-connect panel: its cancel and retry buttons and its root.
 */
public abstract class ButtonPairBinding extends ViewDataBinding {
    public final MaterialButton cancelButton;
    public final MaterialButton retryButton;
    public final ConstraintLayout scanFailRoot;

    public ButtonPairBinding(Object bindingComponent, View root, MaterialButton cancelButton,
            MaterialButton retryButton, ConstraintLayout scanFailRoot) {
        // Passing 0 local fields means no live data or observable can be registered by id on this
        // binding.
        super(bindingComponent, root, 0);
        this.cancelButton = cancelButton;
        this.retryButton = retryButton;
        this.scanFailRoot = scanFailRoot;
    }
}
