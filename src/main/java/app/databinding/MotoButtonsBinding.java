/*
 * Abstract binding base that holds two custom buttons, assigned in constructor order to
 * firstButton and secondButton. With zero observed fields, nothing here triggers a rebind.
 */
package app.databinding;

import android.view.View;

import com.motorola.motobuds.layouts.MotoBudsButton;

import androidx.databinding.ViewDataBinding;

public abstract class MotoButtonsBinding extends ViewDataBinding {
    public final MotoBudsButton firstButton;
    public final MotoBudsButton secondButton;

    public MotoButtonsBinding(Object obj, View view, MotoBudsButton motoBudsButton, MotoBudsButton motoBudsButton2) {
        super(obj, view, 0);
        this.firstButton = motoBudsButton;
        this.secondButton = motoBudsButton2;
    }
}
