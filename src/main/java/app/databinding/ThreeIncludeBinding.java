/*
 * Base binding for a layout with three included layouts that exposes each include's binding; the 3
 * passed upward declares one local observed field per include. The constructor takes them in the
 * order status, layout, onboarding, which differs from the order the fields are declared.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeIncludeBinding extends ViewDataBinding {
    public final LayoutBaseBinding layoutWearingInstruction;
    public final OnboardingPagerBinding layoutWelcomeScreen;
    public final StatusBinding layoutConnectSuccess;
    public ThreeIncludeBinding(Object _bindingComponent, View _root, StatusBinding status, LayoutBaseBinding layout, OnboardingPagerBinding onboarding) {
        super(_bindingComponent, _root, 3);
        this.layoutConnectSuccess = status;
        this.layoutWearingInstruction = layout;
        this.layoutWelcomeScreen = onboarding;
    }
}
