package com.garlatia.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's part, for the tests and the example host: the apps installed on it, the activities
 * started on it and the events that reached the analytics stand-in.
 */
public class Device {

    /**
     * Starts the plug-in as the host does (it keeps the first Application of the process) and
     * forgets the events sent so far; returns the plug-in's Application.
     */
    public static Application startPlugin() throws InterruptedException {
        boolean first = PluginAgent.getApplication() == null;
        PluginAgent.startPlugin(RuntimeEnvironment.getApplication(), false);
        if (first) {
            awaitEvent("s_i_root_get");
        }
        MobclickAgent.EVENTS.clear();
        return PluginAgent.getApplication();
    }

    /**
     * Installs pkg: with a channel it carries the meta-data UMENG_CHANNEL, with launcher a
     * MAIN/LAUNCHER activity.
     */
    public static void install(Application app, String pkg, String channel, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        if (channel != null) {
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
        }
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /** The next activity started on the device: pkg's, in a new task. */
    public static Intent nextLaunch(String pkg) {
        Intent intent = shadowOf(PluginAgent.getApplication()).getNextStartedActivity();
        assertEquals(pkg, intent.getComponent().getPackageName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    /** Waits up to 10 s for an event with that id, such as the one the su try sends from the pool. */
    public static void awaitEvent(String id) throws InterruptedException {
        for (int i = 0; i < 100 && events(id).isEmpty(); i++) {
            Thread.sleep(100);
        }
    }

    /** The label, map or null of each event with that id that reached the stand-in, oldest first. */
    public static List<Object> events(String id) {
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> event : MobclickAgent.EVENTS) {
            if (event.getKey().equals(id)) {
                values.add(event.getValue());
            }
        }
        return values;
    }
}
