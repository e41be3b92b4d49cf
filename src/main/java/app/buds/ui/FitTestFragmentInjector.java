/*
 * Empty interface; FitTestFragmentBase casts its component to it and calls nothing on it.
 */
package app.buds.ui;

public interface FitTestFragmentInjector {
}
