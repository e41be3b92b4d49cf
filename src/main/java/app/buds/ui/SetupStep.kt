/*
 * Single-constant enum naming the set-up screen's wearing instruction step.
 */
package app.buds.ui

/**
 * The step of the after-pairing set-up that the screen shows.
 */
enum class SetupStep {
    WEARING_INSTRUCTION,
}
