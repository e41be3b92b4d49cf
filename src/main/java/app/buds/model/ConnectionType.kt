/*
 * A two-value grouping key for models; OWS and TWS are used as given.
 */
package app.buds.model

/** How a model's earbuds connect: OWS or TWS; the pickers group the models by it. */
enum class ConnectionType {
    OWS,
    TWS
}
