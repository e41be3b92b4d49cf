/*
 * Copies an info packet and reads key 0 as the name, which is null when absent or not a String.
 */
package info;

import command.ConfigPacket;

/**
 * The device name (info type 6).
 */
public class DeviceNameBlock extends ConfigPacket {

    public final String name;

    public DeviceNameBlock(ConfigPacket packet) {
        super(packet);
        name = getString(0);
    }
}
