/*
 * Reads a static int field by name from a class through reflection.
 */
package com.tordevo.android.support.utils;

import java.lang.reflect.Field;

/**
 * Утилитный класс для работы с рефлексией.
 *
 */
public abstract class ReflectionUtils {

    public static int getStaticIntField(String name, Class clazz) {
        int resId = 0;
        try {
            Field field = clazz.getDeclaredField(name);
            // A missing, inaccessible, non-static or non-int field is printed and 0 is returned.
            resId = field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

}
