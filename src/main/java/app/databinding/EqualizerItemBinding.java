/*
 * Holds the radio button of an equalizer list item, plus the view-model slot that a generated
 * subclass fills through setViewModel. The base class is given two observable local field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import com.motorola.motobuds.viewmodel.EqualizerViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class EqualizerItemBinding extends ViewDataBinding {
    public final RadioButton radioButton;
    public EqualizerViewModel mViewModel;

    public EqualizerItemBinding(Object dataBindingComponent, View view, RadioButton radioButton) {
        super(dataBindingComponent, view, 2);
        this.radioButton = radioButton;
    }

    public abstract void setViewModel(EqualizerViewModel equalizerViewModel);
}
