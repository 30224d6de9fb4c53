/*
 * Tells whether the host set its whitelist param; any value other than exactly "true" gives false,
 * including "TRUE" or no value at all.
 */
package com.garlatia.patch.util;

import com.garlatia.patch.HostParams;

public class ChannelUtil {
    /** 主程序参数：值为 "true" 时为白名单渠道 */
    private static final String PARAM_WHITE_CHANNEL = "whiteChannel";

    public static boolean isWhiteChannel() {
        return "true".equals(HostParams.getParam(PARAM_WHITE_CHANNEL));
    }
}
