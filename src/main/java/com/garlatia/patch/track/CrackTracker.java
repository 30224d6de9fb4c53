/*
 * Classifies whether the app's package manager, package info, signature or Application look
 * tampered, and reports that code to analytics at most once per calendar day. checkToTrack reads
 * the last report time from a CacheUtil store; on a new day it computes the type with
 * getCrackType, sends it as the label of event c_k1, and saves the time. sCrackType caches the
 * result for the process, but only checkToTrack's assignment stores it; getCrackType's own returns
 * do not.
 */
package com.garlatia.patch.track;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garlatia.patch.data.TimeCache;
import com.garlatia.patch.util.CacheUtil;
import com.garlatia.patch.util.CrackUtil;
import com.garlatia.patch.util.DateUtil;
import com.garlatia.patch.util.StringUtil;

import java.util.HashMap;

/**
 * 破解探针
 */
public class CrackTracker {

    private final static String KEY_CRACK_INFO = "c_k1";
    private final static String KEY_LAST_TIME = "last_time";

    /**
     * Codes sent as the event label; checks run in this order and the first that fires wins, so a
     * changed signature behind a hooked PackageManager reports 1, not 4.
     */
    private final static int TYPE_PACKAGE_UNHOOKED = 0;//未被hook
    private final static int TYPE_PACKAGE_MANAGER_HOOKED = 1;//PackageManager被hook
    private final static int TYPE_PACKAGE_INFO_EMPTY = 2;//PackageInfo Empty
    private final static int TYPE_PACKAGE_INFO_HOOKED = 3;//PackageInfo被hook
    private final static int TYPE_PACKAGE_SIGN_HOOKED = 4;//签名被修改
    private final static int TYPE_APPLICATION_HOOKED = 5;//Application被hook
    private final static int TYPE_INJECT_HOOKED = 6;// 注入被hook
    private final static int TYPE_PACKAGE_UNKNOWN = -1;//未知

    /**
     * Maps a package name to the expected signature value given to CrackUtil; a package with no
     * entry is reported as 0 without any check.
     */
    private static final HashMap<String, String> SIGN_MAP = new HashMap<String, String>();

    static {
        SIGN_MAP.put(StringUtil.getBase64DecodeStr("Y29tLmh1YW54aS50dmhvbWU="), StringUtil.getBase64DecodeStr("ZTRlYTQyMmViMGNiMzAwMmMwYjQ2ZWZkODM4MjU3YTQ="));
    }

    /**
     * -1 means not yet classified in this process; once checkToTrack sets it, neither method runs
     * the checks again.
     */
    private static int sCrackType = TYPE_PACKAGE_UNKNOWN;

    /**
     * 如果是一天的第一次，用来检查是否被破解了
     *
     * @param context
     */
    public static void checkToTrack(Context context) {
        // After one classification, later calls skip both the daily check and the report, even on
        // a new day, until the process restarts.
        if (sCrackType == TYPE_PACKAGE_UNKNOWN) {
            // 未曾检测过
            long nowTime = TimeCache.getNowTime();
            CacheUtil util = new CacheUtil(context, KEY_CRACK_INFO);
            long lastTrackTime = util.getLong(KEY_LAST_TIME);
            if (!DateUtil.isSameDay(nowTime, lastTrackTime)) {
                // 是新的一天
                sCrackType = getCrackType(context);
                //umeng统计
                UmengInvoker.trackEvent(KEY_CRACK_INFO, String.valueOf(sCrackType));
                util.putLong(KEY_LAST_TIME, nowTime);// 更新跟踪时间
            }
        }
    }

    /**
     * 获取破解类型
     *
     * @param context
     * @return
     */
    public static int getCrackType(Context context) {
        if (sCrackType != TYPE_PACKAGE_UNKNOWN) {
            return sCrackType;
        }
        int type = TYPE_PACKAGE_UNHOOKED;
        String pkg = context.getPackageName();
        String sign = SIGN_MAP.get(pkg);
        if (sign == null) {
            // 签名不存在
            return type;
        }
        PackageManager pm = context.getPackageManager();
        if (CrackUtil.isPackageManagerHooked(pm)) {
            // 系统被hook
            type = TYPE_PACKAGE_MANAGER_HOOKED;
            return type;
        }
        PackageInfo packageInfo = null;
        try {
            // Any failure, including a lookup that throws, leaves packageInfo null and is reported
            // as 2.
            packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
        } catch (Throwable e) {
        }
        if (packageInfo == null) {
            // 应用被hook
            type = TYPE_PACKAGE_INFO_EMPTY;
            return type;
        }
        if (CrackUtil.isPackageSignatureHooked(packageInfo, sign)) {
            // 签名被修改
            type = TYPE_PACKAGE_SIGN_HOOKED;
            return type;
        }
        // A true result from this check gives 5; the inject check below runs only when it is
        // false.
        String[] APPLICATION_HOOKED_KEY_VALUE = {
                "com.garlatia.tvhome.MainApplication.",
                "com.stub.StubApp"
        };
        if (CrackUtil.isApplicationHooked(context, APPLICATION_HOOKED_KEY_VALUE)) {
            type = TYPE_APPLICATION_HOOKED;
            return type;
        }
        String[] INJECT_HOOKED_KEY_VALUE = {
                "com.cloudinject.feature.App",
                "cc.binmt.signature.PmsHookApplication",
                "bin.mt.apksignaturekillerplus.HookApplication"
        };
        if (CrackUtil.isInjectHooked(context, INJECT_HOOKED_KEY_VALUE)) {
            type = TYPE_INJECT_HOOKED;
            return type;
        }
        // Reaching here means every check passed, so 0 is returned.
        return type;
    }
}
