/*
 * Declares the views and five nullable variables of a layout. Its generated subclass shows case
 * and earbud battery levels, charging icons, flag-driven icons and an earbud image. The
 * constructor takes sixteen views and stores them under field names that often differ from the
 * parameter names. As a result, the argument order of the subclass's super call decides which view
 * ends up in which field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.motorola.motobuds.layouts.AutoScaleTextView;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the detailed info screen, with four flags and a view model set through the
 * abstract setters below; 9 observed local fields are passed up.
 */
public abstract class CaseOpenLayoutBinding extends ViewDataBinding {
    /**
     * Every view field is final and set only in the constructor. The subclass writes text or
     * visibility on most of them. firstImage and the three linear layouts are only stored.
     */
    public final AppCompatImageView caseChargingIcon;
    public final AppCompatImageView firstImage;
    public final AutoScaleTextView titleText;
    public final LinearLayout firstLayout;
    public final AppCompatImageView fourthFlagIcon;
    public final AutoScaleTextView rightBatteryText;
    /**
     * divider is typed as a plain View, so only View methods such as setVisibility are available
     * on it without a cast.
     */
    public final View divider;
    public final MotoBudsImageView budsImage;
    public final AppCompatImageView secondFlagIcon;
    public final AutoScaleTextView caseBatteryText;
    public final LinearLayout secondLayout;
    public final AppCompatImageView leftChargingIcon;
    public final AppCompatImageView thirdFlagIcon;
    public final AppCompatImageView rightChargingIcon;
    public final AutoScaleTextView leftBatteryText;
    public final LinearLayout thirdLayout;
    /**
     * Flag and view model fields are nullable holders that the subclass setters assign before they
     * schedule a rebind.
     */
    public Boolean fourthFlag;
    /**
     * A null flag reads as false in the subclass, which unboxes each flag with safeUnbox before
     * using it.
     */
    public Boolean firstFlag;
    public Boolean secondFlag;
    public Boolean thirdFlag;
    public BudsDetailedInfoViewModel viewModel;
    /**
     * Parameter order differs from field order, so callers must match the parameter list and not
     * the field list.
     */
    public CaseOpenLayoutBinding(Object _bindingComponent, View _root, AppCompatImageView firstImage, AutoScaleTextView firstText, AppCompatImageView fifthImage, AutoScaleTextView secondText, LinearLayout firstLayout, AppCompatImageView secondImage, MotoBudsImageView earbudImage, View divider, AppCompatImageView thirdImage, LinearLayout secondLayout, AppCompatImageView sixthImage, AutoScaleTextView thirdText, AppCompatImageView seventhImage, LinearLayout thirdLayout, AppCompatImageView fourthImage, AutoScaleTextView fourthText) {
        // 9 is the count of observed local fields the subclass tracks.
        super(_bindingComponent, _root, 9);
        // Examples of the renaming: fifthImage becomes caseChargingIcon, secondImage becomes
        // secondFlagIcon, sixthImage becomes thirdFlagIcon, and seventhImage becomes
        // leftChargingIcon.
        this.firstImage = firstImage;
        this.titleText = firstText;
        this.caseChargingIcon = fifthImage;
        this.caseBatteryText = secondText;
        this.firstLayout = firstLayout;
        this.secondFlagIcon = secondImage;
        this.budsImage = earbudImage;
        this.divider = divider;
        this.rightChargingIcon = thirdImage;
        this.secondLayout = secondLayout;
        this.thirdFlagIcon = sixthImage;
        this.leftBatteryText = thirdText;
        this.leftChargingIcon = seventhImage;
        this.thirdLayout = thirdLayout;
        this.fourthFlagIcon = fourthImage;
        this.rightBatteryText = fourthText;
    }
    /**
     * Each setter is implemented by the generated subclass, which stores the value and requests a
     * rebind.
     */
    public abstract void setViewModel(BudsDetailedInfoViewModel bool);
    public abstract void setFourthFlag(Boolean bool);
    public abstract void setFirstFlag(Boolean bool);
    public abstract void setSecondFlag(Boolean bool);
    public abstract void setThirdFlag(Boolean bool);
}
