/*
 * Keeps the CoordinatorLayout root and an included collapsing-toolbar binding, and reserves one
 * observable field slot. HomeScreenBinding uses that slot as local field 0 for the toolbar
 * binding.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorBindingBase extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;

    public final CollapsingToolbarBindingBase toolbarBinding;

    public CoordinatorBindingBase(
            Object bindingComponent,
            View view,
            CollapsingToolbarBindingBase collapsingToolbarBinding,
            CoordinatorLayout coordinatorLayout) {
        super(bindingComponent, view, 1);
        this.toolbarBinding = collapsingToolbarBinding;
        this.coordinatorLayout = coordinatorLayout;
    }
}
