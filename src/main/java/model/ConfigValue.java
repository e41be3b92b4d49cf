/*
 * Immutable holder of one int of feature flags.
 */
package model;

/**
 * One entry of the feature list: the feature flags word.
 */
public class ConfigValue {

    public final int flags;

    public ConfigValue(int flags) {
        this.flags = flags;
    }
}
