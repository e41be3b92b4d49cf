/*
 * A plain mutable holder of one gesture setting's side type, gesture index and action value, with
 * no checks on their ranges.
 */
package command;

/**
 * One toggle (gesture) setting: the side it belongs to (type 0 left, 1 right, 255 demo mode), the
 * gesture index and the action set for it.
 */
public class GestureConfig {

    public int type;

    public int index;

    public int value;

    public GestureConfig(int type, int index, int value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }
}
