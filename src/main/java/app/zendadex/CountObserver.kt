/*
 * Shows the title text only while the observed number is non-null, and sets it to GONE on null.
 */
package app.zendadex

import android.view.View
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment

public class CountObserver(
    private val fragment: FluteGuitarTutorialFragment
): Function1<Int?, Unit> {
    override fun invoke(number: Int?) {
            fragment.binding.titleText.visibility = if (number != null) View.VISIBLE else View.GONE
            if (number != null) {
                // The Int overload of setText reads the value as a string resource id, not as text
                // to show.
                fragment.binding.titleText.setText(number)
            }
    }
}
