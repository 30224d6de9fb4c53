package com.garlatia.patch.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garlatia.patch.Device;
import com.garlatia.patch.PluginAgent;
import com.garlatia.patch.jump.JumpConstant;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Stands in for the TV host app: it loads the plug-in under Robolectric and calls PluginAgent as a
 * host does, printing each result, each intent started and the events that reached the analytics
 * stand-in. Run it with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private Application app;

    @Test
    public void run() {
        app = RuntimeEnvironment.getApplication();
        // The device's part: one live app with a launcher, one VOD app with its channel.
        Device.install(app, JumpConstant.PKG_YH, null, true);
        Device.install(app, JumpConstant.PKG_TX, "tx_example", true);

        PluginAgent.startPlugin(app, true);
        PluginAgent.initParams(Collections.singletonMap("channel", "example"));
        print("getLocalChannels", PluginAgent.getLocalChannels());
        print("checkVoice", PluginAgent.checkVoice(app.getPackageName()));
        print("openLive", PluginAgent.openLive(null));
        print("openLiveByCName", PluginAgent.openLiveByCName(null, "广东南方卫视"));
        print("openVod", PluginAgent.openVod(JumpConstant.PKG_TX, "tenvideo2://?action=7"));
        print("analytics events", MobclickAgent.EVENTS);
    }

    private void print(String call, Object result) {
        System.out.println(call + ": " + result);
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            String pkg = i.getComponent() != null ? i.getComponent().getPackageName() : i.getPackage();
            System.out.println("  started: package=" + pkg + " action=" + i.getAction()
                    + " data=" + i.getDataString() + " extras=" + i.getExtras());
        }
    }
}
