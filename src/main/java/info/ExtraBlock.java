/*
 * Copies an info packet and keeps a reference to its payload bytes without reading any parsed
 * fields.
 */
package info;

import command.ConfigPacket;

/**
 * The list of supported infos and configs (info type 10), kept as the raw payload.
 */
public class ExtraBlock extends ConfigPacket {

    public byte[] data;

    public ExtraBlock(ConfigPacket packet) {
        super(packet);
        data = packet.getData();
    }
}
