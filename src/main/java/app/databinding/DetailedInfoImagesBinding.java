/*
 * Holds the views and the view-model variable shared by bindings of the fit-test layout: three
 * buttons, an info text, two custom images and two plain image views. Subclasses fill these fields
 * from their mapped view arrays and implement setViewModel to store the model and schedule a
 * rebind. inflate creates the binding for that layout through the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.AutoScaleTextView;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class DetailedInfoImagesBinding extends ViewDataBinding {

    public final MaterialButton mainButton;

    public final AutoScaleTextView infoText;

    public final MotoBudsImageView motoImage;

    public final ImageView iconImage;

    public final MotoBudsImageView secondaryImage;

    public final ImageView statusIcon;

    public final MaterialButton secondaryButton;

    public final MaterialButton tertiaryButton;

    /**
     * Stays null until setViewModel runs. Subclasses read it on each pass and treat null as having
     * no observable sources.
     */
    public BudsDetailedInfoViewModel viewModel;

    public DetailedInfoImagesBinding(Object obj, View view, MaterialButton materialButton, AutoScaleTextView autoScaleTextView, MotoBudsImageView motoBudsImageView, ImageView imageView, MotoBudsImageView motoBudsImageView2, ImageView imageView2, MaterialButton materialButton2, MaterialButton materialButton3) {
        // Reserves four local field slots for the observed sources that a subclass registers.
        super(obj, view, 4);
        this.mainButton = materialButton;
        this.infoText = autoScaleTextView;
        this.motoImage = motoBudsImageView;
        this.iconImage = imageView;
        this.secondaryImage = motoBudsImageView2;
        this.statusIcon = imageView2;
        this.secondaryButton = materialButton2;
        this.tertiaryButton = materialButton3;
    }

    public abstract void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel);

    public static DetailedInfoImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is the binding mapped to this layout. With attachToRoot false, root only
        // supplies layout parameters and the view is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fit_test, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
