/*
 * Tracing hook: begin a named section and end it, used only while isEnabled.
 */
package tracing;

public interface TrackedTask {
    boolean isEnabled();
    void begin(String t);
    void end();
}
