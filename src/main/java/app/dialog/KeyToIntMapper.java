/*
 * Maps a Map.Entry to its Integer key, unboxed to int; both branches of the switch return the same
 * key, so kind does not change the result.
 */
package app.dialog;

import java.util.Map;
import java.util.function.ToIntFunction;

public final class KeyToIntMapper implements ToIntFunction {
    
    public final int kind;
    
    public KeyToIntMapper(int kind) {
        this.kind = kind;
    }
    
    @Override
    public final int applyAsInt(Object o) {
        switch (kind) {
            case 0: 
                return (Integer)((Map.Entry)o).getKey();
            default: 
                return (Integer)((Map.Entry)o).getKey();
        }
    }
}
