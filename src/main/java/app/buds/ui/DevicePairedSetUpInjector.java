/*
 * Lets the dependency graph inject fields into a DevicePairedSetUpFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment;

public interface DevicePairedSetUpInjector {
    void inject(DevicePairedSetUpFragment devicePairedSetUpFragment);
}
