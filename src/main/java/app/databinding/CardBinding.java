/*
 * Abstract binding for a layout with a card root and one title text view, holding both views as
 * final fields that subclasses fill through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
  public final MaterialCardView card;

  public final TextView title;

  public CardBinding(Object component, View root, MaterialCardView card, TextView title) {
    super(component, root, 0);
    this.card = card;
    this.title = title;
  }
}
