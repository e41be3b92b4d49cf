/*
 * Only passes the result to the ConfigItem copy constructor and adds no fields.
 */
package command;

/**
 * The in-case config (values 0 and 1) read from a result.
 */
public class ValueCommand extends ConfigItem {

    public ValueCommand(ConfigItem result) {
        super(result);
    }
}
