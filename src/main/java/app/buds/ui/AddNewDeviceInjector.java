/*
 * Lets the dependency graph inject fields into an AddNewDeviceFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment;

public interface AddNewDeviceInjector {
    void inject(AddNewDeviceFragment addNewDeviceFragment);
}
