/*
 * Maps an action status code to the detail text sent with an action response.
 */
package com.altemex.lib.msgcenter.bean;

/**
 * Detail text sent with an action response's status.
 */
public class ActionStatus {
    public static final int STATUS_OK = 0;

    public static String getStateDetail(int actionStatus) {
        // Only STATUS_OK (0) gives "success"; any other code, for example 1 or -1, gives "failed".
        return actionStatus == STATUS_OK ? "success" : "failed";
    }
}
