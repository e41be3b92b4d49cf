/*
 * Adds budsActivityViewModel, which reads the inherited budsViewModel on every access.
 */
package base


/** The gesture tutorial's first screen base: the binding and the activity's chrome, as budsActivityViewModel. */
abstract class BaseBindingFragment<T> : HiltZendaDexFragment<T>() {
    val budsActivityViewModel get() = budsViewModel
}
