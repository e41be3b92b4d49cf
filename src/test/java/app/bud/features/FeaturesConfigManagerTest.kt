/*
 * Checks FeaturesConfigManager against its bundled configuration under Robolectric. After init, a
 * child model's variation shares the parent's feature list and gesture mapping. An unknown model
 * id yields no variation and no gesture mapping.
 */
package app.bud.features

import android.app.Application
import com.motorola.motobuds.common.BluetoothUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeaturesConfigManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so every test gets its own manager.
     */
    private val manager = FeaturesConfigManager(context, BluetoothUtils(context))

    @Test
    fun readsTheBundledConfigAndInheritsParentFeatures() {
        manager.init()
        // single() fails the test if the lookup returns no variation or more than one.
        val parent = manager.findVariations("XT1024-1").single()
        // Model ids match ignoring case; the child takes the parent's list and gestures.
        val child = manager.findVariations("xt1025-1").single()
        assertEquals("uke", child.internalName)
        assertEquals(parent.featureList, child.featureList)
        assertEquals(parent.gestures, manager.getGestureMapping("XT1025-1"))
        assertTrue(child.featureList!!.contains(BudsFeature.HI_RES.jsonId))
    }

    @Test
    fun unknownModelHasNoVariations() {
        // This test never calls init(), and an unknown id is expected to give an empty list rather
        // than an exception.
        assertTrue(manager.findVariations("XT9999-9").isEmpty())
        assertNull(manager.getGestureMapping("XT9999-9"))
    }
}
