/*
 * Checks that PluginAgent.openVod builds a different launch intent for each known VOD package,
 * once the plugin has been started with the test application. Each call is followed at once by
 * reading the intent it started. The test also covers the two failure paths, an unknown package
 * and an intent that no installed activity resolves.
 */
package com.garlatia.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garlatia.patch.jump.JumpConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Each VOD app's jump. */
@RunWith(RobolectricTestRunner.class)
public class VodJumpTest {

    @Test
    public void vodJumpsBuildEachAppsIntent() {
        Application app = RuntimeEnvironment.getApplication();
        PluginAgent.startPlugin(app, false);
        // The shadow queues started intents in order, so each getNextStartedActivity call returns
        // the intent from the openVod call just before it.
        ShadowApplication started = shadowOf(app);

        assertTrue(PluginAgent.openVod(JumpConstant.PKG_TX, "tenvideo2://?action=7"));
        Intent tx = started.getNextStartedActivity();
        assertEquals("com.tencent.qqlivetv.open", tx.getAction());
        assertEquals("tenvideo2://?action=7", tx.getDataString());
        // This package gets its payload as a playInfo extra rather than as intent data.
        assertTrue(PluginAgent.openVod(JumpConstant.PKG_IQY, "{\"id\":1}"));
        Intent iqy = started.getNextStartedActivity();
        assertEquals("com.gitvdemo.video.action.ACTION_DETAIL", iqy.getAction());
        assertEquals("{\"id\":1}", iqy.getStringExtra("playInfo"));
        assertTrue(PluginAgent.openVod(JumpConstant.PKG_YK, "yunostv://detail?id=2"));
        assertEquals(Intent.ACTION_VIEW, started.getNextStartedActivity().getAction());
        // The older package gets a bare data intent with no action.
        assertTrue(PluginAgent.openVod(JumpConstant.PKG_MG_OLD, "mgtv://detail?id=3"));
        Intent mg = started.getNextStartedActivity();
        assertNull(mg.getAction());
        assertEquals("mgtv://detail?id=3", mg.getDataString());

        assertFalse(PluginAgent.openVod("com.unknown", "x"));
        // Null shows the unknown package started nothing.
        assertNull(started.getNextStartedActivity());
        // No installed activity takes the intent.
        started.checkActivities(true);
        // With activity checking on, startActivity throws when nothing resolves, and openVod
        // reports that as false instead of throwing.
        assertFalse(PluginAgent.openVod(JumpConstant.PKG_TX, "tenvideo2://?action=7"));
    }
}
