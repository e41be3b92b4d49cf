/*
 * Abstract binding base that stores a card and two material buttons, which a subclass resolves
 * from its layout and passes in. It tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class CardButtonsBinding extends ViewDataBinding {
    public final CardView card;
    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;

    /**
     * The first button argument becomes positiveButton and the second becomes negativeButton, the
     * reverse of the field order above.
     */
    public CardButtonsBinding(Object obj, View view, CardView cardView, MaterialButton materialButton, MaterialButton materialButton2) {
        super(obj, view, 0);
        this.card = cardView;
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
    }
}
