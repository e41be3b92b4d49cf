/*
 * Holds single-entry attribute id arrays; the two state arrays hold the same id.
 */
package view.states;

public final class StateAttributes {
    public static final int[] THEME_ATTRS = {2130968969};
    public static final int[] STATE_ATTRS = {16842755};
    public static final int[] STATE_ATTRS_ALT = {16842755};
}
