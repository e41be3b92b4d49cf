/*
 * Holds the views of a text-based about layout (title, subtitle, description, link, version and
 * footer texts inside an app bar and coordinator layout) plus the view model a subclass binds into
 * them. The constructor only stores the views, and setViewModel is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.motobuds.viewmodel.AboutActivityViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class AboutTextBinding extends ViewDataBinding 
{
    public final AppBarLayout appBarLayout;
    public final LinearLayout containerLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView descriptionText;
    public final TextView footerText;
    public final TextView linkText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final MaterialToolbar toolbar;
    public final TextView versionText;
    /**
     * Starts null and is set through setViewModel, which a subclass implements.
     */
    public AboutActivityViewModel viewModel;
    
    public AboutTextBinding(final Object o, final View view, final LinearLayout containerLayout, final TextView titleText, final TextView subtitleText, final TextView descriptionText, final CoordinatorLayout coordinatorLayout, final MaterialToolbar toolbar, final TextView footerText, final AppBarLayout appBarLayout, final TextView linkText, final TextView versionText) {
        // Reserves two local observable field slots, for a subclass to register LiveData from the
        // view model.
        super(o, view, 2);
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.appBarLayout = appBarLayout;
        this.linkText = linkText;
        this.versionText = versionText;
    }
    
    public abstract void setViewModel(final AboutActivityViewModel viewModel);
}
