package base

import app.buds.ui.ViewBindingFragment

/** The gesture tutorial's first screen base: the binding and the activity's chrome, as budsActivityViewModel. */
abstract class BaseBindingFragment<T> : ViewBindingFragment<T>() {
    val budsActivityViewModel get() = budsViewModel
}
