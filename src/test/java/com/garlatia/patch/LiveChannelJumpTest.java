/*
 * Checks that each of the four channel jumps reaches the installed live app's launch intent under
 * its own extra key. It also checks that each jump fails before any live app is installed.
 */
package com.garlatia.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlatia.patch.jump.JumpConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel jumps hand the channel to the live app. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelJumpTest {

    @Test
    public void channelJumpsHandTheValueToTheLiveApp() {
        Application app = RuntimeEnvironment.getApplication();
        PluginAgent.startPlugin(app, false);
        assertFalse(PluginAgent.openLiveByCName(null, "CCTV-1"));
        assertFalse(PluginAgent.openLiveByCId(null, "12"));
        assertFalse(PluginAgent.openLiveByCNo(null, "5"));
        assertFalse(PluginAgent.openLiveBySwitch(null, 3));
        // Installed with a launcher, so getLaunchIntentForPackage finds an intent and open can
        // succeed.
        Device.install(app, JumpConstant.PKG_YH, null, true);

        assertTrue(PluginAgent.openLiveByCName(null, "广东南方卫视"));
        // This channel name is passed on as a different name, while other names such as CCTV-1 go
        // through unchanged.
        assertEquals("大湾区卫视", Device.nextLaunch(JumpConstant.PKG_YH).getStringExtra("cname"));
        assertTrue(PluginAgent.openLiveByCName(null, "CCTV-1"));
        assertEquals("CCTV-1", Device.nextLaunch(JumpConstant.PKG_YH).getStringExtra("cname"));
        assertTrue(PluginAgent.openLiveByCId(null, "12"));
        assertEquals("12", Device.nextLaunch(JumpConstant.PKG_YH).getStringExtra("cid"));
        assertTrue(PluginAgent.openLiveByCNo(null, "5"));
        assertEquals("5", Device.nextLaunch(JumpConstant.PKG_YH).getStringExtra("cno"));
        assertTrue(PluginAgent.openLiveBySwitch(null, 3));
        // The switch value travels as an int extra and is read with getIntExtra; the default of 0
        // would show it was missing.
        assertEquals(3, Device.nextLaunch(JumpConstant.PKG_YH).getIntExtra("cnum", 0));
    }
}
