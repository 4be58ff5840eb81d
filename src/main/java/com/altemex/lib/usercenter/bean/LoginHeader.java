/*
 * Login request header whose setters turn null into "" and then record each value under its name
 * in params and as a bare value in list, so the later signature covers every value set. Callers
 * pick setters for the login mode; loginType is only stored in a field and never enters params or
 * list.
 */
package com.altemex.lib.usercenter.bean;

import android.text.TextUtils;

import java.util.Map;

public class LoginHeader extends BaseHeader {


    /**
     * thirdPartyId
     */
    private int thirdPartyId = -1;
    /**
     * thirdPartyToken
     */
    private String thirdPartyToken;

    /**
     * extData
     */
    private String extData = "";

    /**
     * loginType
     */
    private String loginType;

    private String userCell;
    private String phoneCode;

    private String account;
    private String password;


    public LoginHeader() {
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserCell() {
        return userCell;
    }

    /**
     * @param userCell accept null :) like setUserCell(null)
     */
    public void setUserCell(String userCell) {
        // Turning null into "" here keeps null out of list, whose natural-order sort in
        // buildSignature needs non-null entries.
        this.userCell = userCell == null ? "" : userCell;
        params.put("userCell", this.userCell);
        list.add(this.userCell);
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode == null ? "" : phoneCode;
        params.put("phoneCode", this.phoneCode);
        list.add(this.phoneCode);
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
        params.put("account", this.account);
        list.add(this.account);
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
        params.put("password", this.password);
        list.add(this.password);
    }

    /**
     * The id goes into params as an Integer but into list as its decimal text, so 7 becomes "7".
     */
    public void setThirdPartyId(int thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
        params.put("thirdPartyId", this.thirdPartyId);
        list.add("" + thirdPartyId);
    }

    public int getThirdPartyId() {
        return thirdPartyId;
    }

    public String getThirdPartyToken() {
        return thirdPartyToken;
    }

    public void setThirdPartyToken(String thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken == null ? "" : thirdPartyToken;
        params.put("thirdPartyToken", this.thirdPartyToken);
        list.add(this.thirdPartyToken);
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        // Null and "" are both stored as "", so the field, params and list never hold null.
        if (TextUtils.isEmpty(extData)) {
            this.extData = "";
        } else {
            this.extData = extData;
        }
        params.put("extData", this.extData);
        list.add(this.extData);
    }

    @Override
    public String generateSignature() {
        return buildSignature(list);
    }

    @Override
    public Map<String, Object> formateParam() {
        return params;
    }
}
