/*
 * Holds handles to three switch cards and a linear layout container in a layout with no observed
 * fields. A subclass supplies all four views, and the base is given a field count of zero.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.motorola.motobuds.layouts.CustomSwitchCardView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeSwitchCardsBinding extends ViewDataBinding {
  public final CustomSwitchCardView firstSwitchCard;

  public final CustomSwitchCardView secondSwitchCard;

  public final CustomSwitchCardView thirdSwitchCard;

  public final LinearLayout container;

  public ThreeSwitchCardsBinding(Object _bindingComponent, View _root,
      CustomSwitchCardView firstSwitchCard, CustomSwitchCardView secondSwitchCard,
      CustomSwitchCardView thirdSwitchCard, LinearLayout container) {
    super(_bindingComponent, _root, 0);
    this.firstSwitchCard = firstSwitchCard;
    this.secondSwitchCard = secondSwitchCard;
    this.thirdSwitchCard = thirdSwitchCard;
    this.container = container;
  }
}
