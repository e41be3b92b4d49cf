/*
 * Lets the dependency graph inject fields into an OobOtaFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.OobOtaFragment;

public interface OobOtaInjector {
    void inject(OobOtaFragment oobOtaFragment);
}
