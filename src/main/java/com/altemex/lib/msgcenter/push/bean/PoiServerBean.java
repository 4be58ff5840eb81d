/*
 * Holds one place's name from a push.
 */
package com.altemex.lib.msgcenter.push.bean;

/**
 * A place shown from a navigation push.
 */
public class PoiServerBean {
    private String name;
}
