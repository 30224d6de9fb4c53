/*
 * Routes live and VOD jump requests to a per-package handler. A static block fills LIVE_JUMP_MAP
 * with one LiveJump per live package and VOD_JUMP_MAP with one handler per VOD package. Live
 * requests pick an installed live app through getAvailableLiveApp, which prefers the caller's
 * previous package, then either launch that app or pass the request to its ILiveJump. The live
 * methods return false until PluginAgent.getApplication() is non-null, while openVod makes no such
 * check. All state is static and is shared through the single INSTANCE.
 */
package com.garlatia.patch.jump;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.KeyEvent;

import com.garlatia.patch.PluginAgent;
import com.garlatia.patch.jump.live.ILiveJump;
import com.garlatia.patch.jump.live.LiveJump;
import com.garlatia.patch.jump.vod.IVodJump;
import com.garlatia.patch.jump.vod.IqyVodJump;
import com.garlatia.patch.jump.vod.MgVodJump;
import com.garlatia.patch.jump.vod.TxVodJump;
import com.garlatia.patch.jump.vod.YkVodJump;
import com.garlatia.patch.util.AppUtil;
import com.garlatia.patch.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JumpManager {
    public static final String TAG = "JumpManager";

    /**
     * Marks that the host version code has not been read yet, so getAppVersionCode reads it once
     * and then reuses it.
     */
    private static final int UNDEFINED_APP_VER_CODE = -1;
    private static final JumpManager INSTANCE = new JumpManager();
    /**
     * A LinkedHashMap keeps insertion order, which sets the fallback priority in
     * getAvailableLiveApp.
     */
    private static final Map<String, ILiveJump> LIVE_JUMP_MAP = new LinkedHashMap<>();
    /**
     * Both MG package keys point to one shared MgVodJump instance.
     */
    private static final Map<String, IVodJump> VOD_JUMP_MAP = new HashMap<>();
    /**
     * Holds a copy of the VOD_JUMP_MAP keys taken at class init, in HashMap iteration order rather
     * than insertion order.
     */
    private static final List<String> VOD_PKG_LIST = new ArrayList<>();
    /**
     * Filled lazily by getAppVersionCode; if the lookup throws, it stays -1 and a later call tries
     * again.
     */
    private static int sCurVerCode = UNDEFINED_APP_VER_CODE;

    static {
        LIVE_JUMP_MAP.put(JumpConstant.PKG_FS, new LiveJump(JumpConstant.PKG_FS));
        LIVE_JUMP_MAP.put(JumpConstant.PKG_YH, new LiveJump(JumpConstant.PKG_YH));
        LIVE_JUMP_MAP.put(JumpConstant.PKG_SUN, new LiveJump(JumpConstant.PKG_SUN));
        LIVE_JUMP_MAP.put(JumpConstant.PKG_ITV, new LiveJump(JumpConstant.PKG_ITV));
        LIVE_JUMP_MAP.put(JumpConstant.PKG_DSJ_NEW, new LiveJump(JumpConstant.PKG_DSJ_NEW));
        LIVE_JUMP_MAP.put(JumpConstant.PKG_HX, new LiveJump(JumpConstant.PKG_HX));
        VOD_JUMP_MAP.put(JumpConstant.PKG_IQY, new IqyVodJump());
        VOD_JUMP_MAP.put(JumpConstant.PKG_YK, new YkVodJump());
        VOD_JUMP_MAP.put(JumpConstant.PKG_TX, new TxVodJump());
        MgVodJump mgVodJump = new MgVodJump();
        VOD_JUMP_MAP.put(JumpConstant.PKG_MG, mgVodJump);
        VOD_JUMP_MAP.put(JumpConstant.PKG_MG_OLD, mgVodJump);
        // This must come after every VOD_JUMP_MAP.put, because it copies only the keys present at
        // this point.
        VOD_PKG_LIST.addAll(VOD_JUMP_MAP.keySet());
    }

    public static JumpManager getInstance() {
        return INSTANCE;
    }

    /**
     * 打开直播界面
     *
     * @param topPkgName 上一套的包名
     * @return true：成功， false：失败
     */
    public boolean openLive(String topPkgName) {
        Log.d(TAG, "openLive: " + topPkgName);
        // This is null until PluginAgent.startPlugin has stored an Application, so calls made
        // before startup return false.
        Context context = PluginAgent.getApplication();
        if (context == null) {
            return false;
        }
        return launchLive(context, topPkgName);
    }

    /**
     * 根据频道名跳转直播
     *
     * @param topPkgName 上一套的包名
     * @param cname      频道名
     * @return true：成功， false：失败
     */
    public boolean openLiveByCName(String topPkgName, String cname) {
        Log.d(TAG, "openLiveByCne: " + topPkgName + ", " + cname);
        Context context = PluginAgent.getApplication();
        if (context == null) {
            return false;
        }
        // Null means no registered live app is installed, which ends the request with false.
        String availableLiveApp = getAvailableLiveApp(context, topPkgName);
        if (availableLiveApp == null) {
            return false;
        }
        // Only this exact channel name is rewritten before the lookup; any other value, including
        // null, passes through unchanged.
        if ("广东南方卫视".equals(cname)) {
            cname = "大湾区卫视";
        }
        ILiveJump iLiveJump = LIVE_JUMP_MAP.get(availableLiveApp);
        return iLiveJump != null && iLiveJump.openByCne(cname);
    }

    /**
     * 根据频道 ID 跳转直播
     *
     * @param topPkgName 上一套的包名
     * @param cid        频道 ID
     * @return true：成功， false：失败
     */
    public boolean openLiveByCId(String topPkgName, String cid) {
        Log.d(TAG, "openLiveByCid: " + topPkgName + ", " + cid);
        Context context = PluginAgent.getApplication();
        if (context == null) {
            return false;
        }
        String availableLiveApp = getAvailableLiveApp(context, topPkgName);
        if (availableLiveApp == null) {
            return false;
        }
        ILiveJump iLiveJump = LIVE_JUMP_MAP.get(availableLiveApp);
        return iLiveJump != null && iLiveJump.openByCid(cid);
    }

    /**
     * 根据频道号跳转直播
     *
     * @param topPkgName 上一套的包名
     * @param cno        频道号
     * @return true：成功， false：失败
     */
    public boolean openLiveByCNo(String topPkgName, String cno) {
        Log.d(TAG, "openLiveByCno: " + topPkgName + ", " + cno);
        Context context = PluginAgent.getApplication();
        if (context == null) {
            return false;
        }

        String availableLiveApp = getAvailableLiveApp(context, topPkgName);
        if (availableLiveApp == null) {
            return false;
        }
        ILiveJump iLiveJump = LIVE_JUMP_MAP.get(availableLiveApp);
        return iLiveJump != null && iLiveJump.openByCno(cno);
    }

    /**
     * 根据频道序号跳转直播
     *
     * @param topPkgName 上一套的包名
     * @param cnum       频道序号
     * @return true：成功， false：失败
     */
    public boolean openLiveBySwitch(String topPkgName, int cnum) {
        Log.d(TAG, "openLiveBySwitch: " + topPkgName + ", " + cnum);
        Context context = PluginAgent.getApplication();
        if (context == null) {
            return false;
        }
        String availableLiveApp = getAvailableLiveApp(context, topPkgName);
        if (availableLiveApp == null) {
            return false;
        }
        ILiveJump iLiveJump = LIVE_JUMP_MAP.get(availableLiveApp);
        return iLiveJump != null && iLiveJump.openBySwitch(cnum);
    }

    /**
     * 跳转点播
     *
     * @param toPkgName 跳转包名
     * @param param   参数
     * @return true：成功， false：失败
     */
    public boolean openVod(String toPkgName, String param) {
        Log.d(TAG, "openVod: " + toPkgName + ", " + param);
        // The lookup uses the exact package name, so an unregistered or null package finds no
        // handler and returns false; no context or install check happens here.
        IVodJump iVodJump = VOD_JUMP_MAP.get(toPkgName);
        return iVodJump != null && iVodJump.openVod(param);
    }

    /**
     * 按键事件，当前不消费
     *
     * @param keyCode 按键 Code
     * @param event   按键事件
     * @return 始终为 false
     */
    public boolean onKey(int keyCode, KeyEvent event) {
        return false;
    }

    private boolean launchLive(Context context, String topPkgName) {
        String availableLiveApp = getAvailableLiveApp(context, topPkgName);
        // isBlank also covers the null that is returned when no live app is installed.
        if (StringUtil.isBlank(availableLiveApp)) {
            return false;
        }
        // Unlike the openLiveBy methods, this only launches the chosen app and does not use its
        // ILiveJump handler.
        return AppUtil.launchApp(context, availableLiveApp);
    }

    private boolean checkToLaunch(Context context, String toPkgName) {

        // The launch is tried only if the package is installed, and the result is false if either
        // step fails.
        return AppUtil.isInstalled(context, toPkgName) && AppUtil.launchApp(context, toPkgName);
    }

    private boolean oldVersionVodCompat(Context context, String toPkgName) {
        // With a host version code below 51 and a registered VOD package, for example 50 with
        // com.ktcp.video, the app is launched and true is returned whatever launchApp reports.
        if (getAppVersionCode(context) < 51 && toPkgName != null && VOD_PKG_LIST.contains(toPkgName)) {
            AppUtil.launchApp(context, toPkgName);
            return true;
        }
        return false;
    }

    private int getAppVersionCode(Context context) {
        try {
            if (sCurVerCode == UNDEFINED_APP_VER_CODE) {
                // This reads the host's own package, not the target package; any exception from
                // the package manager is caught below.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sCurVerCode = packageInfo.versionCode;
            }
        } catch (Throwable th) {
            // 获取失败时保持原值
        }
        return sCurVerCode;
    }

    /**
     * topChannel：上一套的包名
     * */
    private String getAvailableLiveApp(Context context, String topChannel) {
        // The caller's previous package wins only if it is both registered and installed; for
        // example, an installed com.itv.live is returned even when earlier entries are installed
        // too.
        if (!StringUtil.isBlank(topChannel) && LIVE_JUMP_MAP.containsKey(topChannel) && AppUtil.isInstalled(context, topChannel)) {
            return topChannel;
        }

        // The fallback walks LIVE_JUMP_MAP in insertion order, so if com.vaci.starryskylive is
        // missing and com.fengyun.live is installed, the latter is returned.
        for (String availableApp : LIVE_JUMP_MAP.keySet()) {
            if (AppUtil.isInstalled(context, availableApp)) {
                return availableApp;
            }
        }
        // Null means none of the registered live apps is installed.
        return null;
    }
}
