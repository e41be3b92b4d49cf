/*
 * HiltEqualizerFragment casts its generated component to this and calls injectEqualizer once.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.EqualizerFragment;

public interface EqualizerInjector {
    void injectEqualizer(EqualizerFragment equalizerFragment);
}
