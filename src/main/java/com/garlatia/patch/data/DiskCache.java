/*
 * Stores the plugin's last startup time and a startup counter in a CacheUtil store named p_d_c,
 * which is built from the Agent context when the class first loads.
 */
package com.garlatia.patch.data;

import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.util.CacheUtil;

public class DiskCache {
    private static final String DISK_CACHE_NAME = "p_d_c";
    /**
     * The store is created during class initialization, so Agent.getContext() must already return
     * a context before any method here is first used.
     */
    static final CacheUtil util = new CacheUtil(Agent.getContext().getApplicationContext(),DISK_CACHE_NAME);

    private static final String KEY_LAST_STARTUP_TIME = "_startup_time";
    private static final String KEY_STARTUP_COUNT = "_startup_count";


    public static long getLastStartupTime() {
        // With nothing stored, the current time is returned.
        return util.getLong(KEY_LAST_STARTUP_TIME, System.currentTimeMillis());
    }

    public static void setLastStartupTime(long startUpTime) {
        util.putLong(KEY_LAST_STARTUP_TIME, startUpTime);
    }

    public static long getStartupCount() {
        return util.getLong(KEY_STARTUP_COUNT, 0);
    }

    /**
     * The read, increment and write are separate steps with no lock; for example, a stored 4
     * becomes 5, is saved and returned.
     */
    public static long accumulateStartupCount() {
        long curCount = util.getLong(KEY_STARTUP_COUNT, 0);
        curCount++;
        util.putLong(KEY_STARTUP_COUNT, curCount);
        return curCount;
    }

    public static void clearStartupCount() {
        util.putLong(KEY_STARTUP_COUNT, 0);
    }
}
