/*
 * Declares one method taking a GestureSettingsDialog, for a component to implement.
 */
package app.buds.ui;

public interface ScreenInjector {
    void injectScreen(GestureSettingsDialog gestureSettingsDialog);
}
