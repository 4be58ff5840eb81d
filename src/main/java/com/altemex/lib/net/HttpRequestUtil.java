package com.altemex.lib.net;

/**
 * UserRequestClient keeps one of these; every request goes through HttpUtils.
 */
public class HttpRequestUtil {
}
