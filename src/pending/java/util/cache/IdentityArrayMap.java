/*
 * Maps keys to values by object identity, using two parallel arrays kept sorted by
 * System.identityHashCode. indexOfIdentity binary-searches the hashes and then scans neighbours
 * that share a hash; get and put both use its result. put either overwrites in place or inserts at
 * the returned position, doubling both arrays when they are full.
 */
package util.cache;

import m6.l_2;

public final class IdentityArrayMap<Key, Value> {

    /**
     * keys[i] and values[i] belong together, and only the first size entries are in use.
     */
    public Object[] keys;
    public Object[] values;
    public int size;

    public IdentityArrayMap() {
        this.keys = new Object[16];
        this.values = new Object[16];
    }

    // Keys are kept sorted by identity hash; returns the index of the key,
    // or -(insertion point + 1) when it is absent
    public final int indexOfIdentity(Object key) {
        // A null key is allowed; identityHashCode gives it 0.
        int hashCode = System.identityHashCode(key);
        int low = 0;
        // Despite its name, this is the inclusive upper bound of the search window.
        int size = this.size - 1;
        Object[] keys = this.keys;
        while (low <= size) {
            // The unsigned shift keeps the midpoint correct even if low + size overflows int.
            int mid = (low + size) >>> 1;
            Object candidate = keys[mid];
            int candidateHash = System.identityHashCode(candidate);
            if (candidateHash < hashCode) {
                low = mid + 1;
            } else if (candidateHash > hashCode) {
                size = mid - 1;
            } else if (key == candidate) {
                return mid;
            } else {
                // Same identity hash, different object: scan the neighbours with that hash
                Object[] currentKeys = this.keys;
                int count = this.size;
                // Walks left while the hash still matches; a break without a result falls through
                // to the right-hand scan.
                for (int before = mid - 1; -1 < before; before--) {
                    Object other = currentKeys[before];
                    if (other == key) {
                        return before;
                    }
                    if (System.identityHashCode(other) != hashCode) {
                        break;
                    }
                }
                int start = mid + 1;
                int end = count;
                for (int after = start; after < count; after++) {
                    Object other = currentKeys[after];
                    if (other == key) {
                        return after;
                    }
                    if (System.identityHashCode(other) != hashCode) {
                        // The new key goes after every entry with the same hash. Example: hashes
                        // 5, 7, 7, 9 and an absent key with hash 7 found at mid 1. The left scan
                        // stops at 0 (hash 5), the right scan stops at 3 (hash 9), and the result
                        // is -4, so put inserts at 3.
                        return -(after + 1);
                    }
                }
                // Every entry from mid to the end shares the hash, so the insertion point is the
                // end of the used range.
                return -(end + 1);
            }
        }
        // Example: an empty map has size 0, skips the loop and returns -1, which put turns into
        // insertAt 0.
        return -(low + 1);
    }

    public final Value get(Key key) {
        int index = indexOfIdentity(key);
        if (index >= 0) {
            return (Value) this.values[index];
        }
        // A stored null value and an absent key both return null.
        return null;
    }

    public final void put(Object key, CacheEntry value) {
        Object[] newValues;
        Object[] keys = this.keys;
        Object[] values = this.values;
        int size = this.size;
        int index = indexOfIdentity(key);
        if (index >= 0) {
            // An existing key keeps its slot, and size does not change.
            values[index] = value;
            return;
        }
        // Example: index -3 gives insertAt 2.
        int insertAt = -(index + 1);
        // Full arrays are replaced by ones twice as long (size 16 with length 16 gives length 32);
        // otherwise the existing arrays are reused.
        boolean grow = size == keys.length;
        Object[] newKeys = grow ? new Object[size * 2] : keys;
        l_2.E(keys, newKeys, insertAt + 1, insertAt, size);
        if (grow) {
            l_2.G(keys, newKeys, 0, insertAt, 6);
        }
        newKeys[insertAt] = key;
        this.keys = newKeys;
        if (grow) {
            newValues = new Object[size * 2];
        } else {
            newValues = values;
        }
        l_2.E(values, newValues, insertAt + 1, insertAt, size);
        if (grow) {
            l_2.G(values, newValues, 0, insertAt, 6);
        }
        newValues[insertAt] = value;
        this.values = newValues;
        // size grows only on insertion, after the key and value are both in place at insertAt.
        this.size++;
    }
}
