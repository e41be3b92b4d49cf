/*
 * Copies a config result, then reads the state, the wake-up interval and the advertising duration
 * from value slots 1, 2 and 3 of the source result.
 */
package command;

/**
 * The Find My Device network config read from a result: the state, the wake-up interval and the
 * advertising duration (values 1 to 3).
 */
public class FmdConfigCommand extends ConfigItem {

    public final int state;

    public final int wakeupInterval;

    public final int advDuration;

    public FmdConfigCommand(ConfigItem result) {
        super(result);
        this.state = result.getValue(1);
        this.wakeupInterval = result.getValue(2);
        this.advDuration = result.getValue(3);
    }
}
