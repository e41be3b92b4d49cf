/*
 * Two immutable holders of plain booleans for the tips pages; they are ordinary classes, not data
 * classes, so two instances compare by identity.
 */
package app.pairing.ui

/** The first tips page's state: whether its picture shows the tips header. */
class FirstPageState(val showTipsHeader: Boolean)

/** The case tips page's state: which earbud sits in the case. */
class SecondPageState(val leftBudInCase: Boolean, val rightBudInCase: Boolean)

// The tutorial's state observer names the two page states by what the pages show.
typealias DemoPageItem = FirstPageState
typealias ProgressPageItem = SecondPageState
