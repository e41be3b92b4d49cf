/*
 * Stores seven left and seven right gesture actions, all -1 until they are filled in; every alias
 * method below reads these two arrays.
 */
package model;

import java.util.Arrays;

/**
 * The toggle (gesture) configs of both buds: one action for each of the seven gestures, left
 * (primaryValues) and right (secondaryValues); -1 for a gesture not reported.
 */
public class DeviceStatus {

    public int type;

    public int[] primaryValues = new int[7];

    public int[] secondaryValues = new int[7];

    public DeviceStatus() {
        this(0);
    }

    public DeviceStatus(int type) {
        this.type = type;
        Arrays.fill(primaryValues, -1);
        Arrays.fill(secondaryValues, -1);
    }

    /**
     * Boxed so that an index outside 0 to 6 can give null; example: index 7 gives null, and index
     * 2 before any fill gives -1.
     */
    public Integer getStatusA(int index) {
        return index >= 0 && index < primaryValues.length ? primaryValues[index] : null;
    }

    public Integer getStatusB(int index) {
        return index >= 0 && index < secondaryValues.length ? secondaryValues[index] : null;
    }

    // The names the gesture view models read these under.
    public Integer leftValue(int index) {
        return getStatusA(index);
    }

    public Integer rightValue(int index) {
        return getStatusB(index);
    }

    /**
     * Returns the array itself, so writes through it change this status.
     */
    public int[] getLeftValues() {
        return primaryValues;
    }

    public int[] getRightValues() {
        return secondaryValues;
    }

    /**
     * Reads the left side only.
     */
    public Integer getAction(int index) {
        return getStatusA(index);
    }
}
