/*
 * Runs notes and alarms through the time assistant for a signed-in speaker. Every write is checked
 * with ok() and then read back through getAllNote or getAllalarmData. Each assertion therefore
 * sees the speaker's stored list rather than the local object.
 */
package com.altemex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.time.bean.NoteInfo;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnisTimeMgrAssistantTest {
    private SdkWorld world;
    private UnisTimeMgrAssistant time;

    @Before
    public void setUp() throws Exception {
        world = SdkWorld.signedIn().withSpeaker();
        time = UnisTimeMgrAssistant.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void notesAreListedAndDeleted() throws Exception {
        NoteInfo note = new NoteInfo();
        note.setMsg("buy milk");
        note.setCreateTime("2024-05-01 08:00:00.000");
        // the speaker's note service takes the command the caller names
        SdkWorld.Result<BsResponse> added = new SdkWorld.Result<>();
        // Adding goes through delNote: the command string, not the method, picks add or delete.
        time.delNote(SdkWorld.UDID, note, "addNote", added);
        added.ok();
        SdkWorld.Result<List<NoteInfo>> notes = new SdkWorld.Result<>();
        time.getAllNote(SdkWorld.UDID, notes);
        assertEquals("buy milk", notes.ok().get(0).getMsg());

        SdkWorld.Result<BsResponse> deleted = new SdkWorld.Result<>();
        // The entry read back from the speaker is deleted, not the local note.
        time.delNote(SdkWorld.UDID, notes.value.get(0), "delNote", deleted);
        deleted.ok();
        SdkWorld.Result<List<NoteInfo>> none = new SdkWorld.Result<>();
        time.getAllNote(SdkWorld.UDID, none);
        assertTrue(none.ok().isEmpty());
    }

    @Test
    public void alarmsAreKeptUpdatedAndDeletedByEntryAndType() throws Exception {
        // Two alarms and one reminder are stored; filtering by "alarm" returns the two alarms.
        update(entry("alarm", "07:00"));
        update(entry("alarm", "08:30"));
        update(entry("reminder", "12:00"));
        List<AlarmReminder> alarms = all("alarm");
        assertEquals(2, alarms.size());

        AlarmReminder first = alarms.get(0);
        first.setOpen(false);
        // Re-sending the 07:00 alarm as closed puts it second in the list read back.
        update(first);
        assertEquals(false, all("alarm").get(1).isOpen());
        SdkWorld.Result<BsResponse> deleted = new SdkWorld.Result<>();
        time.deleteAlarm(SdkWorld.UDID, first, deleted);
        deleted.ok();
        // One alarm and the reminder remain, and type "ALL" returns both.
        assertEquals(2, all("ALL").size());

        SdkWorld.Result<BsResponse> byType = new SdkWorld.Result<>();
        // Resetting by type "alarm" leaves only the reminder.
        time.resetAlarmByType(SdkWorld.UDID, "alarm", byType);
        byType.ok();
        assertEquals("reminder", all("ALL").get(0).getType());
        assertTrue(all("alarm").isEmpty());

        SdkWorld.Result<List<AlarmReminder>> refused = new SdkWorld.Result<>();
        // Lowercase "all" is refused with code 409002, where "ALL" succeeds.
        time.getAllalarmData(SdkWorld.UDID, "all", refused);
        assertEquals(409002, refused.code());
    }

    /**
     * Builds a new open entry of the given type and time, with no id set.
     */
    private static AlarmReminder entry(String type, String at) {
        AlarmReminder alarm = new AlarmReminder();
        alarm.setType(type);
        alarm.setTime(at);
        alarm.setOpen(true);
        return alarm;
    }

    /**
     * Sends the entry through updateAlarm and checks the call with ok().
     */
    private void update(AlarmReminder alarm) throws Exception {
        SdkWorld.Result<BsResponse> result = new SdkWorld.Result<>();
        time.updateAlarm(SdkWorld.UDID, alarm, result);
        result.ok();
    }

    /**
     * Fetches the entries of one type and returns what ok() yields.
     */
    private List<AlarmReminder> all(String type) throws Exception {
        SdkWorld.Result<List<AlarmReminder>> result = new SdkWorld.Result<>();
        time.getAllalarmData(SdkWorld.UDID, type, result);
        return result.ok();
    }
}
