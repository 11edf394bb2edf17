package com.mm.common.util;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Makes the presenter or model that a screen names in its generic arguments. */
public class GenericUtils {
    /**
     * A new instance of owner's index-th generic argument (taken from the nearest parameterised
     * superclass), or null when there is none or it is an interface or abstract class.
     */
    public static Object getGenericInstance(Object owner, int index) {
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= args.length) {
                    return null;
                }
                Type arg = args[index];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (!(arg instanceof Class) || ((Class<?>) arg).isInterface()
                        || Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                    return null;
                }
                try {
                    return ((Class<?>) arg).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    LogUtils.e("GenericUtils: " + e);
                    return null;
                }
            }
        }
        return null;
    }

    public static Object getInstance(Object owner, int index) {
        return getGenericInstance(owner, index);
    }
}
