/*
 * Lets one list mix section headers and model rows, with every row being exactly one of the two
 * cases.
 */
package app.buds

import androidx.annotation.StringRes

/**
 * A row of the model lists: a section header (a string resource) or one model.
 */
sealed class BudListItem {
    data class Header(@StringRes val title: Int) : BudListItem()

    data class Item(val bud: BudItem) : BudListItem()
}
