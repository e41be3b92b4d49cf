/*
 * Shared instance of WorkerFactory, reached through INSTANCE.
 */
package tracing;

public final class DefaultWorkerFactory extends WorkerFactory {
    public static final DefaultWorkerFactory INSTANCE = new DefaultWorkerFactory();
}
