/*
 * Sealed states for a metric: waiting for a given error, or success.
 */
package app.metrics.state

import com.motorola.metrics.models.MetricError

public sealed class MetricState {
    public data class Waiting(val reason: MetricError) : MetricState()
    public data object Success : MetricState()
}
