/*
 * Declares the fields shared by bindings of a firmware-update layout: four buttons, a progress
 * indicator, four bindings of included layouts, and the view model. Subclasses supply setViewModel
 * and the binding logic.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class FirmwareUpdateBinding extends ViewDataBinding {

    public final LayoutFirmwareAvailableBinding contentBinding;
    public final MaterialButton primaryButton;
    public final CircularProgressIndicator progressIndicator;
    public final MaterialButton secondaryButton;
    public final FirmwareUpdateBaseBinding bannerBinding;
    public final SimpleBindingBase detailBinding;
    public final ProgressBindingBase footerBinding;
    public final LayoutNoFirmwareBinding headerBinding;
    public final MaterialButton cancelButton;
    public final MaterialButton confirmButton;

    /**
     * Not final; subclasses set it through their implementation of setViewModel.
     */
    public FirmwareUpdateViewModel viewModel;

    public FirmwareUpdateBinding(
            Object obj,
            View view,
            MaterialButton primaryButton,
            CircularProgressIndicator progressIndicator,
            MaterialButton secondaryButton,
            LayoutFirmwareAvailableBinding contentBinding,
            FirmwareUpdateBaseBinding bannerBinding,
            SimpleBindingBase detailBinding,
            ProgressBindingBase footerBinding,
            LayoutNoFirmwareBinding headerBinding,
            MaterialButton cancelButton,
            MaterialButton confirmButton
    ) {
        // 5 is the count of local observable fields that the ViewDataBinding base reserves for a
        // subclass to track.
        super(obj, view, 5);
        // Constructor parameters come in a different order from the field declarations, so a
        // caller must follow the parameter list, not the fields.
        this.primaryButton = primaryButton;
        this.progressIndicator = progressIndicator;
        this.secondaryButton = secondaryButton;
        this.contentBinding = contentBinding;
        this.bannerBinding = bannerBinding;
        this.detailBinding = detailBinding;
        this.footerBinding = footerBinding;
        this.headerBinding = headerBinding;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public abstract void setViewModel(FirmwareUpdateViewModel viewModel);
}
