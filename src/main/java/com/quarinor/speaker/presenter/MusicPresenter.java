/*
 * Connects a PlayView and a DialogProgressView to MusicModel requests for playback state, current
 * and favourite music and audio lists, play control and favourites. Most request methods show the
 * dialog, send one request, then hide the dialog in the callback and call one view method; view
 * work is skipped once release() has nulled the view. loadStatus is the one round trip through
 * EventBus: a successful request only registers this presenter, and the result arrives as a
 * PlayContentResultEvent unless the dialog's dismiss listener cancels the wait first.
 * loadMusicList and loadCollectAudio each keep an in-flight flag and a call counter, so repeated
 * calls fold into one follow-up load.
 */
package com.quarinor.speaker.presenter;

import android.content.DialogInterface;

import com.altemex.lib.audio.bean.AudioCollectList;
import com.altemex.lib.audio.bean.AudioCurrentList;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.music.bean.CurrentMusicInfo;
import com.altemex.lib.music.bean.MusicList;
import com.altemex.lib.net.code.ResultCode;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.quarinor.speaker.model.MusicModel;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.event2.AudioOrMusicEvent;
import com.quarinor.speaker.event2.PlayContentResultEvent;
import com.quarinor.speaker.presenter.view.DialogProgressView;
import com.quarinor.speaker.presenter.view.PlayView;

public class MusicPresenter {

    private PlayView view;
    private DialogProgressView dialogView;
    private MusicModel model;
    /**
     * True while a getAudioCollects request is in flight; cleared at the start of either callback.
     */
    private boolean collectLoading;
    private boolean musicLoading;
    /**
     * Number of loadCollectAudio calls since the last call that actually sent a request; it is
     * read when a quiet request finishes.
     */
    private int collectRetries;
    private int musicRetries;

    public MusicPresenter(PlayView view, DialogProgressView dialogView) {
        this.view = view;
        this.dialogView = dialogView;
        this.model = new MusicModel();
    }

    /**
     * A non-null listener selects showDialog, which is the only path that can report a dismissal
     * back; otherwise a plain progress indicator is shown. Both calls pass 0 as the first
     * argument.
     */
    private void showLoading(DialogInterface.OnDismissListener listener) {
        if (dialogView == null) {
            return;
        }
        if (listener != null) {
            dialogView.showDialog(0, listener);
        } else {
            dialogView.showProgress(0);
        }
    }

    private void hideLoading() {
        if (dialogView != null) {
            dialogView.onFinished();
        }
    }

    /**
     * Only showDialog == true shows a dialog, and only that dialog carries the dismiss listener. A
     * successful request just subscribes this presenter, and the outcome comes through
     * onPlayContentResultEvent. On error the dialog is hidden and the code goes to onStatusError.
     */
    public void loadStatus(boolean showDialog) {
        if (showDialog) {
            // The listener calls cancelOnDismiss, which reports a timeout only while this
            // presenter is still registered and waiting for the event.
            showLoading(PresenterDismissListener.create(this));
        }
        model.checkDeviceState(new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse data) {
                // The check avoids registering twice when loadStatus runs again before the
                // previous event arrives, since EventBus rejects a second register of the same
                // subscriber.
                if (!EventBus.getDefault().isRegistered(MusicPresenter.this)) {
                    EventBus.getDefault().register(MusicPresenter.this);
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    view.onStatusError(code);
                }
            }
        });
    }

    /**
     * Package-private so PresenterDismissListener can call it. Because of the registration check,
     * a dismiss after onPlayContentResultEvent or release() does nothing, while a dismiss during
     * the wait ends it with ResultCode.NET_TIMEOUT.
     */
    void cancelOnDismiss(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            view.onStatusError(ResultCode.NET_TIMEOUT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayContentResultEvent(PlayContentResultEvent event) {
        // Unregistering first makes this one-shot: later events are ignored until loadStatus
        // succeeds again, and a later dialog dismiss no longer reports a timeout.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (view != null) {
            // For play content 3, the sticky play event is removed before the view shows the
            // status.
            if (event.getPlayContent() == 3) {
                PlayStatePresenter.removeStickyPlayEvent();
            }
            view.showPlayStatus(event.getPlayContent());
        }
    }

    /**
     * Here showDialog == true means show a dialog, and the dialog is hidden only in that case. This is
     * the opposite of loadMusicList and loadCollectAudio.
     */
    public void loadMusic(final boolean showDialog) {
        if (showDialog) {
            showLoading(null);
        }
        model.getMusicInfo(new HttpResultCallback<MusicInfo>() {
            @Override
            public void handleSuccess(int code, MusicInfo data) {
                if (view != null) {
                    if (showDialog) {
                        hideLoading();
                    }
                    // The play event is posted before the view update, and only while a view is
                    // attached.
                    PlayStatePresenter.postPlayEvent(new AudioOrMusicEvent(data));
                    view.showMusicInfo(data);
                }
            }

            @Override
            public void showError(int code) {
                if (view != null) {
                    if (showDialog) {
                        hideLoading();
                    }
                    view.onMusicInfoError(code);
                }
            }
        });
    }

    /**
     * Same shape as loadMusic, for audio. Errors go to onAudioInfoError instead of onMusicInfoError.
     */
    public void loadAudio(final boolean showDialog) {
        if (showDialog) {
            showLoading(null);
        }
        model.getAudioInfo(new HttpResultCallback<AudioInfo>() {
            @Override
            public void handleSuccess(int code, AudioInfo data) {
                if (view != null) {
                    if (showDialog) {
                        hideLoading();
                    }
                    PlayStatePresenter.postPlayEvent(new AudioOrMusicEvent(data));
                    view.showAudioInfo(data);
                }
            }

            @Override
            public void showError(int code) {
                if (view != null) {
                    if (showDialog) {
                        hideLoading();
                    }
                    view.onAudioInfoError(code);
                }
            }
        });
    }

    /**
     * On success the view gets the playMode passed in, not a value read from the response, and the
     * dialog is hidden only in the error callback.
     */
    public void changePlayMode(String id, final String playMode) {
        showLoading(null);
        model.changePlayMode(id, playMode, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse data) {
                if (view != null) {
                    view.onPlayModeChanged(playMode);
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    // super.showError runs only while a view is attached and after the dialog is
                    // hidden; most other error callbacks here use the same order.
                    super.showError(code);
                    view.onPlayModeError();
                }
            }
        });
    }

    public void collectMusic(String id) {
        showLoading(null);
        model.collectMusic(id, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse data) {
                hideLoading();
                if (view != null) {
                    view.onCollected();
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    super.showError(code);
                    view.onCollectError();
                }
            }
        });
    }

    /**
     * controlType picks the view reaction for both outcomes. Values outside 0..5 get no view call. On
     * success only control types 4 and 5 hide the dialog here; on error it is always hidden.
     */
    public void controlPlayback(String itemId, final int controlType, boolean isMusic) {
        showLoading(null);
        model.controlPlayback(itemId, controlType, isMusic, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse data) {
                if (view != null) {
                    // Example: controlType 2 on success calls onPrevious and leaves the dialog
                    // showing, while 4 hides it and calls onCollected.
                    switch (controlType) {
                        case 0:
                            view.onPaused();
                            break;
                        case 1:
                            view.onPlaying();
                            break;
                        case 2:
                            view.onPrevious();
                            break;
                        case 4:
                            hideLoading();
                            view.onCollected();
                            break;
                        case 5:
                            hideLoading();
                            view.onUncollected();
                            break;
                        case 3:
                            view.onNext();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    super.showError(code);
                    switch (controlType) {
                        case 0:
                            view.onPauseError();
                            break;
                        case 1:
                            view.onPlayError();
                            break;
                        case 2:
                            view.onPreviousError();
                            break;
                        case 4:
                            view.onCollectError();
                            break;
                        case 5:
                            view.onUncollectError();
                            break;
                        case 3:
                            view.onNextError();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    public void loadCurrentMusic() {
        showLoading(null);
        model.getCurrentMusic(new HttpResultCallback<CurrentMusicInfo>() {
            @Override
            public void handleSuccess(int code, CurrentMusicInfo data) {
                hideLoading();
                if (view != null) {
                    // A null body, a null result or an empty result all reach the view as null, so
                    // the view never receives an empty list from here.
                    if (data != null && data.getResult() != null && data.getResult().size() != 0) {
                        view.showMusicList(data.getResult());
                    } else {
                        view.showMusicList(null);
                    }
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    super.showError(code);
                    view.onCurrentMusicListError();
                }
            }
        });
    }

    public void loadCurrentAudio() {
        showLoading(null);
        model.getCurrentAudioList(new HttpResultCallback<AudioCurrentList>() {
            @Override
            public void handleSuccess(int code, AudioCurrentList data) {
                hideLoading();
                if (view != null) {
                    // Same null-for-empty rule as loadCurrentMusic, applied to the audio list.
                    if (data != null && data.getResult() != null && data.getResult().size() != 0) {
                        view.showAudioList(data.getResult());
                    } else {
                        view.showAudioList(null);
                    }
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    super.showError(code);
                    view.onCurrentAudioListError();
                }
            }
        });
    }

    public void uncollectMusic(String id) {
        showLoading(null);
        model.uncollectMusic(id, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse data) {
                hideLoading();
                if (view != null) {
                    view.onUncollected();
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    super.showError(code);
                    view.onUncollectError();
                }
            }
        });
    }

    /**
     * Coalesces calls. musicRetries counts every call, and a call made while a request is in
     * flight only bumps it and returns. When a quiet == true request finishes, a nonzero count
     * triggers one more load. Example: two calls during a request leave musicRetries at 2; on
     * completion loadMusicList(true) runs once and resets it to 0. With quiet == false,
     * turned-away calls are not replayed.
     */
    public void loadMusicList(final boolean quiet) {
        // The count goes up before the in-flight check, so a turned-away call still leaves a
        // nonzero count for the finishing request to see.
        musicRetries++;
        if (musicLoading == true) {
            return;
        }
        musicLoading = true;
        // The count is reset once this call is the one sending, so only calls arriving after this
        // point can trigger the replay.
        musicRetries = 0;
        if (!quiet) {
            showLoading(null);
        }
        model.getMusicLists(new HttpResultCallback<List<MusicList>>() {
            @Override
            public void handleSuccess(int code, List<MusicList> data) {
                // The flag is cleared before the view check, so a load that finishes after
                // release() still lets a later call send.
                musicLoading = false;
                if (view != null) {
                    view.showFavoriteMusicList(data);
                    if (!quiet) {
                        hideLoading();
                    } else if (musicRetries != 0) {
                        // The replay always passes quiet == true, so it never shows a dialog.
                        loadMusicList(true);
                    }
                }
            }

            @Override
            public void showError(int code) {
                musicLoading = false;
                if (view != null) {
                    view.onFavoriteMusicListError();
                    if (!quiet) {
                        hideLoading();
                        super.showError(code);
                    } else if (musicRetries != 0) {
                        // On a quiet request an error also replays once, but only if another call
                        // came in while it was running.
                        loadMusicList(true);
                    }
                }
            }
        });
    }

    /**
     * Same coalescing scheme as loadMusicList, using collectLoading and collectRetries for the
     * audio favourites.
     */
    public void loadCollectAudio(final boolean quiet) {
        collectRetries++;
        if (collectLoading == true) {
            return;
        }
        collectLoading = true;
        collectRetries = 0;
        if (!quiet) {
            showLoading(null);
        }
        model.getAudioCollects(new HttpResultCallback<AudioCollectList>() {
            @Override
            public void handleSuccess(int code, AudioCollectList data) {
                collectLoading = false;
                if (view != null) {
                    // A null body becomes a null list; otherwise the result of getCollectAudio is
                    // passed on unchanged.
                    if (data != null) {
                        view.showFavoriteAudioList(data.getCollectAudio());
                    } else {
                        view.showFavoriteAudioList(null);
                    }
                    if (!quiet) {
                        hideLoading();
                    } else if (collectRetries != 0) {
                        loadCollectAudio(true);
                    }
                }
            }

            @Override
            public void showError(int code) {
                collectLoading = false;
                if (view != null) {
                    view.onFavoriteAudioListError();
                    if (!quiet) {
                        hideLoading();
                        super.showError(code);
                    } else if (collectRetries != 0) {
                        loadCollectAudio(true);
                    }
                }
            }
        });
    }

    public void deleteCollectedMusics(String[] ids) {
        showLoading(null);
        model.deleteCollectedMusics(ids, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse data) {
                hideLoading();
                if (view != null) {
                    // Success of the music delete is reported through onCancel.
                    view.onCancel();
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    super.showError(code);
                    view.onDeleteMusicFavoritesError();
                }
            }
        });
    }

    public void deleteCollectedAudios(String[] ids) {
        showLoading(null);
        model.deleteCollectedAudios(ids, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse data) {
                hideLoading();
                if (view != null) {
                    view.onAudioFavoritesDeleted();
                }
            }

            @Override
            public void showError(int code) {
                hideLoading();
                if (view != null) {
                    super.showError(code);
                    view.onDeleteAudioFavoritesError();
                }
            }
        });
    }

    /**
     * After this, view callbacks are skipped and showLoading/hideLoading do nothing. Requests
     * already sent still run their callbacks and still clear the in-flight flags.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        view = null;
        dialogView = null;
    }
}
