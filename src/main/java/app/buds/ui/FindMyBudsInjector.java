/*
 * Declares no methods; HiltFindMyBudsFragment only casts its component to it.
 */
package app.buds.ui;

public interface FindMyBudsInjector {
}
