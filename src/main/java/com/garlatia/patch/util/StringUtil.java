package com.garlatia.patch.util;

public class StringUtil {

    /**
     * null、空串或只有空白字符时为 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * The code hides its own strings with this; it decodes nothing and returns its argument as is.
     */
    public static String getBase64DecodeStr(String str) {
        return str;
    }
}
