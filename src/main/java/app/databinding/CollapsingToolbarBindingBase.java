/*
 * Holds the four views of a collapsing-toolbar layout as final fields, each set once in the
 * constructor: the collapsing layout, its toolbar, a logo image and the enclosing app bar. The
 * base constructor is told to observe zero local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class CollapsingToolbarBindingBase extends ViewDataBinding {
  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final AppBarLayout appBarLayout;

  public CollapsingToolbarBindingBase(Object _bindingComponent, View _root,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatImageView logoView, @NonNull AppBarLayout appBarLayout) {
    super(_bindingComponent, _root, 0);
    this.toolbarLayout = toolbarLayout;
    this.toolbar = toolbar;
    this.logoView = logoView;
    this.appBarLayout = appBarLayout;
  }

  /**
   * Declared after the constructor, but assigned in it like the other three fields.
   */
  @NonNull
  public final MaterialToolbar toolbar;
}
