package com.altemex.lib.msgcenter.profile;

/**
 * User data reported to the cloud; its fields are set by whoever reports it.
 */
public class UserProfileInfo {
}
