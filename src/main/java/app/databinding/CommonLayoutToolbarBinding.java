/*
 * Holds the three views of a collapsing app bar layout for a data binding; each is set once in the
 * constructor and then only read.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts holding a collapsing app bar; it observes no fields, hence a local field count
 * of 0.
 */
public abstract class CommonLayoutToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final MaterialToolbar toolbar;

    /**
     * Arguments come in the order collapsing toolbar, toolbar, app bar, not the order the fields
     * are declared, so callers must pass them in that order.
     */
    public CommonLayoutToolbarBinding(Object obj, View view, CollapsingToolbarLayout collapsingToolbarLayout, MaterialToolbar materialToolbar, AppBarLayout appBarLayout) {
        super(obj, view, 0);
        this.collapsingToolbar = collapsingToolbarLayout;
        this.toolbar = materialToolbar;
        this.appBar = appBarLayout;
    }
}
