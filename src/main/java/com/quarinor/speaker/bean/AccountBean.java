/*
 * Wraps the profile one level down; getData is null when the answer carries no data.
 */
package com.quarinor.speaker.bean;

/**
 * Answer of accountDetail: the profile under "data".
 */
public class AccountBean {
    private AccountDetailsBean data;

    public AccountDetailsBean getData() {
        return data;
    }
}
