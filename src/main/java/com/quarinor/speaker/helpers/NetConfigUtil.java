/*
 * Small helpers for the set-up screens. One converts dp to pixels, one retries a Validator check
 * on the main handler until it is ready or the attempts run out, and one turns "null" text fields
 * into real nulls by reflection. The retry loop schedules RetryTask, which calls back through
 * retryWithDelayDelegate after each delay.
 */
package com.quarinor.speaker.helpers;

import android.content.res.Resources;
import android.util.TypedValue;

import com.quarinor.speaker.callback.Validator;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.lang.reflect.Field;

/**
 * 配网相关助手工具类。
 */
public class NetConfigUtil {

    public static int dpToPx(final float dp) {
        // Uses the system display metrics, not a Context, and the cast truncates. For example, at
        // density 2.0, 1.3 dp gives 2.6, which becomes 2.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * onDestination runs only when every attempt fails; a ready check stops the chain and nothing
     * runs. Trace with times 3: failure schedules 2, failure schedules 1, failure gives next 0, so
     * onDestination runs. Times 1 with a failed check runs it at once.
     */
    public static void retryWithDelay(final int times, final long delay, final Validator validator,
            final Runnable onDestination) {
        if (!validator.isReady()) {
            LogRouter.debugFormat("fail on %s.", times);
            final int next = times - 1;
            if (next > 0) {
                final MainHandler handler = InstanceRegistry.getInstance(MainHandler.class);
                handler.postDelayed(
                        RetryTask.create(next, delay, validator, onDestination)
                        , delay);
            } else {
                onDestination.run();
            }
        }
    }

    /**
     * RetryTask 的回调函数。
     */
    static void retryWithDelayDelegate(final int times, final long delay, final Validator validator,
            final Runnable onDestination) {
        retryWithDelay(times, delay, validator, onDestination);
    }

    /**
     * 通过检查对象中定义的所有字段是否有字符串 {@code String}，
     * 且值为 {@code "null"}，如果是则将该 {@code String} 字段重置为 null。
     *
     * @param obj 传入的 {@code Object} 对象。
     */
    public static void clearNullStrings(final Object obj) {
        // Only fields declared by the object's own class are checked, static ones included;
        // superclass fields are left untouched.
        for (final Field field : obj.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                if (field.getType().equals(String.class)) {
                    if ("null".equals(field.get(obj))) {
                        field.set(obj, null);
                    }
                }
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
