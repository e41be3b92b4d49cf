/*
 * Holds references to an app bar, the collapsing layout inside it, a material toolbar and two
 * image views. A subclass constructor supplies all of them, and the binding keeps no values of its
 * own.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a collapsing app bar with toolbar, icon and logo views; it observes no fields.
 */
public abstract class LayoutMaterialToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final AppCompatImageView iconView;
    public final MaterialToolbar toolbar;
    public final AppCompatImageView logoView;
    /**
     * The parameters come in a different order from the fields, so a subclass must pass the views
     * in exactly this sequence. The zero given to ViewDataBinding leaves no local observer slots,
     * so onFieldChange is never reached for this layout.
     */
    public LayoutMaterialToolbarBinding(Object _bindingComponent, View _root, CollapsingToolbarLayout collapsingToolbar, MaterialToolbar toolbar, AppCompatImageView iconView, AppBarLayout appBar, AppCompatImageView logoView) {
        super(_bindingComponent, _root, 0);
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.iconView = iconView;
        this.appBar = appBar;
        this.logoView = logoView;
    }
}
