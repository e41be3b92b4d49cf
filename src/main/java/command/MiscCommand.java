/*
 * Copies a config result and adds no fields of its own.
 */
package command;

/**
 * The log data type config (value 0) read from a result.
 */
public class MiscCommand extends ConfigItem {

    public MiscCommand(ConfigItem result) {
        super(result);
    }
}
