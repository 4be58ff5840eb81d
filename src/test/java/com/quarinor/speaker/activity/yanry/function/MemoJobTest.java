/*
 * Seeds notes for the speaker in the SDK cloud of RemindStandIn's server, opens MemoActivity and
 * checks four things: the list, its reload on a posted DeviceLogEvent, the detail screen and
 * deleting from it. note() feeds the server and deviceLog() feeds the EventBus.
 * RemindStandIn.until and layout drive the main looper and give the RecyclerView a size, so its
 * rows get created.
 */
package com.quarinor.speaker.activity.yanry.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.altemex.lib.msgcenter.bean.LogMessage;
import com.google.gson.JsonObject;
import com.quarinor.speaker.R;
import com.quarinor.speaker.event2.DeviceLogEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The speaker's memos, newest first, reloaded only on the speaker's memo message (20017);
 * a memo's detail, and deleting it there.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoJobTest {
    private RemindStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new RemindStandIn();
    }

    @After
    public void tearDown() throws Exception {
        standIn.close();
    }

    /**
     * Builds one note with the three fields the screens read and adds it for UDID.
     */
    private void note(String id, String createTime, String msg) {
        JsonObject note = new JsonObject();
        note.addProperty("id", id);
        note.addProperty("createTime", createTime);
        note.addProperty("msg", msg);
        standIn.server.sdk().addNote(RemindStandIn.UDID, note);
    }

    private static void deviceLog(int type) {
        // An otherwise empty message carrying only a type is enough for the list to decide whether
        // to reload.
        LogMessage<Object> message = new LogMessage<>();
        message.setMessageType(type);
        EventBus.getDefault().post(new DeviceLogEvent(message));
    }

    @Test
    public void memosAreListedShownAndDeleted() throws Exception {
        note("n1", "2030-01-02 08:00:00.000", "Keys are in the drawer");
        note("n2", "2030-01-03 09:30:00.000", "Buy milk");
        MemoActivity list = standIn.open(MemoActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.recycler);
        // Rows exist only after measure and layout, so each poll lays the window out again before
        // counting children.
        RemindStandIn.until(() -> {
            RemindStandIn.layout(list.getWindow().getDecorView());
            return rv.getChildCount() == 2;
        });
        // n2 has the later createTime, so Buy milk is row 0.
        assertEquals("Buy milk", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // Another kind of device message leaves the list; the memo message reloads it.
        note("n3", "2030-01-04 10:00:00.000", "Water the plants");
        // n3 is already stored, but this type must not reload, so the adapter still holds 2.
        deviceLog(20016);
        RemindStandIn.layout(list.getWindow().getDecorView());
        assertEquals(2, rv.getAdapter().getItemCount());
        deviceLog(20017);
        // After the reload the order is n3, n2, n1, which makes row 1 below Buy milk.
        RemindStandIn.until(() -> rv.getAdapter().getItemCount() == 3);
        RemindStandIn.layout(list.getWindow().getDecorView());

        rv.getChildAt(1).performClick();
        // The click only queues an intent; the detail screen is opened from that intent.
        MemoDetailActivity detail = standIn.open(MemoDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("2030-01-03 09:30:00.000", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Buy milk", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        detail.findViewById(R.id.btn_delete).performClick();
        // tv_right on the confirmation dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        RemindStandIn.until(detail::isFinishing);
        // Three notes minus the deleted one leaves two on the server, and the list then reloads to
        // two as well.
        assertEquals(2, standIn.server.sdk().notes(RemindStandIn.UDID).size());
        RemindStandIn.until(() -> rv.getAdapter().getItemCount() == 2);
    }
}
