package fragments

import app.buds.ui.ActionsLaunchOobOtaFragment

/**
 * From the detail screen to the out-of-box set-up of earbuds that are neither onboarded nor through
 * the tutorial: the firmware check (OobOtaFragment), which marks them onboarded and goes on to the
 * update it finds, or back.
 */
typealias SetupNavDirections = ActionsLaunchOobOtaFragment
