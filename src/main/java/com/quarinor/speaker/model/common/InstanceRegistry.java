/*
 * Keeps one lazily created object per class in a static map, built through the class's no-argument
 * constructor, and drops an entry only when a caller's filter accepts the stored object.
 */
package com.quarinor.speaker.model.common;

import com.quarinor.speaker.callback.Filter;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.util.HashMap;
import java.util.Map;

public final class InstanceRegistry {
    private static Map<Class<?>, Object> instances = new HashMap<>();

    /** Lazily creates and caches one instance per class. */
    public static <T> T getInstance(Class<T> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            // The map is read again inside the lock on the class object, so two callers that both
            // pass the first check build only one object.
            synchronized (clazz) {
                instance = instances.get(clazz);
                if (instance == null) {
                    try {
                        instance = clazz.newInstance();
                        LogRouter.debugFormat("create %s instance.", new Object[]{clazz.getSimpleName()});
                        instances.put(clazz, instance);
                    } catch (Exception e) {
                        // Any construction failure, such as a missing accessible no-argument
                        // constructor, is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return (T) instance;
    }

    public static <T> void removeInstance(Class<T> clazz, Filter<T> filter) {
        Object instance = instances.get(clazz);
        if (instance != null) {
            if (filter.apply((T) instance)) {
                instances.remove(clazz);
            }
        }
    }
}
