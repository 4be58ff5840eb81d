/*
 * Holds the id of the dialog a session message belongs to.
 */
package com.altemex.lib.msgcenter.sessionlayer;

/**
 * The dialog a session message belongs to.
 */
public class DialogProfile {
    private String dialogId;
}
