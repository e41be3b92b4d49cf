/*
 * Turns a theme attribute into a colour int.
 */
package theme

import android.content.Context
import android.util.TypedValue

/** Resolves a colour attribute of the context's theme to a colour value. */
object ThemeColors {
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        // An attribute backed by a resource is read from that colour resource; otherwise data
        // already holds the literal colour.
        return if (typedValue.resourceId != 0) context.getColor(typedValue.resourceId) else typedValue.data
    }

    @JvmStatic
    fun getColor(context: Context, attr: Int): Int = resolveColor(context, attr)
}
