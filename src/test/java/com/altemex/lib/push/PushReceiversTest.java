/*
 * startOn fakes the phone maker before CommonPushManager starts, so the manager picks that
 * vendor's client. broadcast delivers an intent to this app's receivers. Both helpers idle the
 * main looper so posted work finishes before the asserts run. The listener set in setUp records
 * each message as type and text, which is what the tests compare.
 */
package com.altemex.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.altemex.lib.push.bean.PushParam;
import com.altemex.lib.push.constant.AppConstant;
import com.altemex.lib.push.hms.HwBaseActivity;
import com.altemex.lib.push.intf.IpushListener;
import com.quarinor.speaker.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The vendor push receivers, declared in the manifest, take the push service's broadcasts
 * through the host and route them: on to CommonPushManager's listener, or to the notice screen;
 * the Huawei notification deep link hands its notice to the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    private Application app;
    /**
     * Each message the listener gets, stored as "type:message" in arrival order.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted up front, before the push client starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CommonPushManager.getInstance().setListener(new IpushListener() {
            @Override
            public void onChannelConnected() {
            }

            @Override
            public void onChannelDisConnected() {
            }

            @Override
            public void onChannelConnectFailed() {
            }

            @Override
            public void onReceivedMsg(String type, String message) {
                received.add(type + ":" + message);
            }

            @Override
            public void onOtherDevicesPicked(String otherName) {
            }
        });
    }

    /**
     * Build.MANUFACTURER is a static final field, so it is replaced by reflection. The client
     * starts as not signed in.
     */
    private void startOn(String manufacturer) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        PushParam param = new PushParam();
        param.setUserLogin(false);
        CommonPushManager.getInstance().initPushClient(app, param);
        // Idling lets work posted during start-up run before the test sends any broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(Intent intent) {
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void huaweiMessagesAndNotificationTapsReachTheListener() {
        startOn("HUAWEI");
        // The message arrives as UTF-8 bytes and is passed on as text.
        broadcast(new Intent("com.huawei.android.push.intent.RECEIVE")
                .putExtra("msg_data", "{\"chat\":1}".getBytes(StandardCharsets.UTF_8)));
        // A tapped notification carries a JSON array; the first element's notice is passed on.
        broadcast(new Intent("com.huawei.android.push.intent.CLICK")
                .putExtra("pushMsg", "[{\"notice\":\"firmware ready\"},{\"notice\":\"x\"}]"));
        // The listener's type is the manufacturer string as set: "HUAWEI" here and "Xiaomi" in the
        // tests below.
        assertEquals("[HUAWEI:{\"chat\":1}, HUAWEI:firmware ready]", received.toString());
    }

    @Test
    public void xiaomiArrivedGoesToTheListenerAndPassThroughOpensTheNoticeScreen() {
        startOn("Xiaomi");
        // Kind "arrived" goes to the listener and opens no screen.
        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("content", "hello")
                .putExtra("kind", "arrived"));
        assertEquals("[Xiaomi:hello]", received.toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no kind, the message opens the notice screen with its text and never reaches the
        // listener, so received stays at one entry.
        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("content", "to screen"));
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(AppConstant.ACTION_EXTRA_NOTICE, notice.getAction());
        assertEquals("to screen", notice.getStringExtra(AppConstant.EXTRA_CONTENT));
        assertEquals(1, received.size());
    }

    @Test
    public void xiaomiClickedMessageOpensTheMainScreen() {
        startOn("Xiaomi");
        // the host refuses a screen no activity declares
        shadowOf(app).checkActivities(true);
        // A clicked message starts an intent that must resolve to MainActivity.
        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("content", "new album")
                .putExtra("kind", "clicked"));
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(notice, 0).activityInfo.name);
    }

    @Test
    public void deepLinkOpensHwBaseActivityWithItsNotice() {
        // The quarinor-scheme link resolves to HwBaseActivity, and its notice query value, decoded
        // from new%20album, lands in EXTRA_CONTENT.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("quarinor://com.quarinor.speaker/push?title=t&notice=new%20album"));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(HwBaseActivity.class.getName(), target.activityInfo.name);
        HwBaseActivity activity = Robolectric.buildActivity(HwBaseActivity.class, link).create().get();
        assertEquals("new album", activity.getIntent().getStringExtra(AppConstant.EXTRA_CONTENT));

        // Another scheme is not a push link: nothing is added.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://com.quarinor.speaker/push?notice=x"));
        activity = Robolectric.buildActivity(HwBaseActivity.class, other).create().get();
        assertFalse(activity.getIntent().hasExtra(AppConstant.EXTRA_CONTENT));
    }
}
