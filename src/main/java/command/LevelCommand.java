/*
 * Copies a config result and records which kind of level config it represents.
 */
package command;

/**
 * A level config read from a result; the kind tells which config it was built for.
 */
public class LevelCommand extends ConfigItem {

    public final int kind;

    public LevelCommand(ConfigItem result, int kind) {
        super(result);
        this.kind = kind;
    }
}
