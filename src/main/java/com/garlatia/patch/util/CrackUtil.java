/*
 * Four independent tamper checks, each returning true when it finds its sign: a proxied package
 * manager, an unexpected signing digest, an unexpected Application class, or a loadable injected
 * class. They share no state, so callers may run any subset in any order.
 */
package com.garlatia.patch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;

public class CrackUtil {

    /**
     * PackageManager 背后的 IPackageManager（mPM）是动态代理；读不到时为 false
     */
    public static boolean isPackageManagerHooked(PackageManager pm) {
        try {
            // mPM may be declared on a superclass of the concrete PackageManager, so the walk
            // climbs the hierarchy until it finds the field. The first class that declares it
            // decides the result.
            for (Class<?> c = pm.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField("mPM");
                    field.setAccessible(true);
                    Object iPm = field.get(pm);
                    return iPm != null && Proxy.isProxyClass(iPm.getClass());
                } catch (NoSuchFieldException e) {
                    // 在父类中继续查找
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 没有签名，或第一个签名的 MD5（小写十六进制）不是 sign
     */
    public static boolean isPackageSignatureHooked(PackageInfo packageInfo, String sign) {
        if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return true;
        }
        try {
            // Only the first signature is hashed; any others are ignored.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(packageInfo.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                // Two lowercase digits per byte, so the comparison below is case-sensitive and an
                // upper-case digest never matches.
                hex.append(String.format("%02x", b));
            }
            // A null sign never equals the digest, so it reads as tampered.
            return !hex.toString().equals(sign);
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * 运行中的 Application 类不是 names 中的任何一个（名字可以以 '.' 结尾）
     */
    public static boolean isApplicationHooked(Context context, String[] names) {
        String appClass = context.getApplicationContext().getClass().getName();
        for (String name : names) {
            if (appClass.equals(name.endsWith(".") ? name.substring(0, name.length() - 1) : name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * context 的 ClassLoader 能加载 names 中的某个类
     */
    public static boolean isInjectHooked(Context context, String[] names) {
        for (String name : names) {
            try {
                context.getClassLoader().loadClass(name);
                return true;
            } catch (Throwable e) {
                // 未注入
            }
        }
        return false;
    }
}
