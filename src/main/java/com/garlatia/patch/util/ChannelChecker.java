/*
 * Each public getter names one package and defers to getChannel, so the five methods differ only
 * in which app they ask about.
 */
package com.garlatia.patch.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.garlatia.patch.jump.JumpConstant;

/**
 * Reads the channel of an installed app: its application meta-data UMENG_CHANNEL.
 */
public class ChannelChecker {
    private static final String PKG_TXS = "com.ktcp.svideo";
    private static final String PKG_BL = "com.xiaodianshi.tv.yst";
    private static final String META_CHANNEL = "UMENG_CHANNEL";

    public static String getIqiChannel(Context context) {
        return getChannel(context, JumpConstant.PKG_IQY);
    }

    public static String getTxChannel(Context context) {
        return getChannel(context, JumpConstant.PKG_TX);
    }

    public static String getTxsChannel(Context context) {
        return getChannel(context, PKG_TXS);
    }

    public static String getYkChannel(Context context) {
        return getChannel(context, JumpConstant.PKG_YK);
    }

    public static String getBlChannel(Context context) {
        return getChannel(context, PKG_BL);
    }

    /**
     * @return 渠道；未安装或没有渠道时为 null
     */
    private static String getChannel(Context context, String pkg) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData;
            // An app with no meta-data at all gives a null Bundle, which is read here as no
            // channel.
            Object channel = metaData == null ? null : metaData.get(META_CHANNEL);
            // A manifest value may be stored as a number rather than a string, so String.valueOf
            // turns an integer 100 into "100".
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed ends up here and returns null.
            return null;
        }
    }
}
