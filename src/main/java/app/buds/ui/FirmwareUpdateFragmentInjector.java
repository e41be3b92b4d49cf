/*
 * Declares the call FirmwareUpdateFragmentBase makes on its component to inject a
 * FirmwareUpdateFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment;

public interface FirmwareUpdateFragmentInjector {
    void injectFirmwareUpdateFragment(FirmwareUpdateFragment firmwareUpdateFragment);
}
