/*
 * Checks how DolbyHelper reads the DaxServiceProvider registered under DolbyContract.AUTHORITY. It
 * covers which profiles are supported and which one is the default, both chosen by the version the
 * provider reports. It also covers how status and head-tracking rows written through the content
 * resolver become the helper's enabled and active answers. Before each test the helper's static
 * fields are set back to fixed starting values, so populateSupportedProfiles queries the provider
 * again instead of keeping what an earlier test cached.
 */
package audio.dolby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.dolby.daxservice.DaxServiceProvider;

import contract.DolbyContract;
import features.DolbyFeatures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How the Dolby service's answers are read: profile ids by version, status and head tracking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DolbyHelperTest {

    private Application app;
    private DaxServiceProvider dolby;

    @Before
    public void serveDolby() {
        app = RuntimeEnvironment.getApplication();
        dolby = Robolectric.setupContentProvider(DaxServiceProvider.class, DolbyContract.AUTHORITY);
        // DolbyHelper keeps the version, profile list and default in static fields that outlive a
        // single test; without this reset the second test would read the first test's cached
        // profiles and version.
        DolbyHelper.dolbyVersion = -2;
        DolbyHelper.supportedProfiles = null;
        DolbyHelper.defaultProfile = -1;
    }

    @Test
    public void fromVersionSevenProfileFourIsTheSpatialDefaultAndGameIsEight() {
        DolbyHelper.populateSupportedProfiles(app);
        // The expected count is the provider's own profile list, so the check follows whatever
        // that provider serves at the version it starts with.
        assertEquals(dolby.getProfiles().size(), DolbyHelper.getSupportedProfiles().size());
        assertEquals(4, DolbyHelper.getDefaultProfile());
        assertTrue(DolbyHelper.isGameProfile(8));
        assertFalse(DolbyHelper.isGameProfile(4));

        ContentValues on = new ContentValues();
        on.put("dolby_status", 1);
        on.put("dolby_profile", 4);
        app.getContentResolver().update(DolbyContract.STATUS_URI, on, null, null);
        assertTrue(DolbyHelper.isTrue(DolbyHelper.isSpatialAudioEnabled(app)));
        assertTrue(DolbyHelper.isSpatialAudioActive(app));
        // Status 1 with profile 4 makes spatial audio read as enabled and active, yet isEnabled
        // stays false until the head-tracking row under DolbyFeatures.ENABLED_URI is set to "1".
        assertFalse(DolbyHelper.isEnabled(app));
        ContentValues headTracking = new ContentValues();
        headTracking.put("enabled", "1");
        app.getContentResolver().update(DolbyFeatures.ENABLED_URI, headTracking, null, null);
        assertTrue(DolbyHelper.isEnabled(app));
    }

    @Test
    public void beforeVersionSixTheProfilesAreFixedAndNoneIsTheDefault() {
        // The version must be set before populating, because populateSupportedProfiles reads it to
        // choose between the fixed set and the provider's list.
        dolby.setVersion(5);
        DolbyHelper.populateSupportedProfiles(app);
        assertEquals(4, DolbyHelper.getSupportedProfiles().size());
        assertEquals(-1, DolbyHelper.getDefaultProfile());
        assertFalse(DolbyHelper.isDefaultProfile(4));
        assertTrue(DolbyHelper.isGameProfile(4));
    }
}
