package settings

/**
 * The app's own record of one gesture slot (index) for each bud: the action to restore when the
 * gesture is switched back on, -1 when there is none.
 */
data class GestureSetting(val index: Int, var left: Int, var right: Int)
