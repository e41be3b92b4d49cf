/*
 * Declares one method taking a FindMyDeviceFragment, for a component to implement.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.FindMyDeviceFragment;

public interface FindMyDeviceInjector {
    void injectFindMyDevice(FindMyDeviceFragment findMyDeviceFragment);
}
