/*
 * Keeps one MetricsController, built when MetricStateHolder is first used.
 */
package state

import controller.MetricsController

/**
 * The one metrics controller of the process.
 */
object MetricStateHolder {
    val store = Store()

    class Store {
        val controller = MetricsController()
    }
}
