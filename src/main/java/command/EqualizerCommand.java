/*
 * Copies a config result's values unchanged and adds no fields of its own.
 */
package command;

/**
 * The fit test config (the test state, then the left and right results) read from a result.
 */
public class EqualizerCommand extends ConfigItem {

    public EqualizerCommand(ConfigItem result) {
        super(result);
    }
}
