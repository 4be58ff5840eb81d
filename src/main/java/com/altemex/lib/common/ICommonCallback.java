/*
 * Callback that reports one integer error code as its result.
 */
package com.altemex.lib.common;

public interface ICommonCallback {

    void onResult(int errorCode);

}
