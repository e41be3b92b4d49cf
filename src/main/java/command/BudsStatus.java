package command;

/**
 * The in-ear config read from a result: value 0 is the in-ear state.
 */
public class BudsStatus extends CommandResult2 {

    public BudsStatus(CommandResult2 result) {
        super(result);
    }

    public int getInEarState() {
        return value0;
    }
}
