/*
 * Drives the tutorial screen from the view model's state. Toggle and Stopped select pager page 0
 * or 1 and replace that page's item with data from the state. Done swaps the settings scroll for
 * the detail scroll and picks buttons by whether the device address is already stored in
 * preferences. Other states leave the views unchanged, and page items are replaced only when the
 * adapter is a ModelPagerAdapter.
 */
package app.zendadex

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.pairing.ui.DemoPageItem
import app.pairing.ui.ModelPagerAdapter
import app.pairing.ui.ProgressPageItem
import app.ui.click.ClickHandler
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import com.motorola.motobuds.viewmodel.TutorialState as ZendaDexState
import com.motorola.motobuds.viewmodel.getDevice

public class ViewModelStateObserver (
    private val pager: ViewPager,
    private val fragment: FluteGuitarTutorialFragment
): Function1<ZendaDexState, Unit> {
    override fun invoke(state: ZendaDexState) {
        // Idle and Playing leave the current page and views as they are.
        if (state is ZendaDexState.Idle || state is ZendaDexState.Playing) return

        when (state) {
            is ZendaDexState.Toggle -> {
                // Page 0 holds the demo item, which receives the state's isDone flag.
                pager.setCurrentItem(0)
                (fragment.binding.viewPager.adapter as? ModelPagerAdapter)
                    ?.setPageItem(0, DemoPageItem(state.isDone))
            }
            is ZendaDexState.Stopped -> {
                // Page 1 holds the progress item, built from isDone and progress.
                pager.setCurrentItem(1)
                (fragment.binding.viewPager.adapter as? ModelPagerAdapter)
                    ?.setPageItem(1, ProgressPageItem(state.isDone, state.progress))
            }
            is ZendaDexState.Done -> {
                // Finished hides the settings scroll and shows the detail scroll.
                val detail = fragment.binding
                detail.settingsScroll.setVisibility(View.GONE)
                detail.detailScroll.setVisibility(View.VISIBLE)
                // An address not yet stored gets the third and first buttons; a stored one shows
                // only the second button.
                if (!fragment.mMotoBudsPreferencesManager
                        .isBudsMacAddress(fragment.detailedInfoViewModel.getDevice().address)
                ) {
                    detail.thirdButton.setVisibility(View.VISIBLE)
                    detail.firstButton.setVisibility(View.VISIBLE)
                    detail.secondButton.setVisibility(View.GONE)
                    // A click listener is attached only in this branch, and only to the third
                    // button.
                    detail.thirdButton.setOnClickListener(ClickHandler(21 , fragment))
                } else {
                    detail.thirdButton.setVisibility(View.GONE)
                    detail.firstButton.setVisibility(View.GONE)
                    detail.secondButton.setVisibility(View.VISIBLE)
                }
            }
            else -> {}
        }
    }
}
