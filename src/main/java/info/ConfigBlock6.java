package info;

import command.ConfigPacket;

/**
 * The device name (info type 6).
 */
public class ConfigBlock6 extends ConfigPacket {

    public final String name;

    public ConfigBlock6(ConfigPacket packet) {
        super(packet);
        name = getString(0);
    }
}
