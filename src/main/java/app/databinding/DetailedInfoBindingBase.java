/*
 * Holds the views and included sub-bindings of a detailed-info screen whose sections sit inside a
 * NestedScrollView, plus three bindable variables whose setters subclasses must implement. The
 * constructor only stores what it receives and tells the framework to expect six observable local
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

public abstract class DetailedInfoBindingBase extends ViewDataBinding {

    public final RadioSwitchBinding ancBinding;

    public final DetailedInfoBinding batteryBinding;

    public final LinearLayoutCompat controlsLayout;

    public final BudsSettingsBinding connectedDeviceBinding;

    public final View divider;

    public final LayoutFirmwareAvailableInfoBinding firmwareBinding;

    public final ImageLayoutBindingBase liveTranslationBinding;

    /**
     * Bindable values start as null, and nothing in this class assigns them; what they hold
     * depends on subclass setters.
     */
    public BudsDetailedInfoViewModel viewModel;

    public Boolean batteryVisible;

    public Boolean firmwareVisible;

    public final NestedScrollView scrollView;

    public final ToggleOptionsBinding soundGestureBinding;

    public DetailedInfoBindingBase(
            Object bindingComponent,
            View view,
            RadioSwitchBinding ancBinding,
            DetailedInfoBinding batteryBinding,
            LinearLayoutCompat linearLayoutCompat,
            BudsSettingsBinding budsSettingsBinding,
            View divider,
            LayoutFirmwareAvailableInfoBinding firmwareBinding,
            ImageLayoutBindingBase liveTranslationBinding,
            NestedScrollView nestedScrollView,
            ToggleOptionsBinding toggleOptionsBinding
    ) {
        // Reserves six local field slots; the subclass decides which observables use which ids.
        super(bindingComponent, view, 6);
        this.ancBinding = ancBinding;
        this.batteryBinding = batteryBinding;
        this.controlsLayout = linearLayoutCompat;
        this.connectedDeviceBinding = budsSettingsBinding;
        this.divider = divider;
        this.firmwareBinding = firmwareBinding;
        this.liveTranslationBinding = liveTranslationBinding;
        this.scrollView = nestedScrollView;
        this.soundGestureBinding = toggleOptionsBinding;
    }

    public abstract void setViewModel(BudsDetailedInfoViewModel viewModel);

    public abstract void setFirmwareVisible(Boolean firmwareVisible);

    public abstract void setBatteryVisible(Boolean batteryVisible);
}
