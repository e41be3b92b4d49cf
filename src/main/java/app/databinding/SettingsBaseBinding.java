/*
 * Abstract binding that holds the notice screen's views together with the binding of its included
 * toolbar. Subclasses pass all of them through the constructor, and the one reserved observer slot
 * belongs to the toolbar binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding of the user notice screen: the terms, privacy and data collection links with their
 * check boxes, the usage-statistics switch, the agree and later buttons, and the included toolbar.
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {
    public final MaterialButton agreeBtn;
    public final TextView dataColUrl;
    public final AppCompatCheckBox dataColCheck;
    public final AppCompatCheckBox helpUsSwitch;
    public final LinearLayout userStatsLayout;
    public final CoordinatorLayout parentCl;
    public final AppCompatCheckBox privacyCheck;
    /**
     * This is a nested binding rather than a view; the subclass executes and invalidates it
     * together with this one.
     */
    public final CommonLayoutToolbarBinding toolbarLayout;
    public final TextView privacyUrl;
    public final MaterialButton laterButton;
    public final AppCompatCheckBox termsCheck;
    public final TextView termsUrl;

    /**
     * agreeBtn and laterButton share a type, as do the four check boxes and the three text views.
     * Their positions are therefore checked only by argument order.
     */
    public SettingsBaseBinding(Object bindingComponent, View root, MaterialButton agreeBtn, TextView dataColUrl,
            AppCompatCheckBox dataColCheck, AppCompatCheckBox helpUsSwitch, LinearLayout userStatsLayout,
            CoordinatorLayout parentCl, AppCompatCheckBox privacyCheck, CommonLayoutToolbarBinding toolbarLayout,
            TextView privacyUrl, MaterialButton laterButton, AppCompatCheckBox termsCheck, TextView termsUrl) {
        // One local field: the included toolbar.
        super(bindingComponent, root, 1);
        this.agreeBtn = agreeBtn;
        this.dataColUrl = dataColUrl;
        this.dataColCheck = dataColCheck;
        this.helpUsSwitch = helpUsSwitch;
        this.userStatsLayout = userStatsLayout;
        this.parentCl = parentCl;
        this.privacyCheck = privacyCheck;
        this.toolbarLayout = toolbarLayout;
        this.privacyUrl = privacyUrl;
        this.laterButton = laterButton;
        this.termsCheck = termsCheck;
        this.termsUrl = termsUrl;
    }
}
