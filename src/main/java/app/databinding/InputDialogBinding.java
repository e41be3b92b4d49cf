/*
 * Holds the views of an input dialog: a text field with a message, plus confirm and cancel buttons
 * inside a card and a coordinator layout. It also keeps the binding of an included toolbar layout.
 * The base class is given one observable local field slot.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding extends ViewDataBinding {
    public final CardView cardView;
    public final EditText inputField;
    public final TextView messageText;
    public final CommonLayoutToolbarBinding innerBinding;
    public final CoordinatorLayout coordinator;
    public final MaterialButton confirmButton;
    public final MaterialButton cancelButton;

    /**
     * Arguments are matched by position. Among the views, the first button becomes confirmButton,
     * the toolbar binding follows it, and the last button becomes cancelButton.
     */
    public InputDialogBinding(Object dataBindingComponent, View view, CardView cardView, EditText inputField, TextView messageText, CoordinatorLayout coordinator, MaterialButton confirmButton, CommonLayoutToolbarBinding binding, MaterialButton cancelButton) {
        super(dataBindingComponent, view, 1);
        this.cardView = cardView;
        this.inputField = inputField;
        this.messageText = messageText;
        this.coordinator = coordinator;
        this.confirmButton = confirmButton;
        this.innerBinding = binding;
        this.cancelButton = cancelButton;
    }
}
