/*
 * Copies an info packet and reads the three charging flags from keys 0 to 2 once, and a key the
 * packet lacks reads as -1.
 */
package info;

import command.ConfigPacket;

/**
 * The charging states (info type 4) of the left bud, the right bud and the case; 1 while charging.
 */
public class ChargingStateBlock extends ConfigPacket {

    public final int leftCharging;

    public final int rightCharging;

    public final int caseCharging;

    public ChargingStateBlock(ConfigPacket packet) {
        super(packet);
        leftCharging = getInt(0);
        rightCharging = getInt(1);
        caseCharging = getInt(2);
    }
}
