/*
 * Hands the result to the ConfigItem copy constructor and keeps nothing extra.
 */
package command;

/**
 * The adaptation config (values 0 and 1) read from a result.
 */
public class VolumeCommand extends ConfigItem {

    public VolumeCommand(ConfigItem result) {
        super(result);
    }
}
