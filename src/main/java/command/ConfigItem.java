/*
 * Stores a config as a fixed eight-slot int array plus three mirror fields filled once by the copy
 * constructor. setValue writes only the array, while updateValue0 and updateValue1 write both. The
 * mirrors therefore stay in step only through those two methods.
 */
package command;

import java.util.Arrays;

/**
 * One config of the earbuds, keyed by its config id (type). The values are read and written by
 * index; -1 marks a value the device has not reported. value0 to value2 mirror the first three
 * values for the typed configs built from a result.
 */
public class ConfigItem {

    public int type;

    public int[] values = new int[8];

    public int value0 = -1;

    public int value1 = -1;

    public int value2 = -1;

    public ConfigItem() {
        this(-1);
    }

    public ConfigItem(int type) {
        this.type = type;
        Arrays.fill(values, -1);
    }

    /**
     * Copies the id and the values of the source, so changing the copy leaves the source as it was.
     */
    public ConfigItem(ConfigItem source) {
        this.type = source.type;
        this.values = source.values.clone();
        // The mirrors are read from the source's array through getValue, not from its own value0
        // to value2 fields.
        this.value0 = source.getValue(0);
        this.value1 = source.getValue(1);
        this.value2 = source.getValue(2);
    }

    public int getValue(int index) {
        // An out-of-range index, such as 8 or -1, returns -1, the same as an unreported value.
        if (index < 0 || index >= values.length) {
            return -1;
        }
        return values[index];
    }

    public void setValue(int index, int value) {
        if (index >= 0 && index < values.length) {
            values[index] = value;
        }
    }

    public void updateValue0(int value) {
        setValue(0, value);
        value0 = value;
    }

    public void updateValue1(int value) {
        setValue(1, value);
        value1 = value;
    }

    @Override
    public String toString() {
        return "config {type-> [" + type + "] values-> " + Arrays.toString(values) + "}";
    }
}
