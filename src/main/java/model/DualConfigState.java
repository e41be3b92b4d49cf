/*
 * Stores the two arrays as given, without copying them or checking that their lengths match.
 */
package model;

/**
 * The devices the earbuds are connected to in dual connection, as the earbuds report them: one
 * address (6 bytes) and one connection state byte each.
 */
public class DualConfigState {

    public final String[] addresses;

    public final int[] states;

    public DualConfigState(String[] addresses, int[] states) {
        this.addresses = addresses;
        this.states = states;
    }
}
