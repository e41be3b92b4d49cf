/*
 * Copies an info packet and reads the three battery levels from field keys 0, 1 and 2 once, at
 * construction. The getters return these fixed values, so later changes to the field map do not
 * show up in them.
 */
package config;

import command.ConfigPacket;

/**
 * The battery levels (info type 2) of the left bud, the right bud and the case; -1 for a part not reported.
 */
public class BatteryLevelBlock extends ConfigPacket {

    public final int leftLevel;

    public final int rightLevel;

    public final int caseLevel;

    public BatteryLevelBlock(ConfigPacket packet) {
        super(packet);
        leftLevel = getInt(0);
        rightLevel = getInt(1);
        caseLevel = getInt(2);
    }

    public int getLeftBattery() {
        return leftLevel;
    }

    public int getRightBattery() {
        return rightLevel;
    }

    public int getCaseBattery() {
        return caseLevel;
    }
}
