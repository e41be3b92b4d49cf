/*
 * Declares no methods; PairingInjectionListener only casts the activity component to it.
 */
package app.ui.listeners;

public interface PairingInjector {
}
