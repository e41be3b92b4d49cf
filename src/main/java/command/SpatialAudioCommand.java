/*
 * Copies a config result and tags it with a kind. getMode and getValue both return value1, so
 * either name reads the same state.
 */
package command;

/**
 * A state config read from a result (spatial audio, demo, low latency, auto volume, ...); the state
 * is value 1. The kind tells which config it was built for.
 */
public class SpatialAudioCommand extends ConfigItem {

    public final int kind;

    public SpatialAudioCommand(ConfigItem result, int kind) {
        super(result);
        this.kind = kind;
    }

    public int getMode() {
        return value1;
    }

    public int getValue() {
        return value1;
    }
}
