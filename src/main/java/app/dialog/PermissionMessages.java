/*
 * Static lookup table from integer codes to string resource ids, filled once when the class loads
 * and read through lookup. Codes 1001 through 1038 each have one entry, and lookup answers -1 for
 * anything else, which PermissionRowAdder treats as a code that gets no row. The map is public and
 * mutable, so an entry put in later is seen by lookup only if its key passes the range check
 * there.
 */
package app.dialog;

import java.util.HashMap;

public final class PermissionMessages {
    
    /**
     * Keys are boxed codes and values are boxed resource ids; the static block below fills it.
     */
    public static final HashMap<Integer, Integer> messageIds = new HashMap<>();

    public static Integer lookup(int key) {
        // Both bounds are exclusive: 1000 and 2000 return -1 without touching the map, while 1500
        // passes the check, misses the map and also returns -1.
        if (key > 1000 && key < 2000) {
            HashMap map = messageIds;
            // The containsKey test keeps absent keys at -1; a bare get would return null, which
            // the int unboxing in PermissionRowAdder cannot take.
            if (!map.containsKey(key)) {
                return Integer.valueOf(-1);
            }
            return messageIds.get(key);
        }
        return Integer.valueOf(-1);
    }
    
    // permission codes mapped to their title string ids
    static {
        // Runs once during class initialization, which completes before the first call to lookup.
        HashMap map = messageIds;
        map.put(Integer.valueOf(1001), Integer.valueOf(2132017825));
        map.put(Integer.valueOf(1002), Integer.valueOf(2132017823));
        map.put(Integer.valueOf(1003), Integer.valueOf(2132017837));
        map.put(Integer.valueOf(1004), Integer.valueOf(2132017844));
        map.put(Integer.valueOf(1005), Integer.valueOf(2132017871));
        map.put(Integer.valueOf(1006), Integer.valueOf(2132017843));
        map.put(Integer.valueOf(1007), Integer.valueOf(2132017870));
        map.put(Integer.valueOf(1008), Integer.valueOf(2132017860));
        map.put(Integer.valueOf(1009), Integer.valueOf(2132017853));
        map.put(Integer.valueOf(1010), Integer.valueOf(2132017873));
        map.put(Integer.valueOf(1011), Integer.valueOf(2132017859));
        map.put(Integer.valueOf(1012), Integer.valueOf(2132017856));
        map.put(Integer.valueOf(1013), Integer.valueOf(2132017840));
        map.put(Integer.valueOf(1014), Integer.valueOf(2132017862));
        map.put(Integer.valueOf(1015), Integer.valueOf(2132017863));
        map.put(Integer.valueOf(1016), Integer.valueOf(2132017824));
        map.put(Integer.valueOf(1017), Integer.valueOf(2132017826));
        map.put(Integer.valueOf(1018), Integer.valueOf(2132017838));
        map.put(Integer.valueOf(1019), Integer.valueOf(2132017836));
        map.put(Integer.valueOf(1020), Integer.valueOf(2132017822));
        map.put(Integer.valueOf(1021), Integer.valueOf(2132017830));
        map.put(Integer.valueOf(1022), Integer.valueOf(2132017821));
        map.put(Integer.valueOf(1023), Integer.valueOf(2132017869));
        map.put(Integer.valueOf(1024), Integer.valueOf(2132017827));
        map.put(Integer.valueOf(1025), Integer.valueOf(2132017833));
        map.put(Integer.valueOf(1026), Integer.valueOf(2132017847));
        map.put(Integer.valueOf(1027), Integer.valueOf(2132017852));
        map.put(Integer.valueOf(1028), Integer.valueOf(2132017846));
        map.put(Integer.valueOf(1029), Integer.valueOf(2132017850));
        map.put(Integer.valueOf(1030), Integer.valueOf(2132017848));
        map.put(Integer.valueOf(1031), Integer.valueOf(2132017851));
        map.put(Integer.valueOf(1032), Integer.valueOf(2132017849));
        map.put(Integer.valueOf(1033), Integer.valueOf(2132017868));
        map.put(Integer.valueOf(1034), Integer.valueOf(2132017866));
        map.put(Integer.valueOf(1035), Integer.valueOf(2132017867));
        map.put(Integer.valueOf(1036), Integer.valueOf(2132017834));
        map.put(Integer.valueOf(1037), Integer.valueOf(2132017854));
        map.put(Integer.valueOf(1038), Integer.valueOf(2132017842));
    }
}
