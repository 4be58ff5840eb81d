package com.altemex.lib.mgr;

/**
 * Listener of the speaker's play-list switches, registered with {@link PlayListSwitchMgr}.
 */
public interface ISwitchListListener {
}
