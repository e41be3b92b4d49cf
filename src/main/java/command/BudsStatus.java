/*
 * Gives named reads over the first three values copied from a config result; the copy keeps later
 * changes to the source from reaching it.
 */
package command;

/**
 * The in-ear configs read from a result: value 0 is the in-ear detection state (config 5), values 1
 * and 2 whether the left and the right bud are in the ear (config 6).
 */
public class BudsStatus extends ConfigItem {

    public BudsStatus(ConfigItem result) {
        super(result);
    }

    public int getInEarState() {
        return value0;
    }

    public int getLeftInEar() {
        return value1;
    }

    public int getRightInEar() {
        return value2;
    }
}
