/*
 * Immutable value for one rotary scroll step: the pixel delta on each axis, an uptime timestamp in
 * milliseconds and the source device id. Equality, hashing and toString all use exactly these four
 * fields. That lets events be compared or used as map keys by value.
 */
package input.events;

import app.device.ConvertUtils;

import debug.DebugLog;

public final class RotaryScrollEvent {

    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;
    public final int deviceId;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis, int deviceId) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the instanceof pattern and primitive == on all four fields, so two events are equal
        // only when every field matches.
        return object instanceof RotaryScrollEvent event &&
                        event.verticalScrollPixels == verticalScrollPixels &&
                        event.horizontalScrollPixels == horizontalScrollPixels &&
                        event.uptimeMillis == uptimeMillis &&
                        event.deviceId == deviceId;
    }

    @Override
    public int hashCode() {
        // Starts a chain with multiplier 31 from the vertical delta. The two helpers each get the
        // next field, the running result and 31. The device id is added last with no further
        // multiply.
        int result = Float.hashCode(verticalScrollPixels) * 31;
        result = ConvertUtils.combineHash(horizontalScrollPixels, result, 31);
        result = DebugLog.combineHash(uptimeMillis, result, 31);
        return Integer.hashCode(deviceId) + result;
    }

    @Override
    public String toString() {
        return "RotaryScrollEvent(verticalScrollPixels=" + verticalScrollPixels + ",horizontalScrollPixels=" + horizontalScrollPixels + ",uptimeMillis=" + uptimeMillis + ",deviceId=" + deviceId + ')';
    }
}
