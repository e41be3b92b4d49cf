/*
 * Inflates landing_binding_base through DataBindingUtil with the app theme. It checks that the
 * generated mapper returns the LandingPageBinding class and registers it on the root view. It then
 * walks each include's binding field, checking its class and that views inside it, including a
 * nested toolbar include, were bound. Finally executePendingBindings runs so the pending
 * expressions are evaluated once without error.
 */
package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import androidx.databinding.DataBindingUtil;

import com.motorola.motobuds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperTest {
    @Test
    public void landingPageInflatesThroughTheMapperWithItsIncludesBound() {
        // Wrapping the application in the theme gives the inflated views Theme_MotoBuds attributes
        // that the bare application context does not carry.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MotoBuds));

        LandingBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.landing_binding_base, null, false);

        assertTrue(binding instanceof LandingPageBinding);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // The includes come back as the bindings of their own layouts, with their views in place.
        assertTrue(binding.landingPageBinding instanceof ButtonTextBinding);
        assertNotNull(binding.landingPageBinding.actionButton);
        assertTrue(binding.userNoticeBinding instanceof UserNoticeScreenLayoutBindingImpl);
        assertNotNull(binding.userNoticeBinding.agreeBtn);
        assertTrue(binding.userNoticeBinding.toolbarLayout instanceof ToolbarLayoutBinding);
        assertNotNull(binding.userNoticeBinding.toolbarLayout.toolbar);
        assertTrue(binding.userConsentBinding instanceof CoordinatorToolbarImpl);
        assertTrue(binding.npsSurveyBinding instanceof ToolbarCardBinding);
        assertTrue(binding.appPermissionBinding instanceof SettingsContentBinding);
        binding.executePendingBindings();
    }
}
