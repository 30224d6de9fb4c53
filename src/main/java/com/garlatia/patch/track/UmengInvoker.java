/*
 * Calls the analytics library's static onEvent and onEventObject methods by reflection, so the
 * library need not be linked at build time. init stores the application context and loads the
 * class by name through the caller's class loader; if that fails or init never ran, each track
 * method does nothing. Reflection failures are swallowed, so reporting problems never reach the
 * caller.
 */
package com.garlatia.patch.track;

import android.content.Context;

import com.garlatia.patch.util.Logger;
import com.garlatia.patch.util.ReflectUtil;

import java.util.Map;

/**
 * umeng invoker
 */
public class UmengInvoker {

    private static Context sContext;
    private static Class sClazz;

    private static final String CLASS_NAME = "com.umeng.analytics.MobclickAgent";

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        try {
            sContext = context.getApplicationContext();
            // If loading fails after the line above, sContext is set but sClazz keeps its prior
            // value, null on first use, which disables tracking.
            sClazz = context.getClassLoader().loadClass(CLASS_NAME);
        } catch (Throwable e) {
        }
    }

    /**
     * umeng事件跟踪
     *
     * @param eventID
     */
    public static void trackEvent(String eventID) {
        if (sClazz != null && sContext != null) {
            try {
                // The null target makes this a static call, with the context first and the event
                // id second, as in the overloads below.
                ReflectUtil.invoke(null, sClazz, "onEvent", new Object[]{sContext, eventID});
            } catch (Throwable e) {
            }
        }
    }

    /**
     * umeng事件跟踪
     *
     * @param eventID
     * @param label
     */
    public static void trackEvent(final String eventID, final String label) {
        // Logged before the guard, so events appear in the log even when the library is absent.
        Logger.d(eventID + ":" + label);
        if (sClazz != null && sContext != null) {
            try {
                ReflectUtil.invoke(null, sClazz, "onEvent", new Object[]{sContext, eventID, label});
            } catch (Throwable e) {
            }
        }
    }

    /**
     * umeng事件跟踪
     *
     * @param eventID
     * @param map
     */
    public static void trackEvent(final String eventID, final Map<String, String> map) {
        Logger.d(eventID + ":" + map);
        if (sClazz != null && sContext != null) {
            try {
                ReflectUtil.invoke(null, sClazz, "onEvent", new Object[]{sContext, eventID, map});
            } catch (Throwable e) {
            }
        }
    }

    /**
     * umeng事件跟踪对象
     *
     * @param eventID
     * @param map
     */
    public static void trackEventObject(String eventID, Map<String, Object> map) {
        if (sClazz != null && sContext != null) {
            try {
                ReflectUtil.invoke(null, sClazz, "onEventObject", new Object[]{sContext, eventID, map});
            } catch (Throwable e) {
            }
        }
    }
}
