package command;

/**
 * The danger detection config (state in value 1) read from a result.
 */
public class SettingCommand extends CommandResult2 {

    public SettingCommand(CommandResult2 result) {
        super(result);
    }
}
