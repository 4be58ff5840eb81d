/*
 * Plain holder for a user-center result: user name, passport id, phone number, a validity time and
 * two tokens. The fields are package-private, so code in this package can set them without the
 * setters. Unset numbers read as 0 and unset strings as null.
 */
package com.altemex.lib.usercenter.bean;

public class Result {
    String userName;
    int passportId;
    String userCel;
    long validTime;
    String flushToken;
    String accessToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPassportId() {
        return passportId;
    }

    public void setPassportId(int passportId) {
        this.passportId = passportId;
    }

    public String getUserCel() {
        return userCel;
    }

    public void setUserCel(String userCel) {
        this.userCel = userCel;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getFlushToken() {
        return flushToken;
    }

    public void setFlushToken(String flushToken) {
        this.flushToken = flushToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        // The text shows every field in full, including both tokens, and prints null fields as
        // "null".
        return "Result{" +
                "userName='" + userName + '\'' +
                ", passportId=" + passportId +
                ", userCel='" + userCel + '\'' +
                ", validTime=" + validTime +
                ", flushToken='" + flushToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
