/*
 * Getters-only session record. The token and user id come from the cloud answer, and this bean
 * never changes them.
 */
package com.quarinor.speaker.bean;

/**
 * The session the account cloud hands out on login or registration.
 */
public class CloudAccount {
    private String access_token;
    private String uid;

    public String getAccess_token() {
        return access_token;
    }

    public String getUid() {
        return uid;
    }
}
