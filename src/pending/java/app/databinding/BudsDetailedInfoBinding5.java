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
public abstract class BudsDetailedInfoBinding5 extends ViewDataBinding {
    public final AppCompatImageView fifthImage;
    public final AppCompatImageView firstImage;
    public final AutoScaleTextView firstText;
    public final LinearLayout firstLayout;
    public final AppCompatImageView fourthImage;
    public final AutoScaleTextView fourthText;
    public final View divider;
    public final MotoBudsImageView earbudImage;
    public final AppCompatImageView secondImage;
    public final AutoScaleTextView secondText;
    public final LinearLayout secondLayout;
    public final AppCompatImageView seventhImage;
    public final AppCompatImageView sixthImage;
    public final AppCompatImageView thirdImage;
    public final AutoScaleTextView thirdText;
    public final LinearLayout thirdLayout;
    /**
     * Flag and view model fields are nullable holders that the subclass setters assign before they
     * schedule a rebind.
     */
    public Boolean mFourthFlag;
    public Boolean mFirstFlag;
    public Boolean mSecondFlag;
    public Boolean mThirdFlag;
    public BudsDetailedInfoViewModel mViewModel;
    /**
     * Parameter order differs from field order, so callers must match the parameter list and not
     * the field list.
     */
    public BudsDetailedInfoBinding5(Object _bindingComponent, View _root, AppCompatImageView firstImage, AutoScaleTextView firstText, AppCompatImageView fifthImage, AutoScaleTextView secondText, LinearLayout firstLayout, AppCompatImageView secondImage, MotoBudsImageView earbudImage, View divider, AppCompatImageView thirdImage, LinearLayout secondLayout, AppCompatImageView sixthImage, AutoScaleTextView thirdText, AppCompatImageView seventhImage, LinearLayout thirdLayout, AppCompatImageView fourthImage, AutoScaleTextView fourthText) {
        // 9 is the count of observed local fields the subclass tracks.
        super(_bindingComponent, _root, 9);
        this.firstImage = firstImage;
        this.firstText = firstText;
        this.fifthImage = fifthImage;
        this.secondText = secondText;
        this.firstLayout = firstLayout;
        this.secondImage = secondImage;
        this.earbudImage = earbudImage;
        this.divider = divider;
        this.thirdImage = thirdImage;
        this.secondLayout = secondLayout;
        this.sixthImage = sixthImage;
        this.thirdText = thirdText;
        this.seventhImage = seventhImage;
        this.thirdLayout = thirdLayout;
        this.fourthImage = fourthImage;
        this.fourthText = fourthText;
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
