/*
 * Sends play commands to the speaker for the list screens, turns each answer into view calls, and
 * tracks the speaker's play source from event bus messages. Every play method builds its answer
 * handler through callback(itemId), which shows the loading view at once and hides it when the
 * answer comes while a view is set. The source listener only hears events after
 * setOnPlaySourceSwitchListener has registered the presenter on the default EventBus. release()
 * undoes that registration and drops the view, so answers still in flight do nothing.
 */
package com.quarinor.speaker.presenter;

import android.app.Activity;

import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.event2.AudioInfoChangeEvent;
import com.quarinor.speaker.event2.MusicInfoChangeEvent;
import com.quarinor.speaker.model.MusicModel;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.player.MusicManager;
import com.quarinor.speaker.presenter.view.LoadingView2;
import com.quarinor.speaker.presenter.view.PlayView;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.util.ToastUtil;

/**
 * Starts playback on the speaker from the list screens (hot music, singers, radio episodes,
 * favourites, the play list). While a request runs the loading view shows. When the speaker took
 * the command the view hears onPlayStarted(itemId), which the screens use to open the player; when it
 * failed the error is shown and the view hears onCancel(). A listener set with
 * setOnPlaySourceSwitchListener hears "switch_music" / "switch_audio" when the speaker's play
 * state moves between music and audio.
 */
public class MusicPlayPresenter {

    /**
     * Receives source changes; playSource is always "switch_music" or "switch_audio".
     */
    public interface OnPlaySourceSwitchListener {
        void onPlaySourceSwitch(String playSource);
    }

    /**
     * Set to null by release(); the answer handlers check it, so a late answer neither hides
     * loading nor reaches the screen.
     */
    private PlayView view;
    /**
     * May be null, and then no loading hint is shown or hidden. release() does not clear it.
     */
    private LoadingView2 loadingView;
    private MusicModel model;
    private OnPlaySourceSwitchListener switchListener;
    /** The source of the last play state heard; null until one arrives. */
    private Boolean playingMusic;

    public MusicPlayPresenter(PlayView view, LoadingView2 loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        // Each presenter has its own MusicModel for the collection and switch commands.
        this.model = new MusicModel();
    }

    public void setOnPlaySourceSwitchListener(OnPlaySourceSwitchListener listener) {
        switchListener = listener;
        // Registration happens here, not in the constructor, so a presenter without a listener
        // never receives play state events. The isRegistered check lets the listener be replaced
        // without registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Plays an album episode; the speaker's list becomes the album, starting at itemId. */
    public void play(String albumId, String itemId, boolean collected) {
        // callback(itemId) is built before the call goes out, so the loading view shows first. On
        // success the screen hears itemId, not albumId.
        MusicManager.getInstance().playRecommendAudio(albumId, itemId, "1", "50", collected, callback(itemId));
    }

    /**
     * Plays itemId. From the collection (collectedList) the speaker plays the collected music or
     * audio list; else it switches to the item inside its current list.
     */
    public void play(String itemId, boolean collectedList, boolean collected, boolean isMusic) {
        // Forwards to playItem, which takes the same arguments.
        playItem(itemId, collectedList, collected, isMusic);
    }

    public void playItem(String itemId, boolean collectedList, boolean collected, boolean isMusic) {
        // collected is passed on only in the switch case; a play from the collection uses just
        // itemId and isMusic.
        if (collectedList) {
            model.playFromCollection(itemId, isMusic, callback(itemId));
        } else {
            model.switchToItem(itemId, collected, isMusic, callback(itemId));
        }
    }

    /** Plays a hot music list entry. */
    public void playMusicList(String itemId) {
        MusicManager.getInstance().playHotMusicList(itemId, callback(itemId));
    }

    /** Plays the songs of a singer. */
    public void playSinger(String singerId) {
        // The singer id is what onPlayStarted hears on success.
        MusicManager.getInstance().playSingerMusic(singerId, "50", callback(singerId));
    }

    /**
     * Called once per request, before the request goes out, so loading is up while the request
     * runs. The returned handler captures itemId, so the success path can tell the screen which
     * item started.
     */
    private HttpResultCallback<BsResponse> callback(final String itemId) {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        return new HttpResultCallback<BsResponse>() {
            @Override
            protected void handleSuccess(int resultCode, BsResponse data) {
                // When release() has cleared the view, the whole answer is dropped and the loading
                // view is left as it is.
                if (view != null) {
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    view.onPlayStarted(itemId);
                }
            }

            @Override
            protected void showError(int errorCode) {
                if (view != null) {
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    // The base handler shows the error for errorCode; onCancel follows so the
                    // screen can undo its pending state.
                    super.showError(errorCode);
                    view.onCancel();
                }
            }
        };
    }

    /** After a failed play: says when the phone has no network. */
    public void checkNetwork(Activity activity) {
        // All three conditions must hold: nothing shows on a finishing activity, and nothing is
        // said when the network is up.
        if (activity != null && !activity.isFinishing() && !NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showResString(R.string.network_error_retry);
        }
    }

    /** After a failed play: says when the phone has no network or the speaker is not ready. */
    public void checkNetworkAndSpeaker(Activity activity) {
        checkNetwork(activity);
        // The network is checked again so the speaker message only comes while the network is
        // available, and at most one of the two toasts shows per call. Example: with the network
        // down, only network_error_retry shows; with the network up and the device not ready, only
        // speaker_offline shows.
        if (activity != null && !activity.isFinishing() && NetworkUtil.isNetworkAvailable()
                && !AltemexManager.isDeviceReady()) {
            ToastUtil.showResString(R.string.speaker_offline);
        }
    }

    /**
     * Does the same as checkNetworkAndSpeaker.
     */
    public void explainPlayFailure(Activity activity) {
        checkNetworkAndSpeaker(activity);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the listener can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicInfoChangeEvent(MusicInfoChangeEvent event) {
        onSource(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioInfoChangeEvent(AudioInfoChangeEvent event) {
        onSource(false);
    }

    private void onSource(boolean music) {
        // playingMusic starts as null, so the first event always reports, and after that only a
        // change reports. Example: music, music, audio gives "switch_music" and then
        // "switch_audio". With no listener set, playingMusic is not updated either.
        if (switchListener != null && (playingMusic == null || playingMusic != music)) {
            playingMusic = music;
            switchListener.onPlaySourceSwitch(music ? "switch_music" : "switch_audio");
        }
    }

    /** The views are dropped; a request still running ends without touching them. */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // playingMusic is kept, so once a new listener is set, the next event reports only if its
        // source differs from the last one heard.
        view = null;
        switchListener = null;
    }

    public void destroy() {
        // destroy and release do the same thing.
        release();
    }
}
