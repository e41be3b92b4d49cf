/*
 * Holds one equalizer value for its view model. set only stores it, while update stores it and
 * then hands this holder to the owner's apply, so apply can read the new value through getValue.
 */
package viewstate;

import com.motorola.motobuds.viewmodel.EqualizerViewModel;

/**
 * One value of the equalizer screen (the preset or the band gains): update stores it and has the
 * view model apply it to the earbuds and the saved settings.
 */
public final class BoundValue {
    private final EqualizerViewModel owner;
    private Object value;

    public BoundValue(EqualizerViewModel owner) {
        // The value stays null until set or update is called.
        this(owner, null);
    }

    public BoundValue(EqualizerViewModel owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** Stores the value without applying it, for values read back from the earbuds. */
    public void set(Object value) {
        this.value = value;
    }

    public void update(Object value) {
        this.value = value;
        owner.apply(this);
    }
}
