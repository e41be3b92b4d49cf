/*
 * Static helpers over enum ids counted from 1.
 */
package flags;

/**
 * The ids of the buds library's small enums (1 for the first entry): the connection profiles
 * (1 unknown, 2 BLE, 3 SPP, 4 BLE and SPP) and the check point ids.
 */
public final class ProfileFlags {

    private ProfileFlags() {
    }

    public static boolean hasFlag(int profileId, int flag) {
        // Plain equality, not bit masking: hasFlag(4, 2) is false even though 4 covers BLE.
        return profileId == flag;
    }

    /**
     * The ids of an enum of count entries: 1 to count.
     */
    public static int[] idsFor(int count) {
        // Example: count 3 gives {1, 2, 3}, count 0 gives an empty array, and a negative count
        // throws.
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i + 1;
        }
        return ids;
    }
}
