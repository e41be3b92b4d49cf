/*
 * These are aliases only: any Kotlin function of matching shape can be passed where these names
 * appear.
 */
package app.util

// The function shapes the app's lambda classes implement (one, none and four arguments).
typealias Callback = (Any?) -> Any?
typealias ActionCallback<R> = () -> R
typealias QuadCallback = (Any?, Any?, Any?, Any?) -> Any?
