/*
 * A two-page player pager. Page 0 is a CD cover page with a lyric-line tab, and page 1 is a
 * LyricsView; both are kept in a fixed list that the inner adapter serves. Lyrics arrive as
 * LyricBean lists and are turned into millisecond times stored in lyricTimes. Those times drive a
 * LyricLoadTask on a shared executor, which the methods here start, seek, offset and cancel.
 * loadCover fetches a square cover, shows a cropped copy on the CD and sets a blurred full-screen
 * copy as the background of a view the caller passes in. A looping 20-second animator spins the CD
 * image and keeps its position across pause and resume.
 */
package com.quarinor.speaker.views.player;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.player.LyricLoadTask;
import com.quarinor.speaker.bean.player.LyricBean;
import com.quarinor.speaker.utils.BitmapUtils;
import com.quarinor.speaker.utils.UrlUtils;
import com.quarinor.speaker.manager.imageloader.ImageLoader;
import com.quarinor.speaker.model.common.LyricTaskType;
import com.quarinor.speaker.model.common.TaskManager;
import com.quarinor.speaker.views.MyViewPager;
import com.quarinor.speaker.views.drawable.DefaultCdDrawable;

import java.util.ArrayList;
import java.util.List;

public class PlayerViewPager extends MyViewPager implements ViewPager.PageTransformer {
    /**
     * A lyric time equal to this marks untimed text, which setLyrics splits into plain lines.
     */
    private final String emptyId = "-1";

    private List<View> pages;
    private RelativeLayout cdContainer;
    private ImageView cdImage;
    private TextView lyricsTab;
    private ObjectAnimator rotateAnimator;
    private long playedTime;

    private String currentCoverUrl;

    private int coverSize;

    private DefaultCdDrawable defaultCd;
    private LyricsView lyricsView;
    private LyricLoadTask lyricTask;
    private long[] lyricTimes;

    public PlayerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        computeCoverSize(context);
        pages = new ArrayList<>(2);
        View topView = View.inflate(context, R.layout.view_player_cd, null);
        cdContainer = (RelativeLayout) topView.findViewById(R.id.rl_top);
        cdImage = (ImageView) topView.findViewById(R.id.iv_cd);
        lyricsTab = (TextView) topView.findViewById(R.id.tv_lyrics);
        // Tapping the lyric line on the cover page animates to the lyrics page.
        lyricsTab.setOnClickListener(v -> setCurrentItem(1, true));
        pages.add(topView);
        lyricsView = new LyricsView(context);
        lyricsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        pages.add(lyricsView);
        setAdapter(new CdPagerAdapter());
        // The animator targets cdImage, so it can only be created after the layout is inflated and
        // cdImage is assigned.
        rotateAnimator = createRotateAnimator();
        setPageTransformer(false, this);
    }

    private void computeCoverSize(Context context) {
        coverSize = UrlUtils.scaleByRatio(0.6925926F, context.getResources().getDisplayMetrics().widthPixels);
        // keep the cover size between 150 and 400 pixels
        coverSize = Math.max(150, Math.min(400, coverSize));
    }

    public void setTvLyricsEnabled(boolean enabled) {
        lyricsTab.setEnabled(enabled);
    }

    public void setLyricItemHeight(int height) {
        lyricsView.setItemHeight(height);
    }

    @Override
    public void transformPage(View page, float position) {
        // Only a page leaving to the left (position 0 to -1) changes. It fades out and is shifted
        // right by the distance it has moved, so it stays in place while the next page slides over
        // it; at -0.5, alpha is 0.5 and the shift is half the width.
        if (position <= 0) {
            page.setAlpha(1 + position);
            page.setTranslationX(page.getWidth() * -position);
        }
    }

    public void setLyricText(int position) {
        lyricsTab.setText(lyricsView.getLyricText(position));
    }

    public void setLyrics(List<LyricBean> lyrics) {
        boolean handled = false;
        // A single entry whose time equals emptyId holds untimed text. It is split on newlines
        // into one entry per line, returning to position is switched off, and lyricTimes is
        // cleared, so restart, seek and offset calls start no task. Text made only of newlines
        // splits to zero lines and falls through to the timed path.
        if (lyrics != null && lyrics.size() == 1) {
            LyricBean lyricBean = lyrics.get(0);
            if (lyricBean != null && lyricBean.getTime() != null && emptyId.equals(lyricBean.getTime()) &&
                    lyricBean.getLine_lyric() != null) {
                String text = lyricBean.getLine_lyric();
                String[] lines = text.split("\n");
                if (lines.length > 0) {
                    handled = true;
                    List<LyricBean> lyricsList = new ArrayList<>();
                    for (String line : lines) {
                        LyricBean lb = new LyricBean();
                        lb.setLine_lyric(line);
                        lyricsList.add(lb);
                    }
                    lyricsView.setLyrics(lyricsList);
                    lyricsView.setCanBackPositionAfterScroll(false);
                    lyricTimes = null;
                }
            }
        }
        if (!handled) {
            // Any other list, including null, goes to the lyrics view and is parsed for times. A
            // parse failure leaves lyricTimes null.
            lyricsView.setLyrics(lyrics);
            lyricTimes = parseLyricTimes(lyrics);
        }

    }

    public void showLoading(int state) {
        // Clearing the times stops later restart, seek or offset calls from starting a task on the
        // previous lyrics' times.
        lyricTimes = null;
        lyricsView.setLoadingState(state);
    }

    public void startLyricTask(long[] times) {
        // Null or empty times are ignored, which leaves the current task and lyricTimes unchanged.
        if (times == null || times.length <= 0) {
            return;
        }
        lyricTimes = times;
        if (lyricTask != null) {
            // The previous task is removed from the executor before its replacement is queued.
            TaskManager.getExecutor(LyricTaskType.class).remove(lyricTask);
        }
        lyricTask = new LyricLoadTask(times);
        TaskManager.getExecutor(LyricTaskType.class).execute(lyricTask);
    }

    public void restartLyricTask() {
        startLyricTask(lyricTimes);
    }

    public void seekLyric(long progress) {
        // If no task is running, one is first started from the stored times. The seek is applied
        // only if the task then reports that it is running, so with no stored times it is dropped.
        // syncLyricOffset follows the same steps.
        if (lyricTask == null || !lyricTask.isRunning()) {
            startLyricTask(lyricTimes);
        }
        if (lyricTask != null && lyricTask.isRunning()) {
            lyricTask.seek(progress);
        }
    }

    public void syncLyricOffset(long offsetMS) {
        if (lyricTask == null || !lyricTask.isRunning()) {
            startLyricTask(lyricTimes);
        }
        if (lyricTask != null && lyricTask.isRunning()) {
            lyricTask.syncOffset(offsetMS);
        }
    }

    public void stopLyricTask() {
        if (lyricTask != null && lyricTask.isRunning()) {
            lyricTask.cancel();
            lyricTask = null;
        }
    }

    public long[] parseLyricTimes(List<LyricBean> data) {
        try {
            // Each time string is multiplied by 1000, so "12.5" becomes 12500. A null entry
            // repeats the previous time, or 0 at the start. A null list or any null or unparsable
            // time makes the whole result null.
            long[] times = new long[data.size()];
            for (int i = 0; i < times.length; i++) {
                LyricBean bean = data.get(i);
                times[i] = bean != null ?
                        (long) (Double.parseDouble(bean.getTime()) * 1000) : (i > 0 ? times[i - 1] : 0);
            }
            return times;
        } catch (Exception e) {
            return null;
        }
    }

    public void setCurrentLine(int position) {
        lyricsView.setCurrentLine(position);
    }

    public void setOnClickLyricLoading(OnClickListener onClickLyricLoading) {
        lyricsView.setOnClickLyricLoading(onClickLyricLoading);
    }

    private class CdPagerAdapter extends PagerAdapter {
        /**
         * The stored view is attached and returned as its own key, which isViewFromObject matches
         * by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public RelativeLayout getRlCd() {
        return cdContainer;
    }

    public ImageView getIvCd() {
        return cdImage;
    }

    public void loadCover(String url, final View target) {
        // A repeat request for the URL already stored is skipped, unless no URL has been stored
        // yet.
        if (!TextUtils.isEmpty(currentCoverUrl) && currentCoverUrl.equals(url)) {
            return;
        }
        currentCoverUrl = url;

        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>(coverSize, coverSize) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                    glideAnimation) {
                // The CD gets a square crop of the loaded bitmap. The same bitmap is scaled to the
                // screen's pixel size and blurred to form the target view's background.
                cdImage.setImageDrawable(new BitmapDrawable(getResources(), BitmapUtils.cropToSquare(resource)));
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                Bitmap bkgBitmap = BitmapUtils.blurBitmap(getContext(), BitmapUtils.scaleBitmap(resource, width,
                        height), 7, 2);
                target.setBackground(new BitmapDrawable(getResources(), bkgBitmap));

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                cdImage.setImageDrawable(errorDrawable);
                // Clearing the background on failure removes any blur left from an earlier cover.
                target.setBackground(null);
                super.onLoadFailed(e, errorDrawable);
            }
        };

        ImageLoader.with(getContext())
                .load(url)
                .h()
                .a(getDefaultCd())
                .b(getDefaultCd())
                .b()
                .into(simpleTarget);
    }

    private DefaultCdDrawable getDefaultCd() {
        if (defaultCd == null) {
            // Created once and shared by every cover load.
            defaultCd = new DefaultCdDrawable(getResources(), R.drawable.player_cd);
        }
        return defaultCd;
    }


    public void pauseRotation() {
        // The time is saved only while the animator runs, so a second pause in a row keeps the
        // first saved position.
        if (rotateAnimator.isRunning()) {
            playedTime = rotateAnimator.getCurrentPlayTime();
        }
        rotateAnimator.cancel();
    }

    public void resumeRotation() {
        if (rotateAnimator.isRunning()) {
            playedTime = rotateAnimator.getCurrentPlayTime();
        }
        // end followed by start restarts the spin from 0 degrees, and setCurrentPlayTime then
        // jumps to the saved time. For example, 5000 ms into the 20000 ms cycle puts the CD at 90
        // degrees.
        rotateAnimator.end();
        rotateAnimator.start();
        rotateAnimator.setCurrentPlayTime(playedTime);
    }

    public void resetRotation() {
        // With playedTime at zero, the next resume starts from 0 degrees.
        playedTime = 0;
        rotateAnimator.end();
        stopLyricTask();
    }

    private ObjectAnimator createRotateAnimator() {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(cdImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(20 * 1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE, so the turn repeats until the animator is cancelled or
        // ended.
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        return rotateAnimator;
    }
}
