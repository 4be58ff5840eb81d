/*
 * Callback that hands a listener a session id with its list of strings.
 */
package com.altemex.lib.push.bean;

import java.util.List;

public interface ChannelExtraListener {
    void onAutoReceivedMessage(String sessionId, List<String> list);
}
