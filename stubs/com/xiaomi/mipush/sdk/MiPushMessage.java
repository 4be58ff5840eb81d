// Stand-in for the phone vendor's push service SDK (Mi push), which is not served: a plain
// in-process replacement with the members the SDK's MiMsgPushClient calls, so the code runs.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private final String content;
    private final Map<String, String> extra;

    public MiPushMessage(String content, Map<String, String> extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "content=" + content + ", extra=" + extra;
    }
}
