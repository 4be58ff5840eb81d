/*
 * Holds one recipe's name from a push.
 */
package com.altemex.lib.msgcenter.push.bean;

/**
 * A recipe shown from a push.
 */
public class CookBook {
    private String name;
}
