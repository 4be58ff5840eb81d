/*
 * Switches a FrameLayout between its inflated children, a loading view and a failure view, so that
 * only one of the three is visible; show() is the single place that changes visibility. The
 * children present after inflation count as content. The two state views are created and added on
 * top in onFinishInflate, so they exist only once the layout has been inflated.
 */
package com.quarinor.speaker.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the content of a screen that is loaded from the network and shows one of three states over
 * it: loading, the content itself, or a failure page (image and message). A failure page given a
 * retry action runs it when tapped; without one it only informs (e.g. an empty list).
 */
public class RequestLayout extends FrameLayout {

    /**
     * Children from the layout file, all shown together in the content state.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private View failureView;
    private ImageView ivFail;
    private TextView tvFailMessage;
    private TextView tvRetry;

    public RequestLayout(Context context) {
        this(context, null);
    }

    public RequestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Content is captured before the state views are added, so those two never count as
        // content.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so this layout's params apply, then added last so they draw
        // above the content.
        loadingView = inflater.inflate(R.layout.view_request_loading, this, false);
        failureView = inflater.inflate(R.layout.view_request_failure, this, false);
        ivFail = failureView.findViewById(R.id.iv_fail);
        tvFailMessage = failureView.findViewById(R.id.tv_fail_message);
        tvRetry = failureView.findViewById(R.id.tv_retry);
        // Both start hidden, which leaves the content visible until a show method is called.
        loadingView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        addView(loadingView);
        addView(failureView);
    }

    public TextView getTvFailMessage() {
        return tvFailMessage;
    }

    /**
     * Stays in place for later failure pages until set again.
     */
    public void setFailImageResource(int resId) {
        ivFail.setImageResource(resId);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * @param retry run when the failure page is tapped; null shows the page without a retry.
     */
    public void showFailure(final Runnable retry) {
        // Clearing the listener and clickability keeps an earlier retry from running again on a
        // page that has none.
        if (retry == null) {
            failureView.setOnClickListener(null);
            failureView.setClickable(false);
            tvRetry.setVisibility(GONE);
        } else {
            // Setting a listener also makes the page clickable again.
            failureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.run();
                }
            });
            tvRetry.setVisibility(VISIBLE);
        }
        show(failureView);
    }

    /**
     * Same as showFailure.
     */
    public void showFail(Runnable retry) {
        showFailure(retry);
    }

    public void showError(Runnable retry) {
        showFailure(retry);
    }

    /**
     * Null selects the content; any other value is compared by identity with the two state views.
     */
    private void show(View state) {
        for (View view : contentViews) {
            view.setVisibility(state == null ? VISIBLE : GONE);
        }
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        failureView.setVisibility(state == failureView ? VISIBLE : GONE);
    }
}
