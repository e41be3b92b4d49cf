/*
 * Holds the views of the fragment_find_my_earbuds layout as final fields, plus the view model they
 * are bound to. A subclass fills the fields from its mapped bindings array and decides how view
 * model values reach the views. inflate is the entry point: it inflates the layout through the
 * data binding runtime with the default component and returns the binding built for that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

/**
 * Base for the detailed info layout; two observed local fields, which the subclass uses for model
 * id and color id.
 */
public abstract class FragmentFindMyEarbudsBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final Button firstButton;
    public final MotoBudsImageView firstImage;
    public final ImageView secondButton;
    public final Button secondButton2;
    public final MotoBudsImageView thirdImage;
    public final ProgressBar progressBar;
    public final TextView textView;

    /**
     * Null until setViewModel is called; the subclass reads it at the start of each binding pass.
     */
    public BudsDetailedInfoViewModel viewModel;

    /**
     * The parameter order differs from the field declaration order, so a subclass must pass each
     * view in this exact position for it to land in the intended field.
     */
    public FragmentFindMyEarbudsBinding(Object obj, View view, Button button, Button button2, MaterialButton materialButton, MotoBudsImageView motoBudsImageView, ImageView imageView, MotoBudsImageView motoBudsImageView2, ProgressBar progressBar, TextView textView) {
        // The 2 must match the number of local field slots the subclass registers.
        super(obj, view, 2);
        this.firstButton = button;
        this.secondButton2 = button2;
        this.actionButton = materialButton;
        this.firstImage = motoBudsImageView;
        this.secondButton = imageView;
        this.thirdImage = motoBudsImageView2;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    /**
     * Implementations store the model, mark the binding dirty and request a rebind; this class
     * does none of that itself.
     */
    public abstract void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel);

    /**
     * The return type is inferred from the declared result, so the binding that the runtime builds
     * for this layout must be this class or a subclass, or the call fails with a cast error.
     */
    public static FragmentFindMyEarbudsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_find_my_earbuds, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
