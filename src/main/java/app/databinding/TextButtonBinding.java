/*
 * Holds a title text, an action button and a view-model variable that subclasses set through
 * setViewModel. The base class reserves one local field slot for an observed source.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class TextButtonBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    public final MaterialButton actionButton;

    public BudsDetailedInfoViewModel viewModel;

    public TextButtonBinding(Object obj, View view, AppCompatTextView appCompatTextView, MaterialButton materialButton) {
        // One slot is reserved for the single source a subclass may observe.
        super(obj, view, 1);
        this.titleText = appCompatTextView;
        this.actionButton = materialButton;
    }

    public abstract void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel);
}
