package com.altemex.lib.callback;

/**
 * 从服务器端获取数据的通用回调接口
 */
public interface HttpDataCallback<T> {

    /**
     * 获取数据
     */
    void onResult(int code, T value);

    /**
     * 获取数据失败
     */
    void onFailed(int errorCode);
}
