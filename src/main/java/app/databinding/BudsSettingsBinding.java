/*
 * Declares the view references and the view-model slot of a buds settings screen, and leaves the
 * view-model setter to a generated subclass. The constructor takes the views by position and
 * assigns them to named fields. The base class is given one observable local field slot, which the
 * subclass uses for the LiveData it watches.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.motobuds.layouts.CustomPreference;
import com.motorola.motobuds.layouts.CustomSwitchPreference;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class BudsSettingsBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ConstraintLayout layout;
    public final CustomSwitchPreference noiseSwitch;
    public final CustomPreference pairingPreference;
    public final CustomSwitchPreference gamingSwitch;
    public final MaterialSwitch switchView;
    public final CustomPreference versionPreference;
    public final CustomSwitchPreference ancSwitch;
    public BudsDetailedInfoViewModel viewModel;

    /**
     * Arguments are matched by position, not by name. The first preference becomes
     * pairingPreference, and the three switch preferences become noiseSwitch, ancSwitch and
     * gamingSwitch in that order. The last preference becomes versionPreference.
     */
    public BudsSettingsBinding(Object dataBindingComponent, View view, CustomPreference customPreference, LinearLayout container, ConstraintLayout layout, CustomSwitchPreference customSwitchPreference, CustomSwitchPreference customSwitchPreference2, CustomSwitchPreference customSwitchPreference3, MaterialSwitch switchView, CustomPreference customPreference2) {
        super(dataBindingComponent, view, 1);
        this.pairingPreference = customPreference;
        this.container = container;
        this.layout = layout;
        this.noiseSwitch = customSwitchPreference;
        this.ancSwitch = customSwitchPreference2;
        this.gamingSwitch = customSwitchPreference3;
        this.switchView = switchView;
        this.versionPreference = customPreference2;
    }

    public abstract void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel);
}
