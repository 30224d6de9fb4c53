package com.garlatia.patch;

import com.garlatia.patch.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static store for parameters handed over by the host app. Every method works on the one shared
 * map.
 */
public class HostParams {
    private static final Map<String, String> PARAM_MAP = new HashMap<>();

    /**
     * 初始化主程序参数
     *
     * @param paramMap 参数 Map
     */
    public static void initParams(Map<String, String> paramMap) {
        // A null or empty map is ignored and the previous parameters stay in place. It does not
        // clear them.
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }
        // Non-empty input replaces the whole set, so keys added earlier through addParam are
        // dropped.
        PARAM_MAP.clear();
        PARAM_MAP.putAll(paramMap);
    }

    /**
     * 主程序增加参数
     *
     * @param key   Key
     * @param value 值
     */
    public static void addParam(String key, String value) {
        // Blank keys are skipped. The value may be null.
        if (StringUtil.isBlank(key)) {
            return;
        }

        PARAM_MAP.put(key, value);
    }

    /**
     * 获取所有主程序参数
     *
     * @return 参数 Map
     */
    public static Map<String, String> getParams() {
        // This is a read-only view, not a copy. Later initParams or addParam calls show through
        // it.
        return Collections.unmodifiableMap(PARAM_MAP);
    }

    /**
     * 获取指定 Key 的参数值
     *
     * @param key Key
     * @return 参数值
     */
    public static String getParam(String key) {
        if (StringUtil.isBlank(key)) {
            return null;
        }
        return PARAM_MAP.get(key);
    }
}
