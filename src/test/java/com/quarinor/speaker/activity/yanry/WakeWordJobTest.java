/*
 * Runs the wake-word screens under Robolectric against a SpeakerWorld that has speaker "udid-1"
 * bound to "device-1". Results are checked on two sides of world.server: the speaker's wakeUpWord
 * setting in the SDK and the device's word list in the home cloud. The screens and the tests share
 * the WakeWordRepository held in InstanceRegistry, which reports the current word. Loading and
 * saving finish off the test thread, so the tests poll with SdkWorld.until instead of draining the
 * looper.
 */
package com.quarinor.speaker.activity.yanry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.altemex.lib.SdkWorld;
import com.quarinor.speaker.R;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.WakeWordRepository;
import com.quarinor.speaker.views.TipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * The wake-word list (api.speaker.example wake_up_words) with select and delete, and the
 * custom word (score, add, then made the speaker's word), against the stand-in speaker; then the
 * custom word's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeWordJobTest {
    private SpeakerWorld world;

    @Before
    public void setUp() throws Exception {
        // A new world for each test, stopped in tearDown, so word lists and settings do not carry
        // over between tests.
        world = new SpeakerWorld().bind("udid-1", "device-1");
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    private static WakeWordRepository repository() {
        return InstanceRegistry.getInstance(WakeWordRepository.class);
    }

    /**
     * Null while no word has ever been set on the speaker, which aCustomWordMustBeChineseAndNew
     * relies on.
     */
    private String speakerWord() {
        return world.server.sdk().setting("udid-1", "wakeUpWord");
    }

    @Test
    public void aCustomWordIsScoredAddedAndMadeTheSpeakersWord() throws Exception {
        SelectWakeNameActivity list = Robolectric.buildActivity(SelectWakeNameActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv);
        // Before any custom word is added, the list has no rows and the repository reports the
        // default word.
        SdkWorld.until(() -> rows.getAdapter().getCount() == 0 && "小讯小讯".equals(repository().getWakeWord()));
        list.findViewById(R.id.btn_custom).performClick();
        // The custom screen is started for a result; its intent is kept so that it can be built
        // from it and the result sent back to the list later.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;

        CustomWakeNameActivity custom = Robolectric.buildActivity(CustomWakeNameActivity.class, started).setup().get();
        ((EditText) custom.findViewById(R.id.et_wake_name)).setText("你好音箱");
        // tv_menu submits the typed word, which has to be scored, added and set on the speaker
        // before the screen finishes with RESULT_OK.
        custom.findViewById(R.id.tv_menu).performClick();
        SdkWorld.until(custom::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
        assertEquals("你好音箱", speakerWord());
        assertEquals(Collections.singletonList("你好音箱"), world.server.home().wakeWords("device-1"));

        // Only after this result does the list reload, showing the new word as its single row and
        // as the current word.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        SdkWorld.until(() -> rows.getAdapter().getCount() == 1 && "你好音箱".equals(repository().getWakeWord()));
    }

    @Test
    public void aListedWordIsSelectedAndDeletingTheCurrentOneFallsBackToTheDefault() throws Exception {
        // Words are added in this order, so row 1 holds the second one.
        world.server.home().addWakeWord("device-1", "你好音箱");
        world.server.home().addWakeWord("device-1", "早上好");
        SelectWakeNameActivity list = Robolectric.buildActivity(SelectWakeNameActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv);
        SdkWorld.until(() -> rows.getAdapter().getCount() == 2);
        // Tapping a row makes its word the speaker's word and closes the list.
        rows.performItemClick(null, 1, 1);
        SdkWorld.until(list::isFinishing);
        assertEquals("早上好", speakerWord());

        // A new list screen must show the word just chosen as current before one of them is
        // deleted.
        SelectWakeNameActivity again = Robolectric.buildActivity(SelectWakeNameActivity.class).setup().get();
        ListView shown = again.findViewById(R.id.lv);
        SdkWorld.until(() -> shown.getAdapter().getCount() == 2 && "早上好".equals(repository().getWakeWord()));
        // Deleting row 1, which is the current word, sets the speaker back to the default and
        // leaves only the other word in the home list.
        delete(again, 1);
        SdkWorld.until(() -> "小讯小讯".equals(speakerWord()));
        assertEquals(Arrays.asList("你好音箱"), world.server.home().wakeWords("device-1"));
        SdkWorld.until(() -> shown.getAdapter().getCount() == 1);

        // a word that is not the speaker's: the list is loaded again without it
        delete(again, 0);
        // Deleting a word that is not current only removes its row; the speaker keeps the default
        // word.
        SdkWorld.until(() -> shown.getAdapter().getCount() == 0);
        assertEquals("小讯小讯", speakerWord());
    }

    /** The context menu's delete on the row at position. */
    private static void delete(SelectWakeNameActivity list, int position) {
        // The menu info gives the row as both its position and its id; besides it, only the title
        // is set, to the screen's delete string.
        RoboMenuItem delete = new RoboMenuItem() {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
        delete.setTitle(list.getString(R.string.delete));
        list.onContextItemSelected(delete);
    }

    @Test
    public void aCustomWordMustBeChineseAndNew() throws Exception {
        CustomWakeNameActivity custom = Robolectric.buildActivity(CustomWakeNameActivity.class).setup().get();
        EditText name = custom.findViewById(R.id.et_wake_name);
        // Latin letters are refused, and so is the default word; each must bring up a showing
        // TipDialog.
        for (String refused : new String[]{"hello", "小讯小讯"}) {
            name.setText(refused);
            custom.findViewById(R.id.tv_menu).performClick();
            android.app.Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip instanceof TipDialog && tip.isShowing());
            tip.dismiss();
            // Dismissing the dialog and draining the looper lets the next attempt's dialog become
            // the latest one.
            ShadowLooper.idleMainLooper();
        }
        // Neither refused word may reach the speaker or the home list.
        assertNull(speakerWord());
        assertEquals(Collections.emptyList(), world.server.home().wakeWords("device-1"));
    }
}
