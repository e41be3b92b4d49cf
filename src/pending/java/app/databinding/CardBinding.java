package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Base binding for a card with a title.
 */
public abstract class CardBinding extends s1.m_2 {
  public final MaterialCardView card;

  public final TextView title;

  public CardBinding(Object component, View root, MaterialCardView card, TextView title) {
    // 0 local fields: nothing here is observed.
    super(0, root, component);
    this.card = card;
    this.title = title;
  }
}
