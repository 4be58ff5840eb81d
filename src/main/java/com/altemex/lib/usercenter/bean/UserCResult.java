/*
 * Holds the user centre's reply code, message and result, read through getters only. Any field
 * absent from the reply reads null.
 */
package com.altemex.lib.usercenter.bean;

/**
 * The user centre's and the login server's reply: {"returnCode":"uc_0000","message":"...",
 * "result":{...}}; ResponseCode maps returnCode to the SDK's codes.
 */
public class UserCResult {
    private String returnCode;
    private String message;
    private Result result;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }
}
