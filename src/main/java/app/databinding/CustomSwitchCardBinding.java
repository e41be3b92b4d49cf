/*
 * Exposes the views of the switch card layout as final fields, set once in the constructor, and
 * inflates that layout with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.motobuds.R;

/**
 * Base binding of the switch card: its tap text and subtext, the summary and the switch.
 */
public abstract class CustomSwitchCardBinding extends ViewDataBinding {
    public final LinearLayout summaryLayout;
    public final MaterialSwitch switchButton;
    public final TextView tvSummaryText;
    public final TextView tvTapSubText;
    public final TextView tvTapText;

    /**
     * Parameters follow field declaration order, so the three TextViews are told apart only by
     * position: summary, tap subtext, then tap text.
     */
    public CustomSwitchCardBinding(Object bindingComponent, View root, LinearLayout summaryLayout, MaterialSwitch switchButton, TextView tvSummaryText, TextView tvTapSubText, TextView tvTapText) {
        // Local field count 0: this base watches no observable fields.
        super(bindingComponent, root, 0);
        this.summaryLayout = summaryLayout;
        this.switchButton = switchButton;
        this.tvSummaryText = tvSummaryText;
        this.tvTapSubText = tvTapSubText;
        this.tvTapText = tvTapText;
    }

    public static CustomSwitchCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast to this type relies on the binding the library maps to layout_switch_card_view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_switch_card_view, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
