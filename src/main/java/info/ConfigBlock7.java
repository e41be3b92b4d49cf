package info;

import command.ConfigPacket;

/**
 * The earbuds colour code (info type 7).
 */
public class ConfigBlock7 extends ConfigPacket {

    public final int statusCode;

    public ConfigBlock7(ConfigPacket packet) {
        super(packet);
        statusCode = getInt(0);
    }
}
