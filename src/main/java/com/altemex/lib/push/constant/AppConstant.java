/*
 * Intent action, JSON field name and intent extra key that the push code uses to route
 * notification content.
 */
package com.altemex.lib.push.constant;

public class AppConstant {
    public static final String ACTION_EXTRA_NOTICE = "com.altemex.athena.ACTION_EXTRA_NOTICE";
    //外部传入到本应用的extra键, huawei push用
    public static final String ACTION_EXTRA_KEY = "notice";
    //传入到具体页面的extra, huawei push用
    public static final String EXTRA_CONTENT = "com.altemex.athena.EXTRA_CONTENT";
}
