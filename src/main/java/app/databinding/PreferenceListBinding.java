/*
 * Holds three preference rows and a switch preference of a list layout; the base class observes no
 * fields, and the constructor stores each view in the field named like its parameter.
 */
package app.databinding;

import android.view.View;

import com.motorola.motobuds.layouts.CustomPreference;
import com.motorola.motobuds.layouts.CustomSwitchPreference;
import androidx.databinding.ViewDataBinding;

public abstract class PreferenceListBinding extends ViewDataBinding 
{
    public final CustomPreference firstPreferenceBase;
    public final CustomPreference secondPreferenceBase;
    public final CustomSwitchPreference switchPreference3;
    public final CustomPreference thirdPreferenceBase;
    
    public PreferenceListBinding(final Object o, final View view, final CustomPreference firstPreferenceBase, final CustomPreference secondPreferenceBase, final CustomPreference thirdPreferenceBase, final CustomSwitchPreference switchPreference3) {
        super(o, view, 0);
        this.firstPreferenceBase = firstPreferenceBase;
        this.secondPreferenceBase = secondPreferenceBase;
        this.thirdPreferenceBase = thirdPreferenceBase;
        this.switchPreference3 = switchPreference3;
    }
}
