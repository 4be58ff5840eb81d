/*
 * Shows lyrics in a RecyclerView that is measured at full height and cannot scroll itself, so the
 * enclosing scroll view does the scrolling and can centre the current line. The list switches
 * between a lyrics adapter and a loading-state adapter; each is created once from itemHeight and
 * then reused. A vertical drag pauses automatic centring. When a scroll completes, a runnable is
 * posted two seconds later that clears the pause and scrolls back to the current line. This return
 * is switched off while canBackPosition is false.
 */
package com.quarinor.speaker.views.player;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.speaker.adapter.LoadingLyricsAdapter;
import com.quarinor.speaker.adapter.LyricsAdapter;
import com.quarinor.speaker.bean.player.LyricBean;
import com.quarinor.speaker.utils.DensityUtils;
import com.quarinor.speaker.views.MyScrollView;

import java.util.List;

public class LyricsView extends MyScrollView {
    private boolean canBackPosition = true;
    private RecyclerView recyclerView;

    private LyricsAdapter lyricsAdapter;
    private LoadingLyricsAdapter loadingAdapter;
    private int itemHeight;

    private int currentIndex = 0;

    private boolean userScrolling;
    private GestureDetector gestureDetector;
    /**
     * Ends the drag pause and glides back until the current row sits at the vertical centre of
     * this view.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            userScrolling = false;
            smoothScrollTo(0, getScrollOffset());
        }
    };
    private OnClickListener clickListener;

    public LyricsView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // measure the list at its full height so the enclosing scroll view does the scrolling
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec
                        .AT_MOST));
            }
        };
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // With the list unable to scroll and measured tall, its rows are laid out as plain
                // children, so getScrollOffset can read a row's top from getChildAt.
                return false;
            }
        });
        int padding = DensityUtils.dip2px(context, 20);
        setPadding(padding, 0, padding, 0);
        addView(recyclerView);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only vertical movement counts as a user scroll, and it cancels any pending
                // return, so the view does not jump back while it is being dragged.
                if (distanceY != 0) {
                    userScrolling = true;
                    removeCallbacks(scrollRunnable);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        setScrollCompleteListener(() -> {
            if (canBackPosition) {
                // Each new drag removes this callback, so the return happens only after two
                // seconds without dragging.
                postDelayed(scrollRunnable, 2000);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canBackPosition) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }


    public void setCanBackPositionAfterScroll(boolean canBackPosition) {
        this.canBackPosition = canBackPosition;
    }

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    public void setLyrics(List<LyricBean> lyrics) {
        // A null or empty list shows the loading adapter in state 2. A non-empty list resets the
        // current row before the lyrics adapter is attached and filled.
        if (lyrics != null && lyrics.size() != 0) {
            currentIndex = 0;
            recyclerView.setAdapter(getLyricsAdapter());
            getLyricsAdapter().setLyrics(lyrics);
        } else {
            recyclerView.setAdapter(obtainLoadingAdapter(2));
        }

    }

    public String getLyricText(int position) {
        return getLyricsAdapter().getLyricText(position);
    }

    public void setLoadingState(int state) {
        recyclerView.setAdapter(obtainLoadingAdapter(state));
    }

    public void setCurrentLine(int position) {
        // An out-of-range position switches off the return to position and leaves the highlighted
        // row as it was.
        if (position < 0 || position > getLyricsAdapter().getItemCount()) {
            setCanBackPositionAfterScroll(false);
            return;
        }
        setCanBackPositionAfterScroll(true);
        currentIndex = position + 1;
        getLyricsAdapter().setCurrentLine(currentIndex);
        // During a drag the highlight still moves, but the scroll is left to the delayed return.
        if (!userScrolling) {
            smoothScrollTo(0, getScrollOffset());
        }
    }

    private int getScrollOffset() {
        // Gives the scroll Y that puts the row's centre at this view's centre. For example, a row
        // with top 300 and height 60 in a 400-pixel-tall view gives 330 - 200 = 130. A row that
        // does not exist gives 0, which scrolls to the top.
        View item = recyclerView.getChildAt(currentIndex);
        if (item == null) {
            return 0;
        }
        int top = item.getTop();
        int height = item.getHeight();
        int center = top + height / 2;
        int offset = getHeight() / 2;
        return center - offset;
    }

    private LoadingLyricsAdapter obtainLoadingAdapter(int state) {
        if (loadingAdapter == null) {
            // clickListener is read when the click happens, so a listener set after the adapter
            // was built still gets the click.
            loadingAdapter = new LoadingLyricsAdapter(itemHeight, view -> {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            });
        }
        loadingAdapter.setState(state);
        return loadingAdapter;
    }

    private LyricsAdapter getLyricsAdapter() {
        if (lyricsAdapter == null) {
            // Both arguments are half the item height at the moment of first creation; later
            // setItemHeight calls do not change an adapter that already exists.
            lyricsAdapter = new LyricsAdapter(itemHeight / 2, itemHeight / 2);
        }
        return lyricsAdapter;
    }

    public void setOnClickLyricLoading(OnClickListener onClickLyricLoading) {
        this.clickListener = onClickLyricLoading;
    }
}
