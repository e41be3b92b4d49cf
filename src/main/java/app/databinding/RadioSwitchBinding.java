/*
 * Holds the views and view-model variable for a settings row: a custom switch, an options layout
 * with a divider, and a radio group with four options. Subclasses set the fields from their mapped
 * views and implement setViewModel to store the model and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.CustomSwitchPreference;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class RadioSwitchBinding extends ViewDataBinding {

    public final CustomSwitchPreference switchPreference;

    public final LinearLayoutCompat optionsLayout;

    public final ConstraintLayout contentLayout;

    public final View dividerView;

    public final RadioButton firstOption;

    public final RadioButton secondOption;

    public final RadioButton thirdOption;

    public final RadioButton fourthOption;

    public final RadioGroup optionsGroup;

    /**
     * Null until setViewModel stores a model, which subclasses read on their next pass.
     */
    public BudsDetailedInfoViewModel viewModel;

    public RadioSwitchBinding(Object obj, View view, CustomSwitchPreference customSwitchPreference, LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout, View view2, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioGroup radioGroup) {
        // Reserves two local field slots for the observed sources a subclass registers.
        super(obj, view, 2);
        this.switchPreference = customSwitchPreference;
        this.optionsLayout = linearLayoutCompat;
        this.contentLayout = constraintLayout;
        this.dividerView = view2;
        this.firstOption = radioButton;
        this.secondOption = radioButton2;
        this.thirdOption = radioButton3;
        this.fourthOption = radioButton4;
        this.optionsGroup = radioGroup;
    }

    public abstract void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel);
}
