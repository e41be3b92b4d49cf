/*
 * Holds two composable lambdas that are created once and shared. Each is passed to S.a_2 with its
 * own fixed integer and false.
 */
package app.buds.ui

import androidx.compose.runtime.Composer

object ComposeSingletons {
    @JvmField
    val tabIndicatorLambda: S.a_2 = S.a_2(-295842207, TabIndicatorLambda, false)
    @JvmField
    val tabContentLambda: S.a_2 = S.a_2(-720078462, TabContentLambda, false)

    object TabIndicatorLambda : Function3<List<*>, Composer, Int, Unit> {
        override fun invoke(tabPositions: List<*>, composer: Composer, i: Int) {
            // No indicator is drawn
        }
    }

    object TabContentLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, i: Int) {
            // This skips to the group's end only when i masked with 11 equals 2 and the composer
            // is skipping. In every case no content is emitted.
            if ((i and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
