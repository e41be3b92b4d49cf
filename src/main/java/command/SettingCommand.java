/*
 * Passes the result to the ConfigItem copy constructor and adds nothing.
 */
package command;

/**
 * The danger detection config (state in value 1) read from a result.
 */
public class SettingCommand extends ConfigItem {

    public SettingCommand(ConfigItem result) {
        super(result);
    }
}
