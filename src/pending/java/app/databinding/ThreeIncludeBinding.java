package app.databinding;

import android.view.View;

/**
 * Base binding for three included layouts; the 3 passed up reserves one observed field for each
 * include.
 */
public abstract class ThreeIncludeBinding extends s1.m_2 {
    public final LayoutBaseBinding layout;
    public final OnboardingPagerBinding onboarding;
    public final StatusBinding status;
    /**
     * The parameter order (status, layout, onboarding) differs from the field declaration order.
     */
    public ThreeIncludeBinding(Object _bindingComponent, View _root, StatusBinding status, LayoutBaseBinding layout, OnboardingPagerBinding onboarding) {
        super(3, _root, _bindingComponent);
        this.status = status;
        this.layout = layout;
        this.onboarding = onboarding;
    }
}
