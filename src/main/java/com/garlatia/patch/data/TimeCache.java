/*
 * Reads a stored clock offset from the forever_config store and adds it to the system clock.
 */
package com.garlatia.patch.data;

import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.util.CacheUtil;

public class TimeCache {
    private static final String CACHE_NAME = "forever_config";
    static final CacheUtil util = new CacheUtil(Agent.getContext().getApplicationContext(),CACHE_NAME);

    private static final String KEY_DIFF_TIME = "diff_time";

    public static long getDiffTime() {
        return util.getLong(KEY_DIFF_TIME, 0L);
    }

    // 加上缓存的时间差后的当前时间
    public static long getNowTime() {
        // For example, a stored offset of 5000 with a system time of 1000000 gives 1005000; with
        // nothing stored, the offset is 0.
        return getDiffTime() + System.currentTimeMillis();
    }

}
