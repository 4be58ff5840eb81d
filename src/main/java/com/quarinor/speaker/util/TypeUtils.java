/*
 * Reads the actual class passed as a type argument to a class's generic superclass, such as String
 * for a class extending Base<String>.
 */
package com.quarinor.speaker.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    @SuppressWarnings("unchecked")
    public static Class getSuperClassGenericType(Class clazz) {
        return getSuperClassGenericType(clazz, 0);
    }

    @SuppressWarnings("unchecked")
    public static Class getSuperClassGenericType(Class clazz, int index) {
        if (clazz == null) {
            return null;
        }
        Type superClass = clazz.getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type[] params = ((ParameterizedType) superClass).getActualTypeArguments();
            if (index < 0) {
                index = 0;
            }
            if (params == null || params.length <= index) {
                return null;
            }
            // Arguments that are not plain classes, such as a type variable or List<String>, give
            // null. So do a non-parameterized superclass and an index past the last argument.
            if (!(params[index] instanceof Class<?>)) {
                return null;
            }
            return (Class) params[index];
        } else {
            return null;
        }
    }
}
