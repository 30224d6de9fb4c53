package com.garlatia.patch;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.WorkerThread;

import com.garlatia.patch.jump.JumpManager;
import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.util.ChannelChecker;
import com.garlatia.patch.util.ChannelUtil;
import com.garlatia.patch.util.Logger;
import com.garlatia.patch.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry point for the host: start-up, host parameters, installed-app channel lookup and
 * jumps. The work is delegated to other classes.
 */
public class PluginAgent {
    private static final String IQY_PKG_NAME = StringUtil.getBase64DecodeStr("Y29tLmdpdHZkZW1vLnZpZGVv");
    private static final String TX_PKG_NAME = StringUtil.getBase64DecodeStr("Y29tLmt0Y3AudmlkZW8=");
    private static final String YK_PKG_NAME = StringUtil.getBase64DecodeStr("Y29tLmNpYm4udHY=");

    private static Application sApplication;

    private static Activity sTopActivity;

    /**
     * 启动插件
     *
     * @param context 上下文 ，非空
     * @param debug   是否以调试模式运行
     */
    public static void startPlugin(Application context, boolean debug) {
        // The log level is set before the repeat-start check, so a second call still changes
        // verbosity even though it starts nothing.
        if (debug) {
            Logger.setLevel(Log.VERBOSE);
        } else {
            Logger.setLevel(Log.INFO);
        }
        // Only the first non-null Application is kept. Later calls return without calling
        // Agent.start again.
        if (sApplication != null) {
            Logger.w("startUp: already startUp");
            return;
        }
        if (context == null) {
            Logger.w("startUp: application is null");
            return;
        }
        // Stored before Agent.start, so anything reached from it already gets a non-null
        // getApplication().
        sApplication = context;
        Logger.d("startUp: success");

        Agent.start(sApplication);
    }


    /**
     * 设置顶层 Activity
     *
     * @param activity Activity
     */
    public static void setTopActivity(Activity activity) {
        // This only holds the reference. Pair it with removeTopActivity so a finished Activity is
        // not kept reachable.
        sTopActivity = activity;
    }

    /**
     * 移除顶层 Activity 引用
     */
    public static void removeTopActivity() {
        sTopActivity = null;
    }

    /**
     * 初始化传入的主程序参数
     *
     * @param params 参数 map
     */
    public static void initParams(Map<String, String> params) {
        HostParams.initParams(params);
    }

    /**
     * 添加主程序传入的参数
     *
     * @param key   Key
     * @param value 值
     */
    public static void addParam(String key, String value) {
        HostParams.addParam(key, value);
    }

    /**
     * 获取本地安装的渠道信息
     *
     * @return 渠道 Map，未启动或白名单渠道时为 null
     */
    @WorkerThread
    public static Map<String, String> getLocalChannels() {
        // Returns null both before startPlugin and for white channels, so callers must handle
        // null. This is marked @WorkerThread, so keep it off the main thread.
        if (sApplication == null || ChannelUtil.isWhiteChannel()) {
            return null;
        }

        String iqiChan = ChannelChecker.getIqiChannel(sApplication);
        String txChan = ChannelChecker.getTxChannel(sApplication);
        String txsChan = ChannelChecker.getTxsChannel(sApplication);
        String ykChan = ChannelChecker.getYkChannel(sApplication);
        String blChan = ChannelChecker.getBlChannel(sApplication);

        // All five fixed keys are always present. A value is whatever ChannelChecker returned for
        // it, null included.
        Map<String, String> map = new HashMap<>();
        map.put("iqiChan", iqiChan);
        map.put("txChan", txChan);
        map.put("txsChan", txsChan);
        map.put("ykChan", ykChan);
        map.put("blChan", blChan);

        return map;
    }

    /**
     * 检测传入的 App 渠道是否可用
     *
     * @param chanPkgName 渠道 App 包名
     * @return 始终为 true
     */
    public static boolean checkAppChannelOk(String chanPkgName) {
        // Every path returns true, so the checks inside do not change the result.
        Logger.d("checkAppChannelOk:" + chanPkgName);
        if (chanPkgName != null && !chanPkgName.isEmpty() && sApplication != null) {
            if (!ChannelUtil.isWhiteChannel()) {
                return true;
            }
        }
        return true;
    }

    /**
     * 检测声音
     *
     * @param pkgName 当前应用包名
     * @return true ：插件已启动，false：插件未启动
     */
    public static boolean checkVoice(String pkgName) {
        Logger.d("checkVoice: " + pkgName);
        // Only reports whether startPlugin has stored an Application. pkgName is just logged.
        return sApplication != null;
    }


    /**
     * 跳转到直播界面
     *
     * @param pkgName 目标界面包名
     * @return true ：跳转成功，false：跳转失败
     */
    public static boolean openLive(String pkgName) {
        Logger.d("openLive: " + pkgName);
        // The live jumps return false before startPlugin, because JumpManager needs
        // getApplication().
        return JumpManager.getInstance().openLive(pkgName);
    }

    /**
     * 通过频道名跳转到直播界面
     *
     * @param pkgName 目标界面包名
     * @param cname   频道名
     * @return true ：跳转成功，false：跳转失败
     */
    public static boolean openLiveByCName(String pkgName, String cname) {
        Logger.d("openLiveByCne: " + pkgName + ", " + cname);
        return JumpManager.getInstance().openLiveByCName(pkgName, cname);
    }

    /**
     * 通过频道 Id 跳转到直播界面
     *
     * @param pkgName 目标界面包名
     * @param cid     频道 id
     * @return true ：跳转成功，false：跳转失败
     */
    public static boolean openLiveByCId(String pkgName, String cid) {
        Logger.d("openLiveByCid: " + pkgName + ", " + cid);
        return JumpManager.getInstance().openLiveByCId(pkgName, cid);
    }

    /**
     * 通过频道 NO 跳转到直播界面
     *
     * @param pkgName 目标界面包名
     * @param cno     频道 NO
     * @return true ：跳转成功，false：跳转失败
     */
    public static boolean openLiveByCNo(String pkgName, String cno) {
        Logger.d("openLiveByCno: " + pkgName + ", " + cno);
        return JumpManager.getInstance().openLiveByCNo(pkgName, cno);
    }

    /**
     * 通过频道序号跳转到直播界面
     *
     * @param pkgName 目标界面包名
     * @param cnum    频道序号
     * @return true ：跳转成功，false：跳转失败
     */
    public static boolean openLiveBySwitch(String pkgName, int cnum) {
        Logger.d("openLiveBySwitch: " + pkgName + ", " + cnum);
        return JumpManager.getInstance().openLiveBySwitch(pkgName, cnum);
    }

    /**
     * 跳转到点播
     *
     * @param pkgName 目标应用包名
     * @param param   点播参数
     * @return true：跳转成功，false：跳转失败
     */
    public static boolean openVod(String pkgName, String param) {
        // The VOD jump does not depend on startPlugin having run.
        return JumpManager.getInstance().openVod(pkgName, param);
    }

    /**
     * 按键事件
     *
     * @param keyCode 按键 Code
     * @param event   按键事件
     * @return true：消费事件，false：不消费
     */
    public static boolean onKey(int keyCode, KeyEvent event) {
        // Never consumes the event, because JumpManager.onKey always returns false.
        return JumpManager.getInstance().onKey(keyCode, event);
    }

    /**
     * 获取即时的上下文引用
     *
     * @return 上下文
     */
    public static Application getApplication() {
        // Null until startPlugin succeeds with a non-null Application.
        return sApplication;
    }
}
