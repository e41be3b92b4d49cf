/*
 * Checks that creating the androidx.startup provider leaves exactly two embedding rules in
 * RuleController. The first is a SplitPairRule that shows HomeActivity as primary beside
 * BudsDetailedInfoActivity. The second is an ActivityRule that always expands PairingActivity to
 * the whole window.
 */
package com.motorola.motobuds

import android.content.ComponentName
import androidx.window.embedding.ActivityRule
import androidx.window.embedding.RuleController
import androidx.window.embedding.SplitPairRule
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.ui.activity.PairingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Large screens (J24): the start registers the embedding rules the initializer sets. */
@RunWith(RobolectricTestRunner::class)
class SplitInitializerTest {
    @Test
    fun theStartRegistersHomeBesideDetailAndPairingFullScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's providers as the process starts; Robolectric on first use.
        app.contentResolver.acquireContentProviderClient("com.motorola.motobuds.androidx-startup")!!.close()
        val rules = RuleController.getInstance(app).getRules()
        // single() fails when there is none or more than one pair rule, so a rule registered twice
        // also fails the test.
        val pair = rules.filterIsInstance<SplitPairRule>().single()
        val filter = pair.filters.single()
        assertEquals(ComponentName(app, HomeActivity::class.java), filter.primaryActivityName)
        assertEquals(ComponentName(app, BudsDetailedInfoActivity::class.java), filter.secondaryActivityName)
        val expand = rules.filterIsInstance<ActivityRule>().single()
        assertTrue(expand.alwaysExpand)
        assertTrue(expand.filters.any { it.componentName == ComponentName(app, PairingActivity::class.java) })
    }
}
