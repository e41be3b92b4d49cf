/*
 * Watches a text field on the detail screen and updates a button and a card's border colors as the
 * text changes. Only afterTextChanged does real work. Non-empty text is sent to the view model and
 * checked with BudsRegistry.isValidInput, which decides whether the button is enabled. Null or
 * empty text disables the button. The other two callbacks only log.
 */
package app.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import androidx.cardview.widget.CardView
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class BorderTextWatcher(
    private val button: Button,
    private val activity: BudsDetailedInfoActivity,
    private val border: CardView
) : TextWatcher {
    /**
     * Only logs; it has no effect on the button or the border.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        Log.d(AppLog.getTag(), "beforeTextChanged")
    }

    override fun afterTextChanged(s: Editable?) {
        // For non-empty text, the card first gets the card_view_border_color/card_view_border_fill
        // pair. Valid input then overwrites it with the gray pair, so the first pair stays only
        // while the input is invalid.
        if (s != null && s.isNotEmpty()) {
            val fillColor = activity.getResources().getColor(
                R.color.card_view_border_color
            )
            val borderColor = activity.getResources().getColor(
                R.color.card_view_border_fill
            )
            BudsRegistry.setCardBorderColors(activity, border, fillColor, borderColor)
            // Called with the full text on every non-empty edit, before validation, so invalid
            // text is passed on too.
            activity.budsViewModel.text.j(s.toString())
            if (BudsRegistry.isValidInput(s.toString())) {
                // Valid input enables the button with a deep orange background and white text.
                button.setEnabled(true)
                button.setBackgroundColor(activity.getResources().getColor(R.color.tw_deep_orange_A700))
                button.setTextColor(activity.getResources().getColor(R.color.tw_white))
                val newFillColor = activity.getResources()
                    .getColor(R.color.tw_gray_A100)
                val newBorderColor = activity.getResources()
                    .getColor(R.color.tw_blue_gray_100)
                BudsRegistry.setCardBorderColors(activity, border, newFillColor, newBorderColor)
            } else {
                // Invalid input disables the button with the disabled background and orange text,
                // the same look used for empty text.
                button.setEnabled(false)
                button.setBackgroundColor(activity.getResources().getColor(R.color.widget_disabled_background))
                button.setTextColor(activity.getResources().getColor(R.color.tw_deep_orange_A700))
            }
        } else {
            // For null or empty text, the button is disabled and the card gets the gray pair, the
            // same colors valid input ends with.
            button.setEnabled(false)
            button.setBackgroundColor(activity.getResources().getColor(R.color.widget_disabled_background))
            button.setTextColor(activity.getResources().getColor(R.color.tw_deep_orange_A700))
            val fillColor = activity.getResources().getColor(R.color.tw_gray_A100)
            val borderColor = activity.getResources().getColor(R.color.tw_blue_gray_100)
            BudsRegistry.setCardBorderColors(activity, border, fillColor, borderColor)
        }
    }

    /**
     * Only logs; all updates happen in afterTextChanged.
     */
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        Log.d(AppLog.getTag(), "onTextChanged")
    }
}
