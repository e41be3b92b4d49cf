/*
 * Holds the views of the about screen that a subclass binds, together with the view model it reads
 * them from. The constructor only stores the views it receives, and a subclass supplies them from
 * a mapped layout. A subclass also implements setViewModel, which stores the model and schedules a
 * rebind. The count of two passed to the base class reserves two observable field slots for
 * tracking LiveData values.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.motobuds.layouts.CustomPreference;
import com.motorola.motobuds.viewmodel.AboutActivityViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class AboutActivityBinding extends ViewDataBinding 
{
    public final CollapsingToolbarLayout collapsingToolbar;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayoutCompat contentLayout;
    public final CustomPreference aboutPreference;
    public final CustomPreference licensePreference;
    public final CustomPreference resetPreference;
    public final CustomPreference storagePreference;
    public final CustomPreference versionPreference;
    public final MaterialToolbar toolbar;
    /**
     * Unlike the view fields this is not final: it starts null and is replaced through
     * setViewModel, so a binding can exist before any model does.
     */
    public AboutActivityViewModel viewModel;
    
    public AboutActivityBinding(final Object o, final View view, final CustomPreference versionPreference, final LinearLayoutCompat contentLayout, final CollapsingToolbarLayout collapsingToolbar, final CoordinatorLayout coordinatorLayout, final MaterialToolbar toolbar, final AppBarLayout appBarLayout, final CustomPreference storagePreference, final CustomPreference resetPreference, final CustomPreference aboutPreference, final CustomPreference licensePreference) {
        // The third argument is the number of local observable fields the base class tracks; the
        // subclass here registers its two LiveData values under ids 0 and 1.
        super(o, view, 2);
        this.versionPreference = versionPreference;
        this.contentLayout = contentLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.storagePreference = storagePreference;
        this.resetPreference = resetPreference;
        this.aboutPreference = aboutPreference;
        this.licensePreference = licensePreference;
    }
    
    public abstract void setViewModel(final AboutActivityViewModel viewModel);
}
