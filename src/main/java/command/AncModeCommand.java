/*
 * Copies a config result and fixes its first two values as mode and strength at construction;
 * getValue picks the meaningful slot by sub type. With values 1 and 3, sub type 2 gives 1 and sub
 * type 0 gives 3.
 */
package command;

/**
 * A mode config read from a result: noise control (sub type 2: mode, then strength), LE audio
 * (sub type 1) and case recording (sub type 0), which keep their state in value 1.
 */
public class AncModeCommand extends ConfigItem {

    public int subType;

    public final int mode;

    public final int strength;

    public AncModeCommand(ConfigItem result, int subType) {
        super(result);
        this.subType = subType;
        this.mode = value0;
        this.strength = value1;
    }

    /**
     * The noise control mode for sub type 2, the state for the others.
     */
    public int getValue() {
        return subType == 2 ? value0 : value1;
    }

    public int getState() {
        return value1;
    }
}
