/*
 * Holds a mutable list of result callbacks; callers add and remove them.
 */
package observers;

import color.model.ResultCallback;

import java.util.ArrayList;

public final class ListenerRegistry {
    public final ArrayList<ResultCallback> listeners = new ArrayList<>();
}
