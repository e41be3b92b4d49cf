package command;

/**
 * A level config read from a result; the kind tells which config it was built for.
 */
public class LevelCommand extends CommandResult2 {

    public final int kind;

    public LevelCommand(CommandResult2 result, int kind) {
        super(result);
        this.kind = kind;
    }
}
