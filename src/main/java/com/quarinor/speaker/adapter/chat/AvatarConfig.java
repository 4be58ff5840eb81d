/*
 * Holds one process-wide avatar address in a static field that any code may read or replace.
 */
package com.quarinor.speaker.adapter.chat;

/**
 * The signed-in user's avatar URL, shared by every user message of the chat ("" until the account
 * details have loaded).
 */
public class AvatarConfig {
    public static String avatarUrl = "";
}
