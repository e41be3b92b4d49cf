package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base binding for a collapsing app bar with toolbar, icon and logo views; it observes no fields.
 */
public abstract class CollapsingToolbarBinding2 extends s1.m_2 {
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final AppCompatImageView iconView;
    public final MaterialToolbar toolbar;
    public final AppCompatImageView logoView;
    public CollapsingToolbarBinding2(Object _bindingComponent, View _root, CollapsingToolbarLayout collapsingToolbar, MaterialToolbar toolbar, AppCompatImageView iconView, AppBarLayout appBar, AppCompatImageView logoView) {
        super(0, _root, _bindingComponent);
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.iconView = iconView;
        this.appBar = appBar;
        this.logoView = logoView;
    }
}
