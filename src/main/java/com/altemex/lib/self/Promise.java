/*
 * Holds a udid that is fixed at construction. It has no getter or setter.
 */
package com.altemex.lib.self;

/**
 * The device a self-defined contract is for.
 */
public class Promise {
    private String udid;

    public Promise(String udid) {
        this.udid = udid;
    }
}
