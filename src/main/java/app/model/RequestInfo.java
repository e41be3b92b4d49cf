/*
 * Immutable value that pairs a label with a millisecond time; baseTime is set to zero and never
 * changes.
 */
package app.model;

public final class RequestInfo {
    public final long baseTime;
    public final String label;
    public final long timeMillis;

    public RequestInfo(long timeMillis, String label) {
        this.timeMillis = timeMillis;
        this.label = label;
        this.baseTime = 0L;
    }
}
