/*
 * Declares a single call that injects dependencies into a SoundsFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.SoundsFragment;

public interface SoundsFragmentInjector {
    void inject(SoundsFragment soundsFragment);
}
