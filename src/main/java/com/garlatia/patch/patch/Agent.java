/*
 * Holds the context that the jump classes start activities from, and on start runs the startup
 * tracking in order: startup count, analytics setup, then the crack, root, su and device probes.
 */
package com.garlatia.patch.patch;

import android.content.Context;

import com.garlatia.patch.data.DiskCache;
import com.garlatia.patch.track.CrackTracker;
import com.garlatia.patch.track.SingleAppInfoTracker;
import com.garlatia.patch.track.UmengInvoker;
import com.garlatia.patch.util.Logger;

public class Agent {
    private static Context sContext;

    /**
     * 获取系统应用程序context
     *
     * @return
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * 启动，必须调用
     *
     * @param context
     */
    public static void start(Context context) {
        Logger.d("Agent.start");
        if (context == null) {
            Logger.d("start: ctx is null");
            return;
        }
        // A later call overwrites the stored context and runs the tracking again.
        sContext = context;
        DiskCache.accumulateStartupCount();
        // Must precede the probes, since every trackEvent does nothing until the analytics class
        // and context are set here.
        UmengInvoker.init(context);
        CrackTracker.checkToTrack(context);
        SingleAppInfoTracker.trackRoot(context);
        SingleAppInfoTracker.trackRootGet(context);
        SingleAppInfoTracker.trackDeviceInfo(context);
    }
}
