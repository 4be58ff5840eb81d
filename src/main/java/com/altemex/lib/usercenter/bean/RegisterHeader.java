/*
 * Registration header that URL-encodes each value as UTF-8 before putting it in params, while list
 * receives the unencoded value. As a result, the signature covers raw values and the returned map
 * carries encoded ones. registerType is only kept in a field and is never sent or signed.
 */
package com.altemex.lib.usercenter.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RegisterHeader extends BaseHeader {


    /**
     * thirdPartyId
     */
    private int thirdPartyId = -1;
    /**
     * thirdPartyUserId
     */
    private String thirdPartyUserId;


    private String registerType;


    private String userCell;


    private String phoneCode;


    private String password;


    /**
     * smsTemplateId
     */
    private int smsTemplateId;

    public RegisterHeader() {
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getUserCell() {
        return userCell;
    }


    public void setUserCell(String userCell) {
        try {
            // URLEncoder.encode throws NullPointerException for a null string, and this catch does
            // not cover that, so callers must pass a non-null value.
            params.put("userCell", URLEncoder.encode(userCell, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(userCell);
        this.userCell = userCell;
    }


    public void setPhoneCode(String phoneCode) {
        try {
            params.put("phoneCode", URLEncoder.encode(phoneCode, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(phoneCode);
        this.phoneCode = phoneCode;
    }

    public void setPassword(String password) {
        try {
            // The password is replaced here by its MD5 as 32 uppercase hex characters, so params,
            // list and the field all hold that digest; URL encoding leaves hex text unchanged.
            password = getMD5Digest(password);
            params.put("password", URLEncoder.encode(password, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(password);
        this.password = password;
    }

    public void setThirdPartyId(int thirdPartyId) {
        try {
            // The int is turned into text before encoding, so params holds the String "5" for id
            // 5, whereas LoginHeader stores an Integer.
            params.put("thirdPartyId", URLEncoder.encode("" + thirdPartyId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add("" + thirdPartyId);
        this.thirdPartyId = thirdPartyId;
    }


    public void setThirdPartyUserId(String thirdPartyUserId) {
        try {
            params.put("thirdPartyUserId", URLEncoder.encode(thirdPartyUserId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(thirdPartyUserId);
        this.thirdPartyUserId = thirdPartyUserId;
    }


    public int getThirdPartyId() {
        return thirdPartyId;
    }

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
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
