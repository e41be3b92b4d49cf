/*
 * Holds handles to six switch card views in a layout with no observed fields. A subclass supplies
 * each card through the constructor, and the base is given a field count of zero.
 */
package app.databinding;

import android.view.View;

import com.motorola.motobuds.layouts.CustomSwitchCardView;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchCardsBinding extends ViewDataBinding {
  public final CustomSwitchCardView firstSwitchCard;

  public final CustomSwitchCardView secondSwitchCard;

  public final CustomSwitchCardView thirdSwitchCard;

  public final CustomSwitchCardView fourthSwitchCard;

  public final CustomSwitchCardView fifthSwitchCard;

  public final CustomSwitchCardView sixthSwitchCard;

  public SwitchCardsBinding(Object _bindingComponent, View _root,
      CustomSwitchCardView firstSwitchCard, CustomSwitchCardView secondSwitchCard,
      CustomSwitchCardView thirdSwitchCard, CustomSwitchCardView fourthSwitchCard,
      CustomSwitchCardView fifthSwitchCard, CustomSwitchCardView sixthSwitchCard) {
    super(_bindingComponent, _root, 0);
    this.firstSwitchCard = firstSwitchCard;
    this.secondSwitchCard = secondSwitchCard;
    this.thirdSwitchCard = thirdSwitchCard;
    this.fourthSwitchCard = fourthSwitchCard;
    this.fifthSwitchCard = fifthSwitchCard;
    this.sixthSwitchCard = sixthSwitchCard;
  }
}
