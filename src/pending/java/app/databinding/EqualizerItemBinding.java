package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import com.motorola.motobuds.viewmodel.EqualizerViewModel;

/**
 * Holds one radio row and its view model.
 */
public abstract class EqualizerItemBinding extends s1.m_2 {
    public final RadioButton radioButton;
    public EqualizerViewModel viewModel;

    public EqualizerItemBinding(Object dataBindingComponent, View view, RadioButton radioButton) {
        // The 2 is the observed-field count passed to the base class.
        super(2, view, dataBindingComponent);
        this.radioButton = radioButton;
    }

    public abstract void setViewModel(EqualizerViewModel equalizerViewModel);
}
