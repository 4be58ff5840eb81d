// Stand-in for the Alibaba feedback SDK, which is not served: a plain in-process replacement with
// the members the app calls. It opens its own feedback screen (FeedbackActivity) and keeps what
// the user sends in memory instead of posting it to the vendor's cloud.
package com.alibaba.sdk.android.feedback.impl;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackAPI {
    private static int backIcon;
    private static final List<String> sent = new ArrayList<>();

    private FeedbackAPI() {
    }

    /** The icon the feedback screen shows as its back button; 0 for none. */
    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    static int getBackIcon() {
        return backIcon;
    }

    /** Opens the feedback screen on top of the app. */
    @SuppressLint("PrivateApi")
    public static void openFeedbackActivity() {
        Context context = ActivityThread.currentApplication();
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static synchronized void send(String content, String contact) {
        sent.add(contact.isEmpty() ? content : content + " (" + contact + ")");
    }

    /** What the user has sent so far, oldest first. */
    public static synchronized List<String> sentFeedback() {
        return new ArrayList<>(sent);
    }
}
