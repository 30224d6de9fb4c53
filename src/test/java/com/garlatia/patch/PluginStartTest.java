package com.garlatia.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;

import com.garlatia.patch.data.DiskCache;
import com.garlatia.patch.patch.Agent;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The first start of the process, in a JVM of its own (see the pom). */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {

    @Test
    public void firstStartCountsAndTracksOnceAndLaterStartsAreIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginAgent.startPlugin(null, false);
        assertNull(PluginAgent.getApplication());
        assertFalse(PluginAgent.checkVoice("com.host"));
        assertNull(PluginAgent.getLocalChannels());
        assertFalse(PluginAgent.openLive(null));

        PluginAgent.startPlugin(app, false);
        assertSame(app, PluginAgent.getApplication());
        assertEquals(1, DiskCache.getStartupCount());
        assertEquals("[0]", Device.events("c_k1").toString());
        Map<?, ?> root = (Map<?, ?>) Device.events("s_i_root2").get(0);
        assertEquals(root.get("r0"), "1".equals(root.get("r1")) || "1".equals(root.get("r2"))
                || "1".equals(root.get("r3")) ? "1" : "0");
        assertEquals(1, Device.events("s_i_device_info").size());
        // The su try ends on the pool thread, also where su starts a shell that reads stdin.
        Device.awaitEvent("s_i_root_get");
        assertEquals(1, Device.events("s_i_root_get").size());

        int sent = MobclickAgent.EVENTS.size();
        PluginAgent.startPlugin(app, true);
        assertEquals(1, DiskCache.getStartupCount());
        assertEquals(sent, MobclickAgent.EVENTS.size());

        // A time difference cached after start-up moves the current time to the next day.
        app.getSharedPreferences("forever_config", Context.MODE_PRIVATE).edit()
                .putLong("diff_time", DateUtils.DAY_IN_MILLIS).commit();
        Agent.start(app);
        assertEquals(2, Device.events("s_i_root2").size());
        assertTrue(PluginAgent.checkVoice("com.host"));
    }
}
