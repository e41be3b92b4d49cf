/*
 * Wraps a config item for audio sharing; the extra fields start as 0, null and an empty array and
 * are set after construction, and getState reads value 0.
 */
package model;

import command.ConfigItem;

/**
 * The audio sharing config: value 0 is the sharing state, value 1 the role, then the broadcast id,
 * its name (stringValue) and its access code (data).
 */
public class AudioSharingConfig extends ConfigItem {

    public int deviceId;

    public String stringValue;

    public byte[] data = new byte[0];

    public AudioSharingConfig(ConfigItem result) {
        super(result);
    }

    public int getState() {
        return value0;
    }
}
