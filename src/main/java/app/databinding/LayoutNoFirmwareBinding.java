/*
 * Abstract binding that exposes the version and status text views plus a mutable view model
 * reference. A concrete subclass fills the reference through setViewModel and drives the status
 * text from it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the firmware update screen; one observed local field is passed up, for the view
 * model.
 */
public abstract class LayoutNoFirmwareBinding extends ViewDataBinding {
    /**
     * This is not final, because the subclass setter assigns it when the view model is attached.
     */
    public FirmwareUpdateViewModel viewModel;
    public final AppCompatTextView versionText;
    public final AppCompatTextView statusText;
    /**
     * The 1 reserves a single local observer slot. The subclass uses slot 0 for the view model's
     * status live data and writes only statusText; versionText is just held.
     */
    public LayoutNoFirmwareBinding(Object _bindingComponent, View _root, AppCompatTextView versionText, AppCompatTextView statusText) {
        super(_bindingComponent, _root, 1);
        this.versionText = versionText;
        this.statusText = statusText;
    }
    /**
     * Implemented by the subclass, which is expected to store the model and schedule a rebind.
     */
    public abstract void setViewModel(FirmwareUpdateViewModel viewModel);
}
