/*
 * Declares what a generated subclass binds: ten views fixed at construction, and four nullable
 * variables (a view model and three Boolean flags) that the subclass setters assign. The base
 * constructor reserves five observed local fields, so the subclass can use local field ids 0 to 4.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

/**
 * Base binding of the tutorial sheet's earbud panel: the battery texts of the two buds, the
 * pictures of the primary and secondary buds with their rows, and the model it shows.
 */
public abstract class BudsDetailedInfoBaseBinding extends ViewDataBinding {
    public final AppCompatTextView leftBudIcon;
    public final AppCompatTextView rightBudIcon;
    public final MotoBudsImageView primaryImage;
    public final ImageView primaryStatusIcon;
    public final ImageView primaryChargingIcon;
    public final LinearLayoutCompat primaryContainer;
    public final MotoBudsImageView secondaryImage;
    public final ImageView secondaryStatusIcon;
    public final ImageView secondaryChargingIcon;
    public final LinearLayoutCompat secondaryContainer;

    /**
     * Assigning these fields directly bypasses the abstract setters. Nothing in this class marks
     * the binding dirty or schedules a rebind on such an assignment.
     */
    public Boolean primaryFlag;
    public Boolean secondaryFlag;
    public Boolean stateFlag;
    public BudsDetailedInfoViewModel viewModel;

    /**
     * Each argument is stored in the field of the same name, so the parameter order is also the
     * field order.
     */
    public BudsDetailedInfoBaseBinding(Object bindingComponent, View root, AppCompatTextView leftBudIcon,
            AppCompatTextView rightBudIcon, MotoBudsImageView primaryImage, ImageView primaryStatusIcon,
            ImageView primaryChargingIcon, LinearLayoutCompat primaryContainer, MotoBudsImageView secondaryImage,
            ImageView secondaryStatusIcon, ImageView secondaryChargingIcon, LinearLayoutCompat secondaryContainer) {
        // Five local fields: the batteries, the alias and the model and colour ids it observes.
        super(bindingComponent, root, 5);
        this.leftBudIcon = leftBudIcon;
        this.rightBudIcon = rightBudIcon;
        this.primaryImage = primaryImage;
        this.primaryStatusIcon = primaryStatusIcon;
        this.primaryChargingIcon = primaryChargingIcon;
        this.primaryContainer = primaryContainer;
        this.secondaryImage = secondaryImage;
        this.secondaryStatusIcon = secondaryStatusIcon;
        this.secondaryChargingIcon = secondaryChargingIcon;
        this.secondaryContainer = secondaryContainer;
    }

    /**
     * Only declared here. Each implementing subclass decides how the value is stored and when the
     * views refresh.
     */
    public abstract void setViewModel(BudsDetailedInfoViewModel viewModel);

    public abstract void setStateFlag(Boolean stateFlag);

    public abstract void setPrimaryFlag(Boolean primaryFlag);

    public abstract void setSecondaryFlag(Boolean secondaryFlag);
}
