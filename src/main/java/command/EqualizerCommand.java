package command;

/**
 * The fit test config (the test state, then the left and right results) read from a result.
 */
public class EqualizerCommand extends CommandResult2 {

    public EqualizerCommand(CommandResult2 result) {
        super(result);
    }
}
