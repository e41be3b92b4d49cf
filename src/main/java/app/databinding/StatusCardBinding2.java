/*
 * Abstract binding base for a card with three text views. It holds the root layout, the card, and
 * the title, subtitle and value texts that a subclass passes in.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class StatusCardBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CardView card;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final ConstraintLayout root;
    public final AppCompatTextView valueText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments run root, card, title, subtitle, value. The three text views share a type, so
     * swapping them still compiles.
     */
    public StatusCardBinding2(Object obj, View view, ConstraintLayout constraintLayout, CardView cardView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        // 0 means no observable fields are tracked.
        super(obj, view, 0);
        this.root = constraintLayout;
        this.card = cardView;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.valueText = appCompatTextView3;
    }
}
