/*
 * Checks how openLive picks among installed live apps, and that it reports false when the chosen
 * app cannot launch.
 */
package com.garlatia.patch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.garlatia.patch.jump.JumpConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** openLive launches the preferred installed live app. */
@RunWith(RobolectricTestRunner.class)
public class LiveJumpTest {

    @Test
    public void openLivePrefersAnInstalledTopAppThenTheFirstInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        PluginAgent.startPlugin(app, false);
        assertFalse(PluginAgent.openLive(null));
        Device.install(app, JumpConstant.PKG_SUN, null, true);
        Device.install(app, JumpConstant.PKG_YH, null, true);

        assertTrue(PluginAgent.openLive(null));
        // YH is chosen over SUN even though SUN was installed first.
        Device.nextLaunch(JumpConstant.PKG_YH);
        assertTrue(PluginAgent.openLive(JumpConstant.PKG_SUN));
        Device.nextLaunch(JumpConstant.PKG_SUN);
        assertTrue(PluginAgent.openLive(JumpConstant.PKG_ITV));
        // ITV is not installed, so the requested app is passed over for the default choice.
        Device.nextLaunch(JumpConstant.PKG_YH);

        // The first installed live app has no launch intent.
        Device.install(app, JumpConstant.PKG_FS, null, false);
        // Once installed, FS is chosen ahead of YH, and openLive does not fall back to YH.
        assertFalse(PluginAgent.openLive(null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
