package com.motorola.motobuds

import android.content.ComponentName
import android.content.Context
import b2.b_2
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.ui.activity.PairingActivity
import com.motorola.motobuds.ui.activity.TutorialActivity
import n2.I0_2
import n2.K_2
import n2.L0_2
import n2.M0_2
import n2.O0_2
import n2.a_2
import n2.v_2
import n2.w_2

/**
 * Registers the activity embedding split rules at startup.
 */
class SplitInitializer : b_2<K_2> {
    /**
     * Both rule sets are registered on the same dependenciesEntryPoint. The returned K_2 wraps
     * that same object.
     */
    override fun b(context: Context): K_2 {
        // The application context resolves the entry point. The ComponentNames use the passed
        // context, and both give the same package name.
        val application = context.applicationContext
        val dependenciesEntryPoint =
            w_2.a_2.a(
                application
            )

        val splitNavigation =
            K_2(dependenciesEntryPoint)

        // Pairs HomeActivity with BudsDetailedInfoActivity. The set passed below holds only this
        // one pair.
        val onboardNavigatable = L0_2(
            ComponentName(context, HomeActivity::class.java),
            ComponentName(context, BudsDetailedInfoActivity::class.java)
        )

        val navigationAnimator = I0_2.a_2().apply {
            a = I0_2.c_2.a_2.b(0.4f)
            b = I0_2.b_2.c
        }.a()

        I0_2.a_2().a()

        dependenciesEntryPoint.b(
            M0_2(
                setOf(onboardNavigatable),
                navigationAnimator,
                O0_2.b_2.d,
                O0_2.b_2.c,
                true,
                600,
                600,
                O0_2.h,
                v_2.c,
            ),
        )

        // PairingActivity and TutorialActivity go into a second, separate registration call with
        // true.
        val activities: Set<a_2> = F1.b_2.t0(
            a_2(ComponentName(context, PairingActivity::class.java)),
            a_2(ComponentName(context, TutorialActivity::class.java)),
        )

        dependenciesEntryPoint.b(
            n2.b_2(
                activities,
                true
            )
        )

        return splitNavigation
    }

    override fun a(): List<Class<out b_2<*>>> {
        return emptyList()
    }
}
