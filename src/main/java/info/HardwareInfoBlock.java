/*
 * Copies an info packet and reads the six identification strings from keys 0 to 5 once, at
 * construction. A key that is missing or holds an Integer reads as null, so callers must handle
 * null for each of them.
 */
package info;

import command.ConfigPacket;

/**
 * The hardware info (info type 1): model id, serial numbers of the left bud, the right bud and the case, firmware version and hardware version.
 */
public class HardwareInfoBlock extends ConfigPacket {

    public final String modelId;

    public final String leftSerial;

    public final String rightSerial;

    public final String caseSerial;

    public final String fwVersion;

    public final String hwVersion;

    public HardwareInfoBlock(ConfigPacket packet) {
        super(packet);
        modelId = getString(0);
        leftSerial = getString(1);
        rightSerial = getString(2);
        caseSerial = getString(3);
        fwVersion = getString(4);
        hwVersion = getString(5);
    }
}
