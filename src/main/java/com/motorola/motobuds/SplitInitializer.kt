/*
 * App Startup initializer that registers activity-embedding rules with the app-wide RuleController
 * and returns that controller. On wide windows, Home and BudsDetailedInfo are shown side by side.
 * Pairing and Tutorial always open full-window. It declares no dependencies, so it needs no other
 * initializer to run before it.
 */
package com.motorola.motobuds

import android.content.ComponentName
import android.content.Context
import androidx.startup.Initializer
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.ui.activity.PairingActivity
import com.motorola.motobuds.ui.activity.TutorialActivity
import androidx.window.embedding.ActivityFilter
import androidx.window.embedding.ActivityRule
import androidx.window.embedding.EmbeddingAspectRatio
import androidx.window.embedding.RuleController
import androidx.window.embedding.SplitAttributes
import androidx.window.embedding.SplitPairFilter
import androidx.window.embedding.SplitPairRule
import androidx.window.embedding.SplitRule

/**
 * Registers the activity embedding split rules at startup.
 */
class SplitInitializer : Initializer<RuleController> {
    /**
     * Both rule sets are registered on the same dependenciesEntryPoint. The returned RuleController is
     * that same object.
     */
    override fun create(context: Context): RuleController {
        // The controller is obtained from the application context rather than the passed context.
        val application = context.applicationContext
        val dependenciesEntryPoint =
            RuleController.getInstance(
                application
            )

        // This is the same controller object, not a copy. It is the value returned at the end.
        val splitNavigation =
            dependenciesEntryPoint

        // The null intent action means any launch of BudsDetailedInfoActivity from HomeActivity
        // matches this pair.
        val onboardNavigatable = SplitPairFilter(
            ComponentName(context, HomeActivity::class.java),
            ComponentName(context, BudsDetailedInfoActivity::class.java), null
        )

        // The 0.4 ratio gives the primary activity 40% of the width. In a 1000 dp window, Home
        // gets 400 dp and the detail screen 600 dp. LOCALE puts Home on the left in left-to-right
        // languages and on the right in right-to-left ones.
        val navigationAnimator = SplitAttributes.Builder()
            .setSplitType(SplitAttributes.SplitType.ratio(0.4f))
            .setLayoutDirection(SplitAttributes.LayoutDirection.LOCALE)
            .build()

        SplitAttributes.Builder().build()

        // Finishing the detail screen also finishes Home, but finishing Home leaves the detail
        // screen open. The split is used only when both the window width and the smallest width
        // are at least 600 dp. Landscape allows any aspect ratio, while portrait keeps the
        // library's default limit.
        dependenciesEntryPoint.addRule(
            SplitPairRule.Builder(setOf(onboardNavigatable))
                .setDefaultSplitAttributes(navigationAnimator)
                .setFinishPrimaryWithSecondary(SplitRule.FinishBehavior.ALWAYS)
                .setFinishSecondaryWithPrimary(SplitRule.FinishBehavior.NEVER)
                .setClearTop(true)
                .setMinWidthDp(600)
                .setMinSmallestWidthDp(600)
                .setMaxAspectRatioInPortrait(SplitRule.SPLIT_MAX_ASPECT_RATIO_PORTRAIT_DEFAULT)
                .setMaxAspectRatioInLandscape(EmbeddingAspectRatio.ALWAYS_ALLOW)
                .build(),
        )

        // A null intent action matches every launch of these activities.
        val activities: Set<ActivityFilter> = setOf(
            ActivityFilter(ComponentName(context, PairingActivity::class.java), null),
            ActivityFilter(ComponentName(context, TutorialActivity::class.java), null),
        )

        // `setAlwaysExpand` makes these activities fill the whole task window even while a split
        // is showing.
        dependenciesEntryPoint.addRule(
            ActivityRule.Builder(
                activities
            ).setAlwaysExpand(true).build()
        )

        return splitNavigation
    }

    /**
     * An empty list means no other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
