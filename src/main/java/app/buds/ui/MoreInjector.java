/*
 * Lets the dependency graph inject fields into a MoreFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.MoreFragment;

public interface MoreInjector {
    void inject(MoreFragment moreFragment);
}
