/*
 * Plays a bundled guide video on a SurfaceView, resuming from a position saved in shared
 * preferences when that position was saved less than five minutes earlier, and runs a
 * caller-supplied action when playback completes. Playback starts at once, but the display is
 * attached only when the surface reports it was created. The player is released either when the
 * surface is destroyed, which saves the current position, or on completion, which saves 0.
 */
package com.quarinor.speaker.presenter.yanry;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.R;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

public class VideoGuidePlayer {

    private MediaPlayer player;
    private SharedPreferences prefs = PhApplication.getInstance().getSharedPreferences("com.example.speaker.common", Context.MODE_PRIVATE);

    public void playGuideVideo(Context context, SurfaceView surfaceView, Runnable action) {
        // While a player exists, further calls do nothing; after release the field is null, so the
        // next call builds a new player.
        if (player == null) {
            player = MediaPlayer.create(context, R.raw.guide_video);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    LogRouter.debugFormat("surface created.");
                    if (player != null) {
                        player.setDisplay(holder);
                        long saveTimeStamp = prefs.getLong("videoguide.savetimestamp", 0);
                        // 5 分钟内保存过的播放进度才恢复
                        if (System.currentTimeMillis() - saveTimeStamp < 5 * 60 * 1000) {
                            int pos = prefs.getInt("videoguide.playposition", 0);
                            // A stored 0, as written after completion, or a position at or beyond
                            // the duration leaves playback at the start.
                            if (pos > 0 && pos < player.getDuration()) {
                                LogRouter.debugFormat("seek to position %s", pos);
                                player.seekTo(pos);
                            }
                        }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                    LogRouter.debugFormat(
                            "surface changed: format-%s, width-%s, height-%s",
                            format, w, h);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    LogRouter.debugFormat("surface destroyed.");
                    saveAndRelease(false);
                }
            });
            LogRouter.debugFormat("start playing...");
            player.start();
            player.setOnCompletionListener(mediaPlayer -> onPlayComplete(action, mediaPlayer));
        }
    }

    final void onPlayComplete(Runnable action, MediaPlayer mediaPlayer) {
        LogRouter.debugFormat("play complete.");
        // Saving with ended true stores position 0, so a finished video is never resumed near its
        // end; the action runs only after the player has been released.
        saveAndRelease(true);
        action.run();
    }

    private void saveAndRelease(boolean ended) {
        if (player != null) {
            long saveTs = System.currentTimeMillis();
            int pos = ended ? 0 : player.getCurrentPosition();
            LogRouter.debugFormat("current position is %s", pos);
            prefs.edit().putInt("videoguide.playposition", pos)
                 .putLong("videoguide.savetimestamp", saveTs)
                 .apply();
            player.stop();
            player.release();
            // Clearing the field means a surfaceDestroyed that arrives after completion finds null
            // and saves nothing.
            player = null;
        }
    }
}
