/*
 * Holds the two material buttons of a layout on a data binding base that observes no fields.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding two buttons and declaring no observed fields.
 */
public abstract class ActivityBluetoothOffBinding
        extends ViewDataBinding
{

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public ActivityBluetoothOffBinding(Object mainComponent, View root, MaterialButton firstButton, MaterialButton secondButton)
    {
        // 0 is the number of observed local fields.
        super(mainComponent, root, 0);
        // Both buttons are stored exactly as passed. This constructor does no null check.
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
