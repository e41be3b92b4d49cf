/*
 * Lets the dependency graph inject fields into a GestureFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.GestureFragment;

public interface GestureInjector {
    void inject(GestureFragment gestureFragment);
}
