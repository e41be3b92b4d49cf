/*
 * Lets the dependency graph inject fields into a GestureControlsFragment.
 */
package app.buds.ui;

public interface DeviceInjector {
    void inject(GestureControlsFragment gestureControlsFragment);
}
