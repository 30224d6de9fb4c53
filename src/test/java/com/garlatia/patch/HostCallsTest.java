/*
 * Exercises PluginAgent's host-facing calls: the parameter map, the channel lookup of installed
 * apps with its whitelist switch, and the status and key calls.
 */
package com.garlatia.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import com.garlatia.patch.jump.JumpConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** Host parameters, the channels of installed apps, status calls and keys. */
@RunWith(RobolectricTestRunner.class)
public class HostCallsTest {

    @Test
    public void hostParamsAreReplacedByInitAndExtendedByAdd() {
        PluginAgent.addParam("a", "1");
        // Replaces the whole map, dropping a=1.
        PluginAgent.initParams(Collections.singletonMap("b", "2"));
        // Null and an empty map leave the current params untouched.
        PluginAgent.initParams(null);
        PluginAgent.initParams(Collections.emptyMap());
        // A blank key is ignored, while a null value under a real key is kept.
        PluginAgent.addParam(" ", "3");
        PluginAgent.addParam("c", null);
        assertEquals("{b=2, c=null}", HostParams.getParams().toString());
        assertEquals("2", HostParams.getParam("b"));
        assertNull(HostParams.getParam(" "));
    }

    @Test
    public void localChannelsOfInstalledAppsAndNoneOnAWhiteChannel() {
        Application app = RuntimeEnvironment.getApplication();
        PluginAgent.startPlugin(app, false);
        Device.install(app, JumpConstant.PKG_IQY, "iqi_chan", false);
        Device.install(app, "com.ktcp.svideo", "txs_chan", false);
        Device.install(app, JumpConstant.PKG_YK, null, false);

        Map<String, String> channels = PluginAgent.getLocalChannels();
        // There are always five keys, one per known app, with null for an app that is missing or
        // has no channel, as for PKG_YK, installed here without one.
        assertEquals(5, channels.size());
        assertEquals("iqi_chan", channels.get("iqiChan"));
        assertEquals("txs_chan", channels.get("txsChan"));
        assertNull(channels.get("txChan"));
        assertNull(channels.get("ykChan"));
        assertNull(channels.get("blChan"));
        assertTrue(PluginAgent.checkAppChannelOk(JumpConstant.PKG_IQY));

        PluginAgent.addParam("whiteChannel", "true");
        // A whitelisted channel gives null rather than an empty map. addParam overwrites the
        // value, so setting "false" turns the lookup back on.
        assertNull(PluginAgent.getLocalChannels());
        PluginAgent.addParam("whiteChannel", "false");
        assertEquals(5, PluginAgent.getLocalChannels().size());
    }

    @Test
    public void statusCallsAndKeys() {
        PluginAgent.startPlugin(RuntimeEnvironment.getApplication(), false);
        PluginAgent.setTopActivity(Robolectric.buildActivity(Activity.class).get());
        assertTrue(PluginAgent.checkVoice("com.host"));
        assertTrue(PluginAgent.checkAppChannelOk(null));
        // A center key press with a top activity set is not consumed.
        assertFalse(PluginAgent.onKey(KeyEvent.KEYCODE_DPAD_CENTER,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        // Undoes setTopActivity.
        PluginAgent.removeTopActivity();
    }
}
