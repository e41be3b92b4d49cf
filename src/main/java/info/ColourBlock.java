/*
 * Copies an info packet and reads the colour code from key 0, giving -1 when the key is absent.
 */
package info;

import command.ConfigPacket;

/**
 * The earbuds colour code (info type 7).
 */
public class ColourBlock extends ConfigPacket {

    public final int statusCode;

    public ColourBlock(ConfigPacket packet) {
        super(packet);
        statusCode = getInt(0);
    }
}
