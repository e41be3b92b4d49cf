package command;

/**
 * The adaptation config (values 0 and 1) read from a result.
 */
public class VolumeCommand extends CommandResult2 {

    public VolumeCommand(CommandResult2 result) {
        super(result);
    }
}
