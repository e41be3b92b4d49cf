/*
 * Supplies the mediator's per-tab setup, which sets nothing on the tab, so each tab keeps its
 * default look.
 */
package G

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab setup for the dashboard's pager: its tabs are the page dots and carry no text.
 */
class TabConfigStrategy(val type: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }
}
