/*
 * Seeds alarms, reminders and countdowns on the server through RemindStandIn, drives
 * ReminderActivity and the edit screens like a user, and reads back what the server keeps. list()
 * finds the tab fragment for a type and waits until its rows are laid out or its failure message
 * shows. A child screen started by a click is opened from the queued intent. Its result is handed
 * back with receiveResult, since the two controllers are not linked. Saves are confirmed by
 * polling kept() until the server reflects them.
 */
package com.quarinor.speaker.activity.yanry.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import com.quarinor.speaker.R;
import com.quarinor.speaker.fragment.ReminderFragment;
import com.quarinor.speaker.views.VolumeDialog;
import com.quarinor.speaker.views.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lists of what the speaker keeps (reminders, alarms, countdowns by tab), switching an
 * alarm off and deleting one through the row's menu; editing an alarm (time, repeat days,
 * ring with audition, alarm volume over the broker), a countdown and a reminder; deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
    private RemindStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new RemindStandIn();
    }

    @After
    public void tearDown() throws Exception {
        standIn.close();
    }

    private RecyclerView list(ReminderActivity screen, String type) throws Exception {
        // Fragments are matched by getType(), not by position, so tab order does not matter.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReminderFragment && type.equals(((ReminderFragment) f).getType())) {
                RecyclerView rv = f.getView().findViewById(R.id.recycler);
                RemindStandIn.until(() -> {
                    RemindStandIn.layout(screen.getWindow().getDecorView());
                    // Also stops on a visible tv_fail_message, so an empty or failed page ends the
                    // wait; callers then check the count themselves.
                    return rv.getChildCount() > 0 || f.getView().findViewById(R.id.tv_fail_message).isShown();
                });
                return rv;
            }
        }
        throw new AssertionError("no " + type + " page");
    }

    @Test
    public void alarmsAreListedSwitchedOffAndDeleted() throws Exception {
        standIn.keep("a1", "alarm", "2030-01-02", "07:30", "WORKDAY", 0, null, true);
        standIn.keep("a2", "alarm", "2030-01-02", "09:00", "D1,D3", 0, null, true);
        standIn.keep("r1", "reminder", "2030-01-02", "08:30:00", "OFF", 0, "Call mum", true);

        // The index extra is passed as given; pages are still found by type in list().
        ReminderActivity screen = standIn.open(ReminderActivity.class, new Intent().putExtra("index", 1));
        RecyclerView alarms = list(screen, "alarm");
        assertEquals(2, alarms.getAdapter().getItemCount());
        View first = alarms.getChildAt(0);
        assertEquals("07:30", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        // The WORKDAY code is shown as its label, not as the raw code.
        assertEquals("工作日", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

        // Switch the first alarm off: the speaker keeps it, closed.
        first.findViewById(R.id.cb_enable).performClick();
        // Polls the server until a1's open flag turns false; its time must be untouched by the
        // switch.
        RemindStandIn.until(() -> !standIn.kept("a1").get("open").getAsBoolean());
        assertEquals("07:30", standIn.kept("a1").get("time").getAsString());

        // Delete the second through its menu: gone from the speaker and from the list.
        View second = alarms.getChildAt(1);
        // The row's context menu is built by hand, so its first item, the delete action, can be
        // invoked directly.
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        second.createContextMenu(menu);
        ((MenuItemImpl) menu.getItem(0)).invoke();
        RemindStandIn.until(() -> standIn.kept("a2") == null);
        // Server first, then the adapter: the list shrinks to the remaining alarm, while the
        // reminder r1 on another page stays.
        RemindStandIn.until(() -> alarms.getAdapter().getItemCount() == 1);
        assertTrue(standIn.kept("r1") != null);
        // The remaining row is a1, switched off above, so its checkbox is unchecked.
        assertFalse(((CheckBox) alarms.getChildAt(0).findViewById(R.id.cb_enable)).isChecked());
    }

    /**
     * Reads the text of the view with this id, cast to TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmIsEditedFromItsRow() throws Exception {
        standIn.keep("a1", "alarm", "2030-01-02", "07:30", "WORKDAY", 0, null, true);
        ReminderActivity lists = standIn.open(ReminderActivity.class, new Intent().putExtra("index", 1));
        // The click queues an EditAlarmActivity intent, which the next line pops and opens.
        list(lists, "alarm").getChildAt(0).performClick();
        Intent edit = shadowOf(lists).getNextStartedActivity();
        EditAlarmActivity screen = standIn.open(EditAlarmActivity.class, edit);
        // The piano alarmName from keep() shows as this ring label.
        assertEquals("钢琴演奏", text(screen, R.id.tv_ringtone));
        // The speaker answers the alarm volume over the broker.
        RemindStandIn.until(() -> "50".equals(text(screen, R.id.tv_volume)));

        ((WheelView) screen.findViewById(R.id.wv_hour)).setCurrentItem(6);
        ((WheelView) screen.findViewById(R.id.wv_minute)).setCurrentItem(45);

        screen.findViewById(R.id.layout_repeat).performClick();
        SelectRepeatActivity repeat = standIn.open(SelectRepeatActivity.class, shadowOf(screen).getNextStartedActivity());
        ((View) repeat.findViewById(R.id.cb_select_saturday).getParent()).performClick();
        // Saturday was ticked through its row, the checkbox's parent. Pressing back hands the
        // selection over, and receiveResult delivers it to the edit screen, which saves WORKDAY
        // plus this day as D1,D2,D3,D4,D5,D6.
        repeat.onBackPressed();
        shadowOf(screen).receiveResult(new Intent(screen, SelectRepeatActivity.class), Activity.RESULT_OK,
                shadowOf(repeat).getResultIntent());

        screen.findViewById(R.id.layout_ringtone).performClick();
        SelectRingtoneActivity rings = standIn.open(SelectRingtoneActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView ringList = rings.findViewById(R.id.recycler);
        // Row 2 is checked because it matches the kept piano ring.
        assertTrue(((CheckBox) ringList.getChildAt(2).findViewById(R.id.cb_select)).isChecked());
        // Audition plays the ring on the speaker; then choose another ring.
        ringList.getChildAt(6).findViewById(R.id.area_play).performClick();
        // Selecting row 6 finishes the ring screen with its choice, saved below as blue_sea.
        ringList.getChildAt(6).findViewById(R.id.area_select).performClick();
        assertTrue(rings.isFinishing());
        shadowOf(screen).receiveResult(new Intent(screen, SelectRingtoneActivity.class), Activity.RESULT_OK,
                shadowOf(rings).getResultIntent());
        assertEquals("蔚蓝海底", text(screen, R.id.tv_ringtone));

        screen.findViewById(R.id.layout_volume).performClick();
        VolumeDialog volume = (VolumeDialog) ShadowDialog.getLatestDialog();
        // The dialog's value is set directly; tv_right confirms it, and the value goes over the
        // broker to the home cloud for DEVICE_ID.
        volume.setVolume(80);
        volume.findViewById(R.id.tv_right).performClick();
        // Checked on the server first, then on the screen once the new value comes back.
        RemindStandIn.until(() -> standIn.server.home().alarmVolume(RemindStandIn.DEVICE_ID) == 80);
        RemindStandIn.until(() -> "80".equals(text(screen, R.id.tv_volume)));

        // tv_menu saves the alarm: wheels 6 and 45 give 06:45, plus the repeat days and the ring,
        // all checked on the server after the screen finishes.
        screen.findViewById(R.id.tv_menu).performClick();
        RemindStandIn.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("06:45", standIn.kept("a1").get("time").getAsString());
        assertEquals("D1,D2,D3,D4,D5,D6", standIn.kept("a1").get("repeatDate").getAsString());
        assertEquals("blue_sea", standIn.kept("a1").get("alarmName").getAsString());
    }

    @Test
    public void countdownAndReminderAreSavedOrDeleted() throws Exception {
        EditCountdownActivity countdown = standIn.open(EditCountdownActivity.class, new Intent().putExtra("reminder",
                standIn.reminder(standIn.keep("c1", "countDown", "2030-01-02", "10:00:00", "OFF", 3723000, null, true))));
        // 3723000 ms is 1 h 2 min 3 s, so the hour wheel starts at 1.
        assertEquals(1, ((WheelView) countdown.findViewById(R.id.wv_hour)).getCurrentItem());
        ((WheelView) countdown.findViewById(R.id.wv_hour)).setCurrentItem(0);
        ((WheelView) countdown.findViewById(R.id.wv_minute)).setCurrentItem(10);
        ((WheelView) countdown.findViewById(R.id.wv_second)).setCurrentItem(5);
        // Taken before the save, so the expected date is that of now plus the new duration; 0 h 10
        // min 5 s is 605000 ms.
        long before = System.currentTimeMillis();
        countdown.findViewById(R.id.tv_menu).performClick();
        RemindStandIn.until(countdown::isFinishing);
        assertEquals(605000, standIn.kept("c1").get("countDownTime").getAsInt());
        // %tF formats the millisecond instant as year-month-day, the day on which the countdown
        // ends.
        assertEquals(String.format("%tF", before + 605000), standIn.kept("c1").get("date").getAsString());

        EditCalendarActivity reminder = standIn.open(EditCalendarActivity.class, new Intent().putExtra("reminder",
                standIn.reminder(standIn.keep("r1", "reminder", "2030-01-02", "08:30", "OFF", 0, "Call mum", true))));
        assertEquals("Call mum", text(reminder, R.id.et_subject));
        // The picker callbacks are called directly. The month argument is saved as given, not
        // zero-based, and minute 5 is padded to 05.
        reminder.onValues(2031, 3, 7);
        reminder.onScheduleSelected(9, 5);
        reminder.findViewById(R.id.tv_menu).performClick();
        RemindStandIn.until(reminder::isFinishing);
        assertEquals("2031-03-07", standIn.kept("r1").get("date").getAsString());
        assertEquals("09:05", standIn.kept("r1").get("time").getAsString());
        // A new ReminderActivity loads from the server, so the row shows the saved date and time
        // joined by a space.
        ReminderActivity lists = standIn.open(ReminderActivity.class, new Intent());
        assertEquals("2031-03-07 09:05",
                ((TextView) list(lists, "reminder").getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        EditCalendarActivity again = standIn.open(EditCalendarActivity.class, new Intent().putExtra("reminder",
                standIn.reminder(standIn.kept("r1"))));
        // tv_delete removes r1 from the server and finishes the screen with RESULT_OK.
        again.findViewById(R.id.tv_delete).performClick();
        RemindStandIn.until(again::isFinishing);
        assertEquals(null, standIn.kept("r1"));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }
}
