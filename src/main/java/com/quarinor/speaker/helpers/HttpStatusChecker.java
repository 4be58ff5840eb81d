/*
 * Counts 0 and 200 as success; every other code is a failure.
 */
package com.quarinor.speaker.helpers;

public class HttpStatusChecker {

    public static boolean isSuccessCode(int code) {
        return (code == 0 || code == 200);
    }
}
