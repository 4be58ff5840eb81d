/*
 * Checks row formatting through ReminderActivity with entries seeded by RemindStandIn, and calls
 * SpeakerUtils.describeRepeat directly. It also checks the guards in EditCountdownActivity and
 * SelectRingtoneActivity after setting AltemexManager's device state by hand. firstRow() finds a
 * page's fragment by type, waits for a laid-out row and reads one of its text views.
 */
package com.quarinor.speaker.activity.yanry.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.fragment.ReminderFragment;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.player.AltemexManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the reminder screens rest on: how a row shows its time (reminder date and time, no seconds,
 * countdown milliseconds as hours:minutes:seconds past 24 h), how repeat codes read, and the
 * device-ready check that guards the volume and the audition.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {
    private RemindStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new RemindStandIn();
    }

    @After
    public void tearDown() throws Exception {
        standIn.close();
    }

    private String firstRow(ReminderActivity screen, String type, int view) throws Exception {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReminderFragment && type.equals(((ReminderFragment) f).getType())) {
                RecyclerView rv = f.getView().findViewById(R.id.recycler);
                RemindStandIn.until(() -> {
                    RemindStandIn.layout(screen.getWindow().getDecorView());
                    // Unlike list() in ReminderJobTest, this has no fail-message exit: an empty
                    // page waits the full 15 s of until and then fails.
                    return rv.getChildCount() > 0;
                });
                return ((TextView) rv.getChildAt(0).findViewById(view)).getText().toString();
            }
        }
        throw new AssertionError("no " + type + " page");
    }

    @Test
    public void rowsShowTimeByKind() throws Exception {
        // The reminder time is kept with seconds, and the row must drop them.
        standIn.keep("r1", "reminder", "2030-01-02", "08:30:00", "OFF", 0, "Call mum", true);
        standIn.keep("c1", "countDown", "2030-01-02", "10:00:00", "OFF", 90061000, null, true);
        ReminderActivity screen = standIn.open(ReminderActivity.class, new Intent().putExtra("index", 1));
        assertEquals("2030-01-02 08:30", firstRow(screen, "reminder", R.id.tv_time));
        assertEquals("Call mum", firstRow(screen, "reminder", R.id.tv_content));
        // 90061000 ms is 25 h 1 min 1 s, so the hours run past 24 instead of wrapping.
        assertEquals("25:01:01", firstRow(screen, "countDown", R.id.tv_time));
    }

    @Test
    public void repeatCodesRead() {
        // Each listed day gets its label and a trailing space. With OFF, true gives the one-off
        // label and false an empty string; null is empty.
        assertEquals("周一 周三 周五 ", SpeakerUtils.describeRepeat("D1,D3,D5", false));
        assertEquals("单次", SpeakerUtils.describeRepeat("OFF", true));
        assertEquals("", SpeakerUtils.describeRepeat("OFF", false));
        assertEquals("", SpeakerUtils.describeRepeat(null, true));
        // Eight days or an unknown code is shown as it came.
        assertEquals("D1,D2,D3,D4,D5,D6,D7,D1", SpeakerUtils.describeRepeat("D1,D2,D3,D4,D5,D6,D7,D1", false));
    }

    @Test
    public void volumeAndAuditionWaitForAReadySpeaker() throws Exception {
        EditCountdownActivity screen = standIn.open(EditCountdownActivity.class, new Intent().putExtra("reminder",
                standIn.reminder(standIn.keep("c1", "countDown", "2030-01-02", "10:00:00", "OFF", 60000, null, true))));
        // The state is set directly on the singleton. With 3 the volume row must refuse with a
        // toast instead of opening a dialog.
        AltemexManager.getInstance().getAppDeviceState().setDeviceState(3);
        // reset() clears earlier dialogs, so a null latest dialog shows that none opened.
        ShadowDialog.reset();
        screen.findViewById(R.id.layout_volume).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(screen.getString(R.string.speaker_offline), ShadowToast.getTextOfLatestToast());

        // With state 1 the guard gives a different toast, please_add_speaker, when a ring is
        // auditioned.
        AltemexManager.getInstance().getAppDeviceState().setDeviceState(1);
        SelectRingtoneActivity rings = standIn.open(SelectRingtoneActivity.class, new Intent());
        RecyclerView list = rings.findViewById(R.id.recycler);
        list.getChildAt(0).findViewById(R.id.area_play).performClick();
        assertEquals(rings.getString(R.string.please_add_speaker), ShadowToast.getTextOfLatestToast());
    }
}
