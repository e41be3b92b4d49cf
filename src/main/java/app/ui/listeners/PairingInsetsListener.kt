package app.ui.listeners

import android.view.View
import android.view.WindowInsets
import com.motorola.motobuds.ui.activity.PairingActivity

class PairingInsetsListener(
    val activity: PairingActivity,
) : View.OnApplyWindowInsetsListener {
    /**
     * Only the bottom system-bar inset is applied; the top padding is forced to 0, and the insets
     * are returned unconsumed for child views.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        // Keep the layout above the system bars by padding the root at the bottom
        val bottom = windowInsets.getInsets(WindowInsets.Type.systemBars()).bottom
        val root = activity.binding.root
        val paddingLeft = root.paddingLeft
        root.setPadding(paddingLeft, 0, activity.binding.root.paddingRight, bottom)
        return windowInsets
    }
}
