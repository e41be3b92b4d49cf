/*
 * Lets the dependency graph inject fields into a BudsDetailFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.BudsDetailFragment;

public interface BudsDetailInjector {
    void inject(BudsDetailFragment budsDetailFragment);
}
