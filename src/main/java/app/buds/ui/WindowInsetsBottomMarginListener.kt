/*
 * Keeps a set of bottom buttons above the system bars. Each button's bottom margin is set to its
 * stored original margin plus the bottom system-bar inset.
 */
package app.buds.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.button.MaterialButton

internal class WindowInsetsBottomMarginListener(
        private val bottomViews: List<MaterialButton>,
        private val originalMargins: List<Int>
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        var i = 0
        // Lift each button above the system bars, keeping its original margin.
        for (button in bottomViews) {
            // originalMargins is read in step with bottomViews and needs at least as many entries.
            // Starting from the stored value keeps repeated inset passes from adding up, e.g. 16 +
            // 48 = 64 on every pass.
            val originalMargin = originalMargins[i++]

            val params = button.getLayoutParams() as ConstraintLayout.LayoutParams
            params.bottomMargin = originalMargin + navBars.bottom
            button.setLayoutParams(params)
        }
        return insets
    }
}
