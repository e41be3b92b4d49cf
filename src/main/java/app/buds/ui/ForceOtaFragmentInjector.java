/*
 * Member-injection method the component implements; it receives the forced-update fragment
 * instance to fill.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.ForceOtaFragment;

/**
 * Injection entry for the forced update screen, implemented by the component; the screen has
 * nothing injected.
 */
public interface ForceOtaFragmentInjector {
    void injectForceOtaFragment(ForceOtaFragment forceOtaFragment);
}
