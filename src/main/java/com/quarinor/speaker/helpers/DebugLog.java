/*
 * A console logger. It prints an optionally formatted message prefixed with the thread name and,
 * when the caller can be found, its file name and line number. The caller is found by walking the
 * current stack trace past the frames of a given class.
 */
package com.quarinor.speaker.helpers;

import java.util.Scanner;

public class DebugLog {

    private static Scanner scanner = new Scanner(System.in);

    /**
     * 打印日志
     *
     * @param message
     *            消息内容，可能包含格式串
     * @param args
     *            格式串中的参数
     */
    public static void print(final String message, final Object... args) {
        // Passing DebugLog.class skips this class's own frames, so the reported location is the
        // code that called print.
        print(DebugLog.class, message, args);
    }

    /**
     * 打印日志，并在日志中标志调用的位置<br/>
     * 与 {@link #print(String, Object...)} 相比，可以指定查找调用位置时需要跳过的类
     * 当调用此方法时，会跳过参数 {@code clazz} 查找调用的位置
     *
     * @param clazz
     *            需要标志的调用类
     * @param message
     *            消息内容，可能包含格式串
     * @param args
     *            格式串中的参数
     */
    public static void print(final Class<?> clazz, final String message, final Object... args) {
        System.out.println(formatMessage(clazz, message, args));
    }

    /**
     * 格式化输出信息为：[线程名:文件名.行号] 输出信息，找不到调用位置时为：[线程名] 输出信息
     *
     * @param clazz
     *            需要标志的调用类
     * @param message
     *            消息内容，可能包含格式串
     * @param args
     *            格式串中的参数
     * @return 输出信息
     */
    public static String formatMessage(final Class<?> clazz, final String message, final Object... args) {
        Class<?> targetClass = null;
        String formattedMessage;

        if (clazz == null) {
            targetClass = DebugLog.class;
        } else {
            targetClass = clazz;
        }

        // Formatting only happens when arguments are given, so a message containing "%" with no
        // arguments prints unchanged.
        if (args.length > 0) {
            formattedMessage = String.format(message, args);
        } else {
            formattedMessage = message;
        }

        boolean found = false;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().equals(targetClass.getName())) {
                found = true;
            } else if (found) {
                String fileName = element.getFileName();
                if (fileName != null) {
                    // Only the file name's extension is dropped, so "Caller.java" becomes
                    // "Caller".
                    String file = fileName.substring(0, fileName.lastIndexOf("."));
                    return String.format("[%s:%s.%s] %s", Thread.currentThread().getName(), file,
                            element.getLineNumber(), formattedMessage);
                } else {
                    break;
                }
            }
        }
        // The fallback is used when the class never appears in the trace or the caller frame has
        // no file name.
        return String.format("[%s] %s", Thread.currentThread().getName(), formattedMessage);
    }

}
