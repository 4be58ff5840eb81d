/*
 * Drives the music screens end to end on Robolectric. Each test gets a fresh MusicStandIn from
 * setUp, opens activities through its open helper and clicks views. It then polls the SdkCloud
 * with until to check what the bound speaker plays or has collected. playing(audio) reads the
 * current id from either the music side (songs 101 to 103, audio false) or the audio side
 * (episodes 401 and 402, audio true). row lays a list out before asking for a view holder, and
 * tearDown stops the world that setUp started.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.yanry.function.FmEpisodeActivity;
import com.quarinor.speaker.activity.yanry.function.MusicActivity;
import com.quarinor.speaker.adapter.NoneFavoriteAdapter;
import com.quarinor.speaker.fragment.FavoriteListFragment;
import com.quarinor.speaker.presenter.MusicPlayPresenter;
import com.quarinor.speaker.presenter.view.LoadingView2;
import com.quarinor.speaker.presenter.view.PlayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The music screens against the stand-in: hot music, radio episodes, now playing, the play list,
 * favourites; then the rules they rest on (music/audio switching, empty lists, paging).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {
    /**
     * Replaced before every test; it holds the catalogue, the signed-in user and the bound speaker
     * the screens talk to.
     */
    private MusicStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MusicStandIn();
    }

    @After
    public void tearDown() throws Exception {
        standIn.close();
    }

    /**
     * findViewHolderForAdapterPosition only finds holders that are bound, so the list is measured
     * and laid out first. The 1080x4000 frame is tall enough that every row of these short lists
     * gets a holder.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Asks the cloud which id UDID is playing; true reads the audio (radio) side, false the music
     * side.
     */
    private String playing(boolean audio) {
        return standIn.sdk.playing(MusicStandIn.UDID, audio);
    }

    @Test
    public void hotSongTappedPlaysOnTheSpeakerAndOpensThePlayer() throws Exception {
        MusicActivity screen = standIn.open(MusicActivity.class, new Intent());
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler);
        // header (singers) first, then the three songs
        assertEquals(4, grid.getAdapter().getItemCount());
        // Position 0 is the singers header, so position 2 is the second seeded song, 102, which is
        // the id the wait below expects.
        row(grid, 2).itemView.performClick();
        MusicStandIn.until(() -> "102".equals(playing(false)));
        // The player start is posted after playback begins, so the looper is drained before
        // reading the next started activity.
        MusicStandIn.idle();
        assertEquals(MediaPlayerActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radioEpisodesFollowTheOrderSwitchAndATapPlaysTheEpisode() throws Exception {
        // Album 301 holds the two episodes MusicStandIn seeds, 401 and 402.
        FmEpisodeActivity screen = standIn.open(FmEpisodeActivity.class,
                new Intent().putExtra("album_id", "301").putExtra("album_title", "Morning Show"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        assertEquals("Episode 1", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        // Before the tap on cb_order row 0 is Episode 1, after it Episode 2. A tap on that row
        // must then play 402 on the audio side.
        screen.findViewById(R.id.cb_order).performClick();
        MusicStandIn.idle();
        assertEquals("Episode 2", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        row(list, 0).itemView.performClick();
        MusicStandIn.until(() -> "402".equals(playing(true)));
    }

    @Test
    public void playerShowsTheSpeakersSongAndNextIsPushedBack() throws Exception {
        // Starting list 101 through a presenter puts the speaker in a known state before the
        // player opens. The player gets an empty intent, so its title can only come from the
        // speaker.
        new MusicPlayPresenter(new PlayView(), null).playMusicList("101");
        MusicStandIn.until(() -> "101".equals(playing(false)));
        MediaPlayerActivity screen = standIn.open(MediaPlayerActivity.class, new Intent());
        TextView title = (TextView) screen.findViewById(R.id.tv_title);
        MusicStandIn.until(() -> "Morning Light".contentEquals(title.getText()));
        // next moves the speaker from 101 to 102; the title is waited on separately because it
        // changes only when the speaker pushes its state.
        screen.findViewById(R.id.iv_next).performClick();
        MusicStandIn.until(() -> "102".equals(playing(false)));
        // the speaker pushes its new state; the screen follows it
        MusicStandIn.until(() -> "Evening Tide".contentEquals(title.getText()));
    }

    @Test
    public void pauseOnThePlayerPausesTheSpeaker() throws Exception {
        new MusicPlayPresenter(new PlayView(), null).playMusicList("101");
        MusicStandIn.until(() -> "101".equals(playing(false)));
        MediaPlayerActivity screen = standIn.open(MediaPlayerActivity.class, new Intent());
        android.view.View play = screen.findViewById(R.id.iv_play);
        // Waiting until iv_play is selected, meaning the player shows it as playing, makes sure
        // the following click is a pause.
        MusicStandIn.until(play::isSelected);
        play.performClick();
        // the button follows the state the speaker reports
        MusicStandIn.until(() -> !play.isSelected());
    }

    @Test
    public void playListShowsTheCurrentListAndPlaysATappedSong() throws Exception {
        // Song 103 comes from the three-song hot list, so the play list holds three rows and its
        // position 1 is 102.
        new MusicPlayPresenter(new PlayView(), null).playMusicList("103");
        MusicStandIn.until(() -> "103".equals(playing(false)));
        PlayListActivity screen = standIn.open(PlayListActivity.class,
                new Intent().putExtra("playMode", "listLoop").putExtra("isPlayingMusic", true));
        ListView list = (ListView) screen.findViewById(R.id.lv_music);
        // the hot list the song was started from
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        MusicStandIn.until(() -> "102".equals(playing(false)));
    }

    @Test
    public void aProgrammeAfterASongIsWhatThePlayerShowsAndCollects() throws Exception {
        new MusicPlayPresenter(new PlayView(), null).playMusicList("101");
        MusicStandIn.until(() -> "101".equals(playing(false)));
        // Playing episode 401 of album 301 after a song moves the speaker to the audio side. The
        // favourite tapped on the player must then land in the audio collection (collected with
        // true).
        new MusicPlayPresenter(new PlayView(), null).play("301", "401", false);
        MusicStandIn.until(() -> "401".equals(playing(true)));
        MediaPlayerActivity screen = standIn.open(MediaPlayerActivity.class, new Intent());
        TextView title = (TextView) screen.findViewById(R.id.tv_title);
        MusicStandIn.until(() -> "Episode 1".contentEquals(title.getText()));
        screen.findViewById(R.id.iv_favorite).performClick();
        MusicStandIn.until(() -> standIn.sdk.collected(MusicStandIn.UDID, true).contains("401"));
    }

    @Test
    public void favouritesPlayATappedSongAndManageDeletesTheSelection() throws Exception {
        new MusicPlayPresenter(new PlayView(), null).playMusicList("101");
        MusicStandIn.until(() -> "101".equals(playing(false)));
        standIn.sdk.addSong("104", "Lantern", "Tom Vale", "202", "Water");
        MediaPlayerActivity player = standIn.open(MediaPlayerActivity.class, new Intent());
        // Collects the song now playing, 101, on the music side; the favourites list below waits
        // for exactly that one row.
        player.findViewById(R.id.iv_favorite).performClick();
        MusicStandIn.until(() -> standIn.sdk.collected(MusicStandIn.UDID, false).contains("101"));

        MyFavoriteActivity favourites = standIn.open(MyFavoriteActivity.class, new Intent());
        Fragment page = favourites.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rv_favorite_list);
        // The adapter is set only after the fragment's load answers, so the wait checks for null
        // before counting rows.
        MusicStandIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).itemView.performClick();
        MusicStandIn.until(() -> "101".equals(playing(false)));

        page.getView().findViewById(R.id.ll_manage).performClick();
        // ll_manage starts the manage screen, and the captured intent is opened unchanged so the
        // screen gets the extras the fragment sent.
        Intent manage = shadowOf(favourites).getNextStartedActivity();
        FavoriteManageActivity screen = standIn.open(FavoriteManageActivity.class, manage);
        screen.findViewById(R.id.tv_back).performClick();
        // clicks are debounced until the main looper runs
        MusicStandIn.idle();
        screen.findViewById(R.id.tv_delete).performClick();
        MusicStandIn.idle();
        // Loops over a copy of the shown dialogs and presses tv_right only on CommonDialog
        // instances. After that the music collection must become empty.
        for (android.app.Dialog dialog : new ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) {
            if (dialog instanceof com.quarinor.speaker.views.CommonDialog) {
                dialog.findViewById(R.id.tv_right).performClick();
            }
        }
        MusicStandIn.until(() -> standIn.sdk.collected(MusicStandIn.UDID, false).isEmpty());
    }

    @Test
    public void theSourceListenerHearsMusicToAudioSwitchesOnce() throws Exception {
        final List<String> heard = new ArrayList<>();
        // A LoadingView2 whose methods do nothing, so the presenter can show and hide loading with
        // no screen behind it.
        LoadingView2 quiet = new LoadingView2() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        };
        MusicPlayPresenter presenter = new MusicPlayPresenter(new PlayView(), quiet);
        // Every source switch the presenter reports is appended. The first song gives
        // switch_music, the first episode switch_audio, and a second episode nothing.
        presenter.setOnPlaySourceSwitchListener(heard::add);
        presenter.playMusicList("101");
        MusicStandIn.until(() -> heard.size() == 1);
        presenter.play("301", "401", false);
        MusicStandIn.until(() -> heard.size() == 2);
        // another episode is no switch
        presenter.play("301", "402", false);
        MusicStandIn.until(() -> "402".equals(playing(true)));
        // Drains the looper after 402 plays so a late third switch would already be in the list
        // when it is compared.
        MusicStandIn.idle();
        assertEquals(Arrays.asList("switch_music", "switch_audio"), heard);
        presenter.release();
    }

    @Test
    public void emptyFavouritesShowTheNoneListAndKeepManageOff() throws Exception {
        // No favourite was added, so the fragment must fall back to NoneFavoriteAdapter and leave
        // ll_manage disabled.
        MyFavoriteActivity favourites = standIn.open(MyFavoriteActivity.class, new Intent());
        FavoriteListFragment page = (FavoriteListFragment) favourites.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rv_favorite_list);
        MusicStandIn.until(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter() instanceof NoneFavoriteAdapter);
        assertTrue(!page.getView().findViewById(R.id.ll_manage).isEnabled());
    }

    @Test
    public void albumsArePagedAndAPullUpAppendsTheNextPage() throws Exception {
        // Adds 55 albums to a second category, Books. Their album ids are "5"+i and episode ids
        // "6"+i, so i=12 gives album 512 and episode 612. That is five more than the 50 the first
        // page shows.
        for (int i = 0; i < 55; i++) {
            standIn.sdk.addAudio("2", "Books", "5" + i, "Book " + i, "6" + i, "Chapter " + i);
        }
        com.quarinor.speaker.activity.yanry.function.FmAlbumActivity screen =
                standIn.open(com.quarinor.speaker.activity.yanry.function.FmAlbumActivity.class, new Intent());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.vp);
        // Page 1 of the pager is the Books category; its fragment is read as index 1 of the
        // fragment list.
        pager.setCurrentItem(1);
        MusicStandIn.idle();
        Fragment books = screen.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = (RecyclerView) books.getView().findViewById(R.id.recycler);
        // The first load fills 50 of the 55 albums, so the pull-up below must append exactly the
        // remaining 5.
        MusicStandIn.until(() -> list.getAdapter().getItemCount() == 50);
        // the list's adapter is the presenter that pages it
        ((com.quarinor.speaker.views.refresh.RefreshLayout.OnPullUpRefreshListener) list.getAdapter())
                .onLoadMore(null);
        MusicStandIn.until(() -> list.getAdapter().getItemCount() == 55);
    }
}
