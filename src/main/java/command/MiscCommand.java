package command;

/**
 * The log data type config (value 0) read from a result.
 */
public class MiscCommand extends CommandResult2 {

    public MiscCommand(CommandResult2 result) {
        super(result);
    }
}
