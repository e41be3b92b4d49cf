/*
 * Holds the views of a page slider: two constraint layouts, a ViewPager2 with two dot indicators,
 * and five image buttons. A static inflate builds the layout through the default binding
 * component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

/**
 * Base for the pager layout exposing the pager, its two dot indicators and navigation buttons.
 */
public abstract class LayoutPageSliderBinding extends ViewDataBinding {
    /**
     * Always 0; it is assigned only in the static block and is not read in this class.
     */
    public static final int DEFAULT_VALUE;
    public final ConstraintLayout contentLayout;
    public final DotsIndicator indicator;
    public final ImageButton nextButton;
    public final DotsIndicator pageIndicator;
    public final ViewPager2 pager;
    public final ImageButton playButton;
    public final ImageButton previousButton;
    public final ConstraintLayout rootLayout;
    public final ImageButton skipButton;
    public final ImageButton stopButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Argument order differs from field order; the subclass passes the views in exactly this
     * order, so keep them aligned.
     */
    public LayoutPageSliderBinding(Object obj, View view, ConstraintLayout rootLayout, ConstraintLayout contentLayout, DotsIndicator indicator, ImageButton previousButton, ImageButton nextButton, ImageButton playButton, ImageButton stopButton, ImageButton skipButton, DotsIndicator pageIndicator, ViewPager2 pager) {
        // No observed fields.
        super(obj, view, 0);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.indicator = indicator;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.skipButton = skipButton;
        this.pageIndicator = pageIndicator;
        this.pager = pager;
    }

    /**
     * Inflates with no parent and attachToParent false, so the caller must add the returned root
     * view itself. The result type comes from the generic return type of inflateInternal, which is
     * why no cast appears.
     */
    public static LayoutPageSliderBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_page_slider, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
