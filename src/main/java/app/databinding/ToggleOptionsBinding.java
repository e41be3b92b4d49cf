/*
 * Holds four option rows and two nullable Boolean values for a binding whose subclasses implement
 * refresh and setChecked. The base observes nothing, so changes to the Boolean fields reach the
 * views only through those methods.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleOptionsBinding extends ViewDataBinding {

    public final LinearLayoutCompat optionOne;

    public final LinearLayoutCompat optionTwo;

    public final LinearLayoutCompat thirdOption;

    public final LinearLayoutCompat fourthOption;

    /**
     * A Boolean object rather than a primitive, so it can be null until a value is set.
     */
    public Boolean selectedValue;

    public Boolean enabledValue;

    public ToggleOptionsBinding(Object obj, View view, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, LinearLayoutCompat linearLayoutCompat3, LinearLayoutCompat linearLayoutCompat4) {
        // Observes no fields; selectedValue and enabledValue are plain fields.
        super(obj, view, 0);
        this.optionOne = linearLayoutCompat;
        this.optionTwo = linearLayoutCompat2;
        this.thirdOption = linearLayoutCompat3;
        this.fourthOption = linearLayoutCompat4;
    }

    public abstract void refresh();

    public abstract void setChecked(Boolean bool);
}
