/*
 * Sends once-per-day analytics events about the device: whether a given package is installed,
 * three root checks, whether su succeeds, and memory, storage, heap and SDK level. Each method
 * keeps its own last-sent time in the shared sp_single store, keyed by the package name or a
 * per-event key, and sends and updates it only when the stored time falls on a different day from
 * now. All exceptions are swallowed, so a failure before putLong leaves the time unchanged and the
 * event is sent again on a later call. trackRootGet runs on a pool thread because it waits on a
 * child process.
 */
package com.garlatia.patch.track;

import android.content.Context;
import android.os.Build;

import com.garlatia.patch.data.TimeCache;
import com.garlatia.patch.util.AppUtil;
import com.garlatia.patch.util.CacheUtil;
import com.garlatia.patch.util.DateUtil;
import com.garlatia.patch.util.DeviceUtil;
import com.garlatia.patch.util.RootUtil;
import com.garlatia.patch.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 单独的应用程序探针
 */
public class SingleAppInfoTracker {

    private static final String SP_NAME = "sp_single";

    /**
     * Formatted with the package name, so each tracked package becomes its own event.
     */
    private static final String PKG_EVENT_NAME = "s_i_%s";

    private static final String ROOT_KEY_LAST_TIME = "root_last_time";
    /**
     * Event with r1 to r3 from the three RootUtil checks plus r0, their logical OR.
     */
    private static final String ROOT_EVENT_NAME = "s_i_root2";
    private static final String ROOT_EVENT_KEY_0 = "r0";
    private static final String ROOT_EVENT_KEY_1 = "r1";
    private static final String ROOT_EVENT_KEY_2 = "r2";
    private static final String ROOT_EVENT_KEY_3 = "r3";

    private static final String ROOT_GET_KEY_LAST_TIME = "root_get_last_time";
    private static final String ROOT_GET_EVENT_NAME = "s_i_root_get";

    private static final String DEVICE_INFO_KEY_LAST_TIME = "device_info_last_time";
    private static final String DEVICE_INFO_EVENT_NAME = "s_i_device_info";

    /**
     * 跟踪应用信息
     *
     * @param context
     * @param pkg
     */
    public static void trackPkg(Context context, final String pkg) {
        try {
            long nowTime = TimeCache.getNowTime();
            CacheUtil util = new CacheUtil(context, SP_NAME);
            // The package name is itself the time key, so each package is throttled on its own.
            long lastTime = util.getLong(pkg);
            if (!DateUtil.isSameDay(nowTime, lastTime)) {
                boolean isInstalled = AppUtil.isInstalled(context, pkg);
                String eventName = String.format(PKG_EVENT_NAME, pkg);
                // Label is 1 when the package is installed and 0 otherwise.
                UmengInvoker.trackEvent(eventName, isInstalled ? "1" : "0");
                util.putLong(pkg, nowTime);// 更新时间戳
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取是否是root
     *
     * @param context
     */
    public static void trackRoot(Context context) {
        try {
            long nowTime = TimeCache.getNowTime();
            CacheUtil util = new CacheUtil(context, SP_NAME);
            long lastTime = util.getLong(ROOT_KEY_LAST_TIME);
            if (!DateUtil.isSameDay(nowTime, lastTime)) {
                Map<String, String> params = new HashMap<String, String>();
                // All three checks run before reporting, so every key is filled in each event.
                boolean r1 = RootUtil.checkRootMethod1();
                boolean r2 = RootUtil.checkRootMethod2();
                boolean r3 = RootUtil.checkRootMethod3();
                params.put(ROOT_EVENT_KEY_1, r1 ? "1" : "0");
                params.put(ROOT_EVENT_KEY_2, r2 ? "1" : "0");
                params.put(ROOT_EVENT_KEY_3, r3 ? "1" : "0");
                // r0 is 1 when any single check reports root; for example r1=0, r2=1, r3=0 gives
                // r0=1.
                params.put(ROOT_EVENT_KEY_0, (r1 || r2 || r3) ? "1" : "0");
                UmengInvoker.trackEvent(ROOT_EVENT_NAME, params);
                util.putLong(ROOT_KEY_LAST_TIME, nowTime);// 更新时间戳
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 尝试用su命令行获取root权限
     *
     * @param context
     */
    public static void trackRootGet(final Context context) {
        // Runs off the caller's thread because waitFor blocks until su exits; the caller returns
        // at once and gets no result.
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long nowTime = TimeCache.getNowTime();
                    CacheUtil util = new CacheUtil(context, SP_NAME);
                    long lastTime = util.getLong(ROOT_GET_KEY_LAST_TIME);
                    if (!DateUtil.isSameDay(nowTime, lastTime)) {
                        // Stays 0 when exec throws, the wait fails, or su exits non-zero.
                        String eventValue = "0";
                        Process p = null;
                        try {
                            // su's shell reads stdin, so it is closed for su to end; eventValue
                            // becomes 1 only when su exits with 0.
                            p = Runtime.getRuntime().exec("su");
                            p.getOutputStream().close();
                            if (p.waitFor() == 0) {
                                eventValue = "1";
                            }
                        } catch (Throwable e) {
                        } finally {
                            // Releases the child process whatever the outcome, including an
                            // interrupted wait.
                            if (p != null) {
                                p.destroy();
                            }
                        }
                        // The event and time are written even when su failed, so a failed attempt
                        // still counts as today's report.
                        UmengInvoker.trackEvent(ROOT_GET_EVENT_NAME, eventValue);
                        util.putLong(ROOT_GET_KEY_LAST_TIME, nowTime);// 更新时间戳
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * 获取设备信息
     *
     * @param context
     */
    public static void trackDeviceInfo(Context context) {
        try {
            long nowTime = TimeCache.getNowTime();
            CacheUtil util = new CacheUtil(context, SP_NAME);
            long lastTime = util.getLong(DEVICE_INFO_KEY_LAST_TIME);
            if (!DateUtil.isSameDay(nowTime, lastTime)) {
                // The total is divided by 1024 twice and bucketed by upper bounds 512 to 4096; for
                // example 1536 falls in bucket 2, and anything above 4096 becomes b.
                float memorySize = DeviceUtil.getTotalMemorySize(context) / 1024f / 1024f;
                String memoryResult;
                if (memorySize <= 512f) {
                    memoryResult = "0.5";
                } else if (memorySize <= 1024f) {
                    memoryResult = "1";
                } else if (memorySize <= 2048f) {
                    memoryResult = "2";
                } else if (memorySize <= 3072f) {
                    memoryResult = "3";
                } else if (memorySize <= 4096f) {
                    memoryResult = "4";
                } else {
                    memoryResult = "b";
                }
                // Divided by 1024 three times, then bucketed up to 64 with b above; zero or less
                // gives 0, and 20.5 gives 32.
                float storageSize = DeviceUtil.getTotalStorageSize() / 1024f / 1024f / 1024f;
                String storageResult;
                if (storageSize <= 0f) {
                    storageResult = "0";
                } else if (storageSize <= 8f) {
                    storageResult = "8";
                } else if (storageSize <= 16f) {
                    storageResult = "16";
                } else if (storageSize <= 32f) {
                    storageResult = "32";
                } else if (storageSize <= 64f) {
                    storageResult = "64";
                } else {
                    storageResult = "b";
                }

                // Long division truncates; for example 201326592 divided by 1024 twice is 192,
                // which is sent unbucketed.
                long jvmMemorySize = DeviceUtil.getJvmMaxMemorySize() / 1024L / 1024L;
                String jvmMemoryResult = String.valueOf(jvmMemorySize);

                String sysVersion = String.valueOf(Build.VERSION.SDK_INT);

                Map<String, String> map = new HashMap<String, String>();
                // Joins the memory and storage buckets with an underscore, such as 2_32.
                map.put("mem_storage", String.format("%s_%s", memoryResult, storageResult));
                map.put("jvmMem", jvmMemoryResult);
                map.put("sysVer", sysVersion);
                UmengInvoker.trackEvent(DEVICE_INFO_EVENT_NAME, map);
                util.putLong(DEVICE_INFO_KEY_LAST_TIME, nowTime);// 更新时间戳
            }
        } catch (Throwable e) {
        }
    }
}
