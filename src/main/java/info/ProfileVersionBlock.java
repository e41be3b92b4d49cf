/*
 * Takes the version text from the packet's first string value when the block is built.
 */
package info;

import command.ConfigPacket;

/**
 * The protocol profile version (info type 0), as text, e.g. "1.8".
 */
public class ProfileVersionBlock extends ConfigPacket {

    public final String version;

    public ProfileVersionBlock(ConfigPacket packet) {
        super(packet);
        version = getString(0);
    }
}
