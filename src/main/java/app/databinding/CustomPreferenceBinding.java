/*
 * Gives typed access to the views of the preference row layout and inflates it with the default
 * binding component. The row's root, card and three text views are captured once and never
 * reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.R;

/**
 * Base binding of the preference row: its title, subtitle and the card with its text.
 */
public abstract class CustomPreferenceBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final CardView card;
    public final AppCompatTextView subTitleTextView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView titleTextView;

    /**
     * titleText and titleTextView are distinct views with near-identical names, so arguments must
     * be passed in exactly this order.
     */
    public CustomPreferenceBinding(Object bindingComponent, View root, ConstraintLayout rootLayout, CardView card, AppCompatTextView subTitleTextView, AppCompatTextView titleText, AppCompatTextView titleTextView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.card = card;
        this.subTitleTextView = subTitleTextView;
        this.titleText = titleText;
        this.titleTextView = titleTextView;
    }

    public static CustomPreferenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns whatever binding the library maps to custom_preference, cast to this base type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.custom_preference, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
