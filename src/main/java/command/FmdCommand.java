/*
 * Copies a config result and tags it with a kind. The one-argument constructor uses kind 0, and
 * getValue returns value1, the state.
 */
package command;

/**
 * A two-value config read from a result (hi-res, volume boost, bass enhancement, ...); the state is
 * value 1. The kind tells which config it was built for.
 */
public class FmdCommand extends ConfigItem {

    public final int kind;

    public FmdCommand(ConfigItem result, int kind) {
        super(result);
        this.kind = kind;
    }

    public FmdCommand(ConfigItem result) {
        this(result, 0);
    }

    public int getValue() {
        return value1;
    }
}
