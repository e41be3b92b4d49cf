package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a group of four option rows with two nullable check states.
 */
public abstract class ToggleOptionsBinding extends ViewDataBinding {

    public final LinearLayoutCompat firstOption;

    public final LinearLayoutCompat secondOption;

    public final LinearLayoutCompat thirdOption;

    public final LinearLayoutCompat fourthOption;

    public Boolean firstState;

    public Boolean secondState;

    public ToggleOptionsBinding(Object obj, View view, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, LinearLayoutCompat linearLayoutCompat3, LinearLayoutCompat linearLayoutCompat4) {
        // Observes no fields; firstState and secondState are plain fields.
        super(obj, view, 0);
        this.firstOption = linearLayoutCompat;
        this.secondOption = linearLayoutCompat2;
        this.thirdOption = linearLayoutCompat3;
        this.fourthOption = linearLayoutCompat4;
    }

    public abstract void refresh();

    /**
     * Takes a Boolean, so null may be passed.
     */
    public abstract void setChecked(Boolean bool);
}
