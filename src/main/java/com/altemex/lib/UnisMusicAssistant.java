/*
 * Wraps the shared UserRequestClient in one process-wide facade for music and audio requests. Each
 * public method starts an asynchronous request tagged with TAG and reports the outcome to a
 * caller-supplied HttpDataCallback. A transport failure is logged and its code goes to onFailed.
 * On success, a private helper casts the response entity to the expected bean and calls onResult
 * with the parsed status and either that bean, a list taken from it, or the raw BsResponse; if
 * that step throws, onResult still fires with the same status but null data. playSingerMusic
 * chains a list fetch into sendMusicControlCommand, and cancleHttpRequest cancels by the shared
 * tag.
 */
package com.altemex.lib;

import com.altemex.lib.audio.bean.AudioCollectList;
import com.altemex.lib.audio.bean.AudioCurrentList;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.audio.bean.AudioSecondList;
import com.altemex.lib.audio.bean.CategoryBean;
import com.altemex.lib.callback.HttpDataCallback;
import com.altemex.lib.msgcenter.bean.CollectMusicInfo;
import com.altemex.lib.msgcenter.bean.MusicControlParam;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.music.bean.CurrentMusicInfo;
import com.altemex.lib.music.bean.MusicList;
import com.altemex.lib.music.bean.SingerBean;
import com.altemex.lib.net.HttpCallBack;
import com.altemex.lib.net.UserRequestClient;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.util.List;

public class UnisMusicAssistant {

    /**
     * Tag passed with every request this class issues and the key that cancleHttpRequest cancels
     * by; it is also the tag for most log lines.
     */
    private static final String TAG = "UnisMusicAssistant";
    /**
     * Shared client from UserRequestClient.getInstance(); it is set once in the constructor and
     * used by every request method.
     */
    private UserRequestClient  mRequestClient;

    /**
     * Private so the only instance is the one built by the SingleFactory holder.
     */
    private UnisMusicAssistant() {
        mRequestClient = UserRequestClient.getInstance();
    }

    /**
     * Returns the holder's instance. The holder class is initialized, and the instance built, on
     * the first call; JVM class initialization ensures this happens once, even when several
     * threads call at the same time.
     */
    public static UnisMusicAssistant getInstance() {
        return SingleFactory.instant;
    }

    /**
     * Forwards the flag unchanged to the client's setMusic; no callback is involved.
     */
    public void switchCommand(boolean isEnable) {
        mRequestClient.setMusic(isEnable);
    }

    /**
     * Fetches play info for the device; afterRequest then delivers a MusicInfo or null. The
     * callback is used without a null check in both branches, so it must be non-null.
     */
    public void getMusicPlayInfo(String udid, final HttpDataCallback httpDataCallback) {
        mRequestClient.getMusicPlayInfo(TAG, udid, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                afterRequest(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);

            }
        });
    }

    /**
     * Sends the given control parameters and, on success, hands back the raw BsResponse with its
     * parsed status. Only the param object reaches the client, so the target device must already
     * be set on it, as playSingerMusic does with setUdid. Unlike most methods here, this one
     * tolerates a null callback in both branches.
     */
    public void sendMusicControlCommand(String udid, MusicControlParam musicControlParam,
                                        final HttpDataCallback httpDataCallback) {
        mRequestClient.musicControlCommand(TAG, musicControlParam, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                if (httpDataCallback != null) {
                    httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
                }
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                if (httpDataCallback != null) {
                    httpDataCallback.onFailed(code);
                }
            }
        });
    }

    /**
     * Fetches the device's collected music; afterRequst unwraps the CollectMusicInfo into its
     * List<MusicList>.
     */
    public void getCollectMusicList(String udid, final HttpDataCallback callback) {

        mRequestClient.getCollectMusicList(TAG, udid, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                afterRequst(bsResponse, callback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", "getCollectMusicList-->" + message);
                callback.onFailed(code);
            }
        });
    }

    /**
     * Pages through the device's current music list, passing pageSize and page to the client as
     * strings, unchanged. The whole response is logged as JSON before afterGetCurrentMusic
     * delivers a CurrentMusicInfo.
     */
    public void getCurrentMusicList(String udid, String pageSize, String page,
                                    final HttpDataCallback callback) {
        mRequestClient.getCurrentMusicList(TAG, udid, pageSize, page, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                LogMgr.d(TAG, JsonTool.toJson(bsResponse));
                afterGetCurrentMusic(bsResponse, callback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                // Qualified with the outer class because the anonymous HttpCallBack declares its
                // own onFail(int, String). Java looks up a method name in the innermost class that
                // declares it, so an unqualified call would never reach the private two-argument
                // helper.
                UnisMusicAssistant.this.onFail(code, callback);
            }
        });
    }

    /**
     * Casts the entity to MusicInfo and logs it. Any exception while extracting, casting or
     * logging is caught and reported as onResult with the same status and null data. A null
     * payload with a status therefore signals a parse problem, not a network failure; network
     * failures go to onFailed.
     */
    private void afterRequest(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        try {
            MusicInfo musicInfo = (MusicInfo) bsResponse.getEntity(MusicInfo.class);
            LogMgr.d(TAG, JsonTool.toJson(musicInfo));
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), musicInfo);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
        }
    }

    /**
     * Unlike afterRequest, delivers only the list inside CollectMusicInfo. If the entity comes
     * back null, the getCollectMusic call throws and the catch reports null with the status.
     */
    private void afterRequst(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        try {
            CollectMusicInfo collectMusicInfo = (CollectMusicInfo) bsResponse.getEntity(CollectMusicInfo.class);
            List<MusicList> musicListList = collectMusicInfo.getCollectMusic();
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), musicListList);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }
    }

    /**
     * Delivers the whole CurrentMusicInfo, whereas getMusicList below delivers only the list
     * inside it.
     */
    private void afterGetCurrentMusic(BsResponse bsResponse, HttpDataCallback callback) {
        try {
            CurrentMusicInfo currentMusicInfo = (CurrentMusicInfo) bsResponse.getEntity(CurrentMusicInfo.class);
            callback.onResult(Integer.parseInt(bsResponse.getStatus()), currentMusicInfo);
        } catch (Exception e) {
            callback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }
    }


    /**
     * Removes a collected list by its id through the client's delMusicCollect and returns the raw
     * response. delOneCollectMusic issues the same client call with a song id instead.
     */
    public void delCollectMusic(String udid, String musicListId,
                                final HttpDataCallback httpDataCallback) {
        mRequestClient.delMusicCollect(TAG, udid, musicListId, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }

    /**
     * Adds a song to the device's collection; success hands back the raw BsResponse with its
     * parsed status.
     */
    public void addCollectMusic(String udid, String musicId,
                                final HttpDataCallback httpDataCallback) {
        mRequestClient.addCollectMusic(TAG, udid, musicId, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }

    /**
     * Same client request as delCollectMusic; only the kind of id the caller passes differs.
     */
    public void delOneCollectMusic(String udid, String musicId,
                                   final HttpDataCallback httpDataCallback) {
        mRequestClient.delMusicCollect(TAG, udid, musicId, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }


    /**
     * Fetches the device's audio state, which parseAudioData delivers as an AudioInfo.
     */
    public void getAudioStatus(String udid, final HttpDataCallback httpDataCallback) {
        mRequestClient.getAudioStatus(TAG, udid, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                parseAudioData(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                UnisMusicAssistant.this.onFail(code, httpDataCallback);
            }
        });
    }

    /**
     * Logs the raw response before parsing, so it is recorded even when the cast fails. Parse
     * errors are logged at error level here, rather than at debug level as in the other helpers.
     */
    private void parseAudioData(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        LogMgr.d(TAG, JsonTool.toJson((bsResponse)));
        try {
            AudioInfo audioInfo = (AudioInfo) bsResponse.getEntity(AudioInfo.class);
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), audioInfo);
        } catch (Exception exception) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.e(TAG, exception.getMessage());
        }

    }

    /**
     * Fetches the device's collected audio, parsed into an AudioCollectList by
     * afterGetCollectAudioList.
     */
    public void getCollectAudioList(String udid, final HttpDataCallback httpDataCallback) {
        mRequestClient.getCollectAudioList(TAG, udid, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                afterGetCollectAudioList(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                UnisMusicAssistant.this.onFail(code, httpDataCallback);
            }
        });

    }

    /**
     * Parses the same AudioCurrentList type as parseAudioCurrentListData, but logs the raw
     * response first; getAudioThirdList is its caller.
     */
    private void afterGetAudioList(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        LogMgr.d(TAG, JsonTool.toJson(bsResponse));
        try {
            AudioCurrentList audioCurrentList = (AudioCurrentList) bsResponse.getEntity(AudioCurrentList.class);
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), audioCurrentList);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }

    }

    /**
     * Same pattern as afterGetAudioList, with AudioCollectList as the target bean.
     */
    private void afterGetCollectAudioList(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        LogMgr.d(TAG, JsonTool.toJson(bsResponse));
        try {
            AudioCollectList audioCollectList = (AudioCollectList) bsResponse.getEntity(AudioCollectList.class);
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), audioCollectList);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }

    }


    /**
     * Pages through the device's current audio list; parseAudioCurrentListData delivers an
     * AudioCurrentList or null.
     */
    public void getCurrentAudioList(String udid, String pageSize, String page, final HttpDataCallback httpDataCallback) {
        mRequestClient.getCurrentAudioList(TAG, udid, pageSize, page, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                parseAudioCurrentListData(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                UnisMusicAssistant.this.onFail(code, httpDataCallback);
            }
        });
    }

    /**
     * Shared failure path for the audio methods. It forwards only the code, because each caller
     * has already logged the message. The callback must be non-null.
     */
    private void onFail(int code, HttpDataCallback httpDataCallback) {
        httpDataCallback.onFailed(code);
    }

    /**
     * Casts the entity to AudioCurrentList; on any exception it delivers null with the same status
     * and logs the message.
     */
    private void parseAudioCurrentListData(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        try {
            AudioCurrentList audioList = (AudioCurrentList) bsResponse.getEntity(AudioCurrentList.class);
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), audioList);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }

    }

    /**
     * Fetches the top-level audio categories; it needs no device id or paging. A null callback is
     * skipped only on failure: afterGetCategory calls it unconditionally, so callers should always
     * pass one.
     */
    public void getAudioFirstList(final HttpDataCallback httpDataCallback) {
        mRequestClient.getAudioCateGory(TAG, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                afterGetCategory(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                // Unlike the other failure logs, this one appends the code to the message.
                LogMgr.e("errorMessage", message + "---->" + code);
                if (httpDataCallback != null) {
                    UnisMusicAssistant.this.onFail(code, httpDataCallback);
                }

            }
        });

    }

    private void afterGetCategory(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        try {
            CategoryBean categoryBean = (CategoryBean) bsResponse.getEntity(CategoryBean.class);
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), categoryBean);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }

    }

    /**
     * Fetches a page of items under the given category code. The result is an AudioCurrentList,
     * the same bean type as the current audio list, produced by afterGetAudioList.
     */
    public void getAudioThirdList(String udid, String pageSize, String page, String code, final HttpDataCallback httpDataCallback) {
        mRequestClient.getAudioThirdList(TAG, udid, pageSize, page, code, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                afterGetAudioList(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                UnisMusicAssistant.this.onFail(code, httpDataCallback);
            }
        });

    }


    /**
     * Fetches a page of second-level entries for a category code, delivered as an AudioSecondList
     * by parseAudioSecondListData.
     */
    public void getAudioSecondList(String udid, String pageSize, String page, String code, final HttpDataCallback httpDataCallback) {
        mRequestClient.getAudioSecondList(TAG, udid, pageSize, code, page, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                parseAudioSecondListData(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                UnisMusicAssistant.this.onFail(code, httpDataCallback);
            }
        });

    }

    private void parseAudioSecondListData(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        try {
            AudioSecondList audioSecondList = (AudioSecondList) bsResponse.getEntity(AudioSecondList.class);
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), audioSecondList);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }

    }

    /**
     * Fetches a page of hot songs, passing newSongs through unchanged. getMusicList delivers only
     * the List<MusicList> taken from the CurrentMusicInfo.
     */
    public void getHotMusicList(String udid, String pageSize, String newSongs, String page,
                                final HttpDataCallback httpDataCallback) {
        mRequestClient.getHotMusicList(TAG, udid, pageSize, newSongs, page, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                getMusicList(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }


    /**
     * Parses inline rather than through a helper. The SingerBean is unwrapped to getSingerList();
     * a null bean or a failed cast ends in onResult with null.
     */
    public void getHotSingerList(String udid, String pageSize, final HttpDataCallback httpDataCallback) {
        mRequestClient.getHotSingerList(TAG, udid, pageSize, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                try {
                    SingerBean singerBean = (SingerBean) bsResponse.getEntity(SingerBean.class);
                    httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), singerBean.getSingerList());
                } catch (Exception e) {
                    httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
                }
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }


    /**
     * Fetches one singer's songs. It uses the same client request as the first step of
     * playSingerMusic, but returns the list instead of playing it.
     */
    public void getHotSingerMusicList(String udid, String pageSize, String singerId, String page,
                                      final HttpDataCallback httpDataCallback) {
        mRequestClient.getHotSingerMusicList(TAG, udid, pageSize, singerId, page, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {

                getMusicList(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }

    /**
     * Shared by the hot-music and hot-singer-music requests. It returns just the inner list, so
     * callers never see the CurrentMusicInfo wrapper.
     */
    private void getMusicList(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        try {
            CurrentMusicInfo musicList = (CurrentMusicInfo) bsResponse.getEntity(CurrentMusicInfo.class);
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), musicList.getMusicList());
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
        }
    }

    /**
     * Two-step flow: first fetch a page of the singer's songs, then send a control command telling
     * the device deviceId to play. The callback receives the result of the second request,
     * onFailed if either request fails, or onResult with null if the first response can't be
     * handled.
     */
    public void playSingerMusic(String udid, String pageSize, String singerId, String page, 
                                final String deviceId, final HttpDataCallback httpDataCallback) {
        mRequestClient.getHotSingerMusicList(TAG, udid, pageSize, singerId, page, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                try {
                    CurrentMusicInfo musicList = (CurrentMusicInfo) bsResponse.getEntity(CurrentMusicInfo.class);
                    // This call runs inside the try, so any exception while building or sending
                    // the command, such as get(0) on an empty list, also ends in onResult with
                    // null.
                    playSingerMusic(musicList.getMusicList(), deviceId, httpDataCallback);
                } catch (Exception e) {
                    httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
                }

            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }

    /**
     * Builds a toHotSingerMusicList command whose item id is the first song's id and whose udid is
     * deviceId. For example, songs [s1, s2] give itemId = s1's id. If the list is null or the
     * first id is null, no command is sent.
     */
    private void playSingerMusic(List<MusicList> musicList, String deviceId,
                                 final HttpDataCallback httpDataCallback) {
        if (musicList != null && musicList.get(0).getId() != null) {
            MusicControlParam musicControlParam = new MusicControlParam();
            musicControlParam.setControlCmd("toHotSingerMusicList");
            musicControlParam.setItemId(musicList.get(0).getId());
            musicControlParam.setUdid(deviceId);
            LogMgr.d("TAG", musicList.get(0).getId());
            sendMusicControlCommand(TAG, musicControlParam, httpDataCallback);
        }
    }

    /**
     * Cancels by TAG, which every request in this class carries, so all pending requests from this
     * assistant are targeted together. UnisTimeMgrAssistant uses its own tag and is not affected.
     */
    public void cancleHttpRequest(){
        mRequestClient.cancelHttpTask(TAG);
    }
    /**
     * Holder class; its static field is initialized when getInstance first reads it.
     */
    private static final class SingleFactory {
        protected static UnisMusicAssistant instant = new UnisMusicAssistant();
    }
}
