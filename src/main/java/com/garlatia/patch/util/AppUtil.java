package com.garlatia.patch.util;

import android.content.Context;
import android.content.Intent;

/**
 * Checks and launches packages through the PackageManager; each method turns any failure into
 * false rather than throwing.
 */
public class AppUtil {

    /**
     * 应用是否已安装
     */
    public static boolean isInstalled(Context context, String pkg) {
        // A blank name returns false without querying the PackageManager.
        if (StringUtil.isBlank(pkg)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 启动应用
     *
     * @return false：没有启动 Intent 或启动失败
     */
    public static boolean launchApp(Context context, String pkg) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                return false;
            }
            // Needed to start an activity from a context that may not be an activity, such as the
            // Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Logger.w("launchApp failed: " + pkg);
            return false;
        }
    }
}
