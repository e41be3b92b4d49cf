package command;

/**
 * The in-case config (values 0 and 1) read from a result.
 */
public class ValueCommand extends CommandResult2 {

    public ValueCommand(CommandResult2 result) {
        super(result);
    }
}
