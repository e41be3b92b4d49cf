/*
 * Posts runnables, either at once or after a delay.
 */
package tracing;

public interface Scheduler {
    void postDelayed(Runnable r, long time);
    void post(Runnable r);
}
