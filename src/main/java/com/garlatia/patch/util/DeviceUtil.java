/*
 * Reads three size figures: total RAM from ActivityManager, total size of the data partition from
 * StatFs, and the heap limit of this VM.
 */
package com.garlatia.patch.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes in bytes.
 */
public class DeviceUtil {

    public static long getTotalMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static long getTotalStorageSize() {
        // Total capacity of the partition, not its free space.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getJvmMaxMemorySize() {
        return Runtime.getRuntime().maxMemory();
    }
}
