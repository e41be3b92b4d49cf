/*
 * Exposes the root, title, subtitle and switch of the switch preference row as final fields and
 * inflates the row's layout with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.motobuds.R;

/**
 * Base binding of the switch preference row: its title, subtitle and switch.
 */
public abstract class CustomSwitchPreferenceBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView subTitleTextView;
    public final MaterialSwitch toggleSwitch;
    public final AppCompatTextView titleTextView;

    /**
     * Subtitle comes before the switch and title comes last, matching field order; passing the two
     * text views swapped still compiles but would bind the wrong text.
     */
    public CustomSwitchPreferenceBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            AppCompatTextView subTitleTextView, MaterialSwitch toggleSwitch, AppCompatTextView titleTextView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.subTitleTextView = subTitleTextView;
        this.toggleSwitch = toggleSwitch;
        this.titleTextView = titleTextView;
    }

    public static CustomSwitchPreferenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false gives the layout the parent's layout params
        // without adding it to the parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.custom_switch_preference, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
