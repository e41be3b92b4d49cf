/*
 * Copies an info packet and reads key 0 into state, giving -1 when absent.
 */
package info;

import command.ConfigPacket;

/**
 * The channel id (info type 8).
 */
public class ConfigBlock8 extends ConfigPacket {

    public final int state;

    public ConfigBlock8(ConfigPacket packet) {
        super(packet);
        state = getInt(0);
    }
}
