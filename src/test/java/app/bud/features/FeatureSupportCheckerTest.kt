/*
 * Tests FeatureSupportChecker under Robolectric, paired with a real FeaturesConfigManager built on
 * the application context, so answers come from the configuration loaded for each model id. The
 * tests cover per-model feature answers and a feature that also needs a caller-supplied flag. They
 * also cover a feature that depends on other apps being installed with a metadata flag, which
 * installWithFlag provides through the shadow package manager.
 */
package app.bud.features

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.motorola.motobuds.common.BluetoothUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureSupportCheckerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val checker = FeatureSupportChecker(context, FeaturesConfigManager(context, BluetoothUtils(context)))

    /**
     * Installs a fake package whose application metadata holds key set to true. Packages installed
     * this way stay installed for the rest of the test, so later checks see every earlier install.
     */
    private fun installWithFlag(packageName: String, key: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                metaData = Bundle().apply { putBoolean(key, true) }
            }
        }
        shadowOf(context.packageManager).installPackage(info)
    }

    @Test
    fun answersFromTheConfigListsAndInheritedLists() {
        assertTrue(checker.isFeatureEnabled("XT1023-1", BudsFeature.CRYSTAL_TALK, null))
        assertFalse(checker.isFeatureEnabled("XT1022-1", BudsFeature.CRYSTAL_TALK, null))
        assertTrue(checker.isFeatureEnabled("XT1025-1", BudsFeature.HI_RES, null))
        assertFalse(checker.isFeatureEnabled("XT9999-9", BudsFeature.HI_RES, null))
        assertTrue(checker.hasSoundByBose("XT1022-1"))
        assertFalse(checker.hasSoundByBose("XT1023-1"))
    }

    @Test
    fun volumeBoostAlsoNeedsTheCallersFlag() {
        assertTrue(checker.isFeatureEnabled("XT1022-1", BudsFeature.VOLUME_BOOST, true))
        // The same model with null instead of true is refused, so the caller's flag is needed on
        // top of the model supporting the feature.
        assertFalse(checker.isFeatureEnabled("XT1022-1", BudsFeature.VOLUME_BOOST, null))
    }

    @Test
    fun aiNeedsTheIotServiceAndAJournalOrRecorderApp() {
        // The feature is checked before, between and after the two installs. With only the first
        // package it is still off, and it turns on only once both packages are present.
        assertFalse(checker.isFeatureEnabled("XT1021-1", BudsFeature.AI, null))
        installWithFlag("com.motorola.iotservice", "com.motorola.iotservice.supports_moto_gestures")
        assertFalse(checker.isFeatureEnabled("XT1021-1", BudsFeature.AI, null))
        installWithFlag("com.motorola.audiorecorder", "supports_action_start_stop_recording")
        assertTrue(checker.isFeatureEnabled("XT1021-1", BudsFeature.AI, null))
    }
}
