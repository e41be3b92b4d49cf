/*
 * Holds eight views of the tutorial start layout and the view model bound to them.
 * FragmentOboeTutorialStartBindingImpl supplies the views and turns view model changes into setter
 * calls on animationView. The constructor just copies each argument into its final field and
 * reserves two observed local field slots with the runtime.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.MotoBudsAnimationView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the detail screen and its view model. The subclass decides how the model
 * reaches the views.
 */
public abstract class FragmentOboeTutorialStartBinding extends ViewDataBinding {
    /**
     * The only view the implementation pushes data into, as a color id and a model id.
     */
    public final MotoBudsAnimationView animationView;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final NestedScrollView detailScroll;
    public final NestedScrollView settingsScroll;
    public final TextView titleText;
    public final ViewPager viewPager;
    /**
     * Mutable and not guarded by a lock; the implementation writes it in setViewModel and reads it
     * at the start of each binding pass.
     */
    public BudsDetailedInfoViewModel viewModel;

    /**
     * Parameters map to fields in the same order, so the subclass's choice of bindings index for
     * each argument decides which view becomes which field.
     */
    public FragmentOboeTutorialStartBinding(Object dataBindingComponent, View view, MotoBudsAnimationView animationView, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, NestedScrollView detailScroll, NestedScrollView settingsScroll, TextView titleText, ViewPager viewPager) {
        // The 2 matches the two observed fields, ids 0 and 1, dispatched in
        // FragmentOboeTutorialStartBindingImpl.m().
        super(dataBindingComponent, view, 2);
        this.animationView = animationView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.detailScroll = detailScroll;
        this.settingsScroll = settingsScroll;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    /**
     * Implementations must mark the binding dirty so the new model is applied on the next pass.
     */
    public abstract void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel);
}
