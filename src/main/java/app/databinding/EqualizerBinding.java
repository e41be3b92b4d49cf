/*
 * Abstract binding base that holds an equalizer item binding and a graph view, and leaves setting
 * the view model to a subclass.
 */
package app.databinding;

import android.view.View;

import com.motorola.motobuds.layouts.GeqView;
import com.motorola.motobuds.viewmodel.EqualizerViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class EqualizerBinding extends ViewDataBinding {
    public final EqualizerItemBinding control;
    public final GeqView graph;

    public EqualizerViewModel viewModel;

    public EqualizerBinding(Object obj, View view, EqualizerItemBinding equalizerItemBinding, GeqView geqView) {
        // The 4 tells ViewDataBinding how many observable local fields this layout tracks.
        super(obj, view, 4);
        this.control = equalizerItemBinding;
        this.graph = geqView;
    }

    public abstract void setViewModel(EqualizerViewModel equalizerViewModel);
}
