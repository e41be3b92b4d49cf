/*
 * Reads a primary-earbud change from a config packet, taking the previous side from value 0 and
 * the current side from value 1; both accessors below return the current side.
 */
package info;

import command.ConfigPacket;

/**
 * The primary earbud (info type 3): the previous and the current primary (0 left, 1 right).
 */
public class PrimaryBudBlock extends ConfigPacket {

    public final int oldPrimary;

    public final int newPrimary;

    public PrimaryBudBlock(ConfigPacket packet) {
        super(packet);
        oldPrimary = getInt(0);
        newPrimary = getInt(1);
    }

    // The primary bud under the names the view models read it (0 left, 1 right).
    public int getPrimarySide() {
        return newPrimary;
    }

    public int getConfigMode() {
        return newPrimary;
    }
}
