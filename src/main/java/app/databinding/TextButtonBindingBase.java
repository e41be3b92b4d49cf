/*
 * Holds the title text and the action Material button of a text-and-button layout, with zero
 * observable fields. LottieButtonBinding fills both fields from its mapped slots.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class TextButtonBindingBase extends ViewDataBinding {

    public final MaterialButton actionButton;

    public final AppCompatTextView titleText;

    public TextButtonBindingBase(
            Object bindingComponent,
            View view,
            AppCompatTextView appCompatTextView,
            MaterialButton materialButton
    ) {
        super(bindingComponent, view, 0);
        this.titleText = appCompatTextView;
        this.actionButton = materialButton;
    }
}
