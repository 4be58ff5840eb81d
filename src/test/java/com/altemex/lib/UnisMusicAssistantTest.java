/*
 * Drives the music assistant through a catalogue of three songs and two radio episodes set up on
 * SdkWorld's server. Songs are ranked, played by singer, skipped, collected and queued. Audio is
 * browsed by category, album and episode, then switched to, collected and read back. switchCommand
 * picks the mode at the start of each test. Each playback change is checked both through the state
 * manager's update listener and through status queries.
 */
package com.altemex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.lib.audio.AudioStateMgr;
import com.altemex.lib.audio.bean.AudioCollectList;
import com.altemex.lib.audio.bean.AudioCurrentList;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.audio.bean.AudioSecondList;
import com.altemex.lib.audio.bean.CategoryBean;
import com.altemex.lib.audio.callback.IAudioUpdate;
import com.altemex.lib.msgcenter.bean.MusicControlParam;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.msgcenter.listener.IMusicUpdate;
import com.altemex.lib.music.MusicStateMgr;
import com.altemex.lib.music.bean.CurrentMusicInfo;
import com.altemex.lib.music.bean.MusicList;
import com.altemex.lib.music.bean.SingerBean;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UnisMusicAssistantTest {
    /**
     * App key passed to every catalogue call that takes one.
     */
    private static final String KEY = "app-key";
    private SdkWorld world;

    @Before
    public void setUp() throws Exception {
        // Songs s1 and s2 share singer-1 and album Dawn, and s3 is singer-2's only song. Both
        // episodes sit in category c1 under album a1.
        world = SdkWorld.signedIn().withSpeaker();
        world.server.sdk().addSong("s1", "Morning Light", "Lena Hart", "singer-1", "Dawn");
        world.server.sdk().addSong("s2", "Evening Tide", "Lena Hart", "singer-1", "Dawn");
        world.server.sdk().addSong("s3", "River", "Tom Vale", "singer-2", "Water");
        world.server.sdk().addAudio("c1", "Radio", "a1", "Morning Show", "e1", "Episode 1");
        world.server.sdk().addAudio("c1", "Radio", "a1", "Morning Show", "e2", "Episode 2");
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void musicIsFoundPlayedCollectedAndRemembered() throws Exception {
        UnisMusicAssistant music = UnisMusicAssistant.getInstance();
        // True in this music test and false in the audio test below.
        music.switchCommand(true);
        final AtomicReference<MusicInfo> reported = new AtomicReference<>();
        MusicStateMgr.getInstance().setMusicUpdateListener(new IMusicUpdate() {
            @Override
            public void onMusicUpdate(String command, MusicInfo musicInfo) {
                reported.set(musicInfo);
            }
        });

        // arguments as MusicManager passes them: rank type, source, page size, app key
        SdkWorld.Result<List<MusicList>> hot = new SdkWorld.Result<>();
        // Page size "2" caps the hot list at two of the three songs.
        music.getHotMusicList("17", "6", "2", KEY, hot);
        assertEquals(2, hot.ok().size());
        SdkWorld.Result<List<SingerBean.SingerInfo>> singers = new SdkWorld.Result<>();
        music.getHotSingerList("6", KEY, singers);
        // Singers come back in catalogue order, so singer-2, Tom Vale, is second.
        assertEquals("Tom Vale", singers.ok().get(1).getName());

        SdkWorld.Result<BsResponse> playing = new SdkWorld.Result<>();
        music.playSingerMusic("singer-1", "6", "10", KEY, SdkWorld.UDID, playing);
        playing.ok();
        // Playing singer-1 reports its first song, s1, to the update listener.
        assertEquals("s1", SdkWorld.await(reported).getItemId());

        MusicControlParam next = new MusicControlParam();
        next.setControlCmd(MusicControlParam.CONTROL_NEXT);
        next.setUdid(SdkWorld.UDID);
        SdkWorld.Result<BsResponse> skipped = new SdkWorld.Result<>();
        // Next moves playback from s1 to s2, and the status query then reads s2 back.
        music.sendMusicControlCommand(SdkWorld.UDID, next, skipped);
        skipped.ok();
        SdkWorld.Result<MusicInfo> status = new SdkWorld.Result<>();
        music.getMusicPlayInfo(SdkWorld.UDID, status);
        assertEquals("s2", status.ok().getItemId());

        SdkWorld.Result<BsResponse> collect = new SdkWorld.Result<>();
        // Collecting s2 makes it the first collected entry, flagged as collected. Deleting it
        // empties the list again.
        music.addCollectMusic("s2", SdkWorld.UDID, collect);
        collect.ok();
        SdkWorld.Result<List<MusicList>> collected = new SdkWorld.Result<>();
        music.getCollectMusicList(SdkWorld.UDID, collected);
        assertEquals("Evening Tide", collected.ok().get(0).getTitle());
        assertTrue(collected.value.get(0).isIsCollected());
        SdkWorld.Result<BsResponse> uncollect = new SdkWorld.Result<>();
        music.delOneCollectMusic("s2", SdkWorld.UDID, uncollect);
        uncollect.ok();
        SdkWorld.Result<List<MusicList>> none = new SdkWorld.Result<>();
        music.getCollectMusicList(SdkWorld.UDID, none);
        assertTrue(none.ok().isEmpty());

        // the current list is the queue the singer's songs started
        SdkWorld.Result<CurrentMusicInfo> queue = new SdkWorld.Result<>();
        // Page 1 with size 10 holds the whole queue, s1 then s2.
        music.getCurrentMusicList(SdkWorld.UDID, "1", "10", queue);
        assertEquals("s1", queue.ok().getResult().get(0).getId());
        assertEquals("s2", queue.value.getResult().get(1).getId());
    }

    @Test
    public void audioIsBrowsedPlayedAndCollected() throws Exception {
        UnisMusicAssistant music = UnisMusicAssistant.getInstance();
        // Music mode is switched off before the audio calls, the reverse of the test above.
        music.switchCommand(false);
        final AtomicReference<AudioInfo> reported = new AtomicReference<>();
        AudioStateMgr.getInstance().setAudioUpdateListener(new IAudioUpdate() {
            @Override
            public void onAudioUpdate(String command, AudioInfo audioInfo) {
                reported.set(audioInfo);
            }
        });

        SdkWorld.Result<CategoryBean> categories = new SdkWorld.Result<>();
        music.getAudioFirstList(categories);
        // The only category, c1, comes back named Radio.
        assertEquals("Radio", categories.ok().getResult().get(0).getName());
        // arguments as MusicManager passes them: category, sort, page size, page
        SdkWorld.Result<AudioSecondList> albums = new SdkWorld.Result<>();
        music.getAudioSecondList("c1", "1", "10", "1", albums);
        assertEquals("Morning Show", albums.ok().getResult().get(0).getAlbum_title());
        // One album with page size 10 gives a single page.
        assertEquals(1, albums.value.getPageCount());
        SdkWorld.Result<AudioCurrentList> episodes = new SdkWorld.Result<>();
        music.getAudioThirdList("a1", "true", "1", "10", episodes);
        // Episodes keep the order they were added in, e1 then e2.
        assertEquals("e2", episodes.ok().getResult().get(1).getId());

        MusicControlParam play = new MusicControlParam();
        // A switch command naming item e2 starts that episode, which the audio listener then
        // reports.
        play.setControlCmd(MusicControlParam.CONTROL_SWITCH);
        play.setItemId("e2");
        play.setUdid(SdkWorld.UDID);
        music.sendMusicControlCommand(SdkWorld.UDID, play, new SdkWorld.Result<BsResponse>());
        assertEquals("e2", SdkWorld.await(reported).getItemId());
        MusicControlParam collect = new MusicControlParam();
        // Collect names no item, so it applies to what is playing, e2. The status and favourites
        // checks below confirm it.
        collect.setControlCmd(MusicControlParam.CONTROL_COLLECT);
        collect.setUdid(SdkWorld.UDID);
        SdkWorld.Result<BsResponse> collected = new SdkWorld.Result<>();
        music.sendMusicControlCommand(SdkWorld.UDID, collect, collected);
        collected.ok();

        SdkWorld.Result<AudioInfo> status = new SdkWorld.Result<>();
        music.getAudioStatus(SdkWorld.UDID, status);
        assertEquals("e2", status.ok().getItemId());
        assertTrue(status.value.isIsCollected());
        SdkWorld.Result<AudioCollectList> favourites = new SdkWorld.Result<>();
        music.getCollectAudioList(SdkWorld.UDID, favourites);
        assertEquals("Episode 2", favourites.ok().getCollectAudio().get(0).getTitle());
        SdkWorld.Result<AudioCurrentList> queue = new SdkWorld.Result<>();
        music.getCurrentAudioList(SdkWorld.UDID, "1", "10", queue);
        // The queue holds both episodes, with e2 second.
        assertEquals("e2", queue.ok().getResult().get(1).getId());
    }
}
