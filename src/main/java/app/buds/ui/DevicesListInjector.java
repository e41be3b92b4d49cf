/*
 * Lets the dependency graph inject fields into a DevicesListFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.DevicesListFragment;

public interface DevicesListInjector {
    void inject(DevicesListFragment devicesListFragment);
}
