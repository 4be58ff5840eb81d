/*
 * String values for the login and register type fields; the two third-party constants hold
 * identical text.
 */
package com.altemex.lib.usercenter.bean;

public class OptionConstant {

    public static final  String LOGIN_THIRDPARTY ="thirdParty";

    public static final String LOGIN_PHONE_CODE = "phoneCode";

    public static final String LOGIN_ACCOUNT = "account";


    public static final String REGISTER_TYPE_THIRDPART ="thirdParty";
    public static final  String REGISTER_TYPE_PHONE= "phone";


}
