package com.garlatia.patch.util;

import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Calls the public method of clazz of that name whose parameters take args (count and types;
     * null fits any object) on receiver, null for a static method.
     *
     * @throws NoSuchMethodException when no method fits
     */
    public static Object invoke(Object receiver, Class clazz, String name, Object[] args) throws Exception {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                return method.invoke(receiver, args);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
