package model;

import command.CommandResult2;

/**
 * The audio sharing config: value 0 is the sharing state, value 1 the role, then the broadcast id,
 * its name (stringValue) and its access code (data).
 */
public class AudioSharingConfig extends CommandResult2 {

    public int deviceId;

    public String stringValue;

    public byte[] data = new byte[0];

    public AudioSharingConfig(CommandResult2 result) {
        super(result);
    }

    public int getState() {
        return value0;
    }
}
