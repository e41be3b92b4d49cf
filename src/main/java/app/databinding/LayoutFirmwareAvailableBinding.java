/*
 * Declares the views and the view model for the firmware update screen. Subclasses wire these
 * views and push view model changes into them through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the firmware update screen; it observes one source, slot 0.
 */
public abstract class LayoutFirmwareAvailableBinding extends ViewDataBinding 
{
    public final AppCompatTextView statusText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;
    /**
     * Not final: setViewModel replaces it, and subclasses read it during their binding pass.
     */
    public FirmwareUpdateViewModel viewModel;
    
    public LayoutFirmwareAvailableBinding(final Object o, final View view, final AppCompatTextView titleText, final AppCompatTextView valueText, final AppCompatTextView statusText) {
        // One observed source: the title held by the view model.
        super(o, view, 1);
        this.titleText = titleText;
        this.valueText = valueText;
        this.statusText = statusText;
    }
    
    /**
     * Subclasses must mark the binding dirty when this is called.
     */
    public abstract void setViewModel(final FirmwareUpdateViewModel viewModel);
}
