/*
 * Checks that MotoBudsImageView still gets a drawable for the left-bud image when setDeviceData
 * receives a model id it has no assets for, so the view is not left empty.
 */
package com.motorola.motobuds.layouts

import android.app.Application
import com.motorola.motobuds.common.DeviceAssets
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MotoBudsImageViewTest {
    @Test
    fun unknownModelShowsTheBundledFamilyPicture() {
        val view = MotoBudsImageView(RuntimeEnvironment.getApplication())
        view.setDeviceData("no-such-model", "x")
        view.setImageSrc(DeviceAssets.IconFileType.LEFT_BUD)
        assertNotNull(view.drawable)
    }
}
