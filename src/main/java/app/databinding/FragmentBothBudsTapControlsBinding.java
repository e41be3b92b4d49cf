/*
 * Abstract base binding for a tap gesture controls screen. It holds a back button, three
 * constraint layouts, four radio buttons and a title text, all passed in by a subclass, along with
 * a view model field, and it leaves setViewModel to the subclass. The superclass constructor is
 * told there is one observed local field, so subclasses have exactly one slot for registering an
 * observable.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.viewmodel.GestureControlsViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the gesture screen's layouts, four radio buttons and title.
 */
public abstract class FragmentBothBudsTapControlsBinding extends ViewDataBinding {
    public static final int DEFAULT_MODE = 0;
    public final MaterialButton backButton;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    public final RadioButton radioFirst;
    public final RadioButton radioSecond;
    public final RadioButton radioThird;
    public final RadioButton radioFourth;
    public final TextView titleText;
    /**
     * This field is not final and the constructor never sets it, so it is null until something
     * assigns it.
     */
    public GestureControlsViewModel viewModel;

    public FragmentBothBudsTapControlsBinding(Object dataBindingComponent, View view, MaterialButton backButton, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout, RadioButton radioFirst, RadioButton radioSecond, RadioButton radioThird, RadioButton radioFourth, TextView titleText) {
        // The 1 matches the single observed field, id 0, in GestureControlsBindingImpl.m().
        super(dataBindingComponent, view, 1);
        // Arguments are stored by position. The callers' casts decide which view ends up in which
        // field.
        this.backButton = backButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.radioFourth = radioFourth;
        this.titleText = titleText;
    }

    /**
     * Implementations flag the model dirty so the next pass rebinds titleText.
     */
    public abstract void setViewModel(GestureControlsViewModel gestureControlsViewModel);
}
