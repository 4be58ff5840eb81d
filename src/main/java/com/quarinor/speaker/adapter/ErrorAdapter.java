/*
 * Shows a single error row in a RecyclerView, with the icon and hint given to the constructor, and
 * passes taps on it to an optional retry listener. onCreateViewHolder inflates the error layout
 * and attaches a RetryClickListener that calls back into dispatchRetryClick. onBindViewHolder
 * copies the icon and hint into that view. The retry listener is read at click time, so it can be
 * set or replaced after the view exists.
 */
package com.quarinor.speaker.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.DefaultExceptionView;

/**
 * RecyclerView 异常View 适配器
 * <ul>
 * <li>RecyclerView需要处理 Error 异常，所以设计此适配器</li>
 * </ul>
 */

public class ErrorAdapter extends RecyclerView.Adapter {

    /**
     * Icon and hint are fixed at construction and applied on every bind; there is no setter to
     * change them later.
     */
    private Drawable        icon;
    private String          hint;
    private RetryListener   retryListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindErrorViewHolder((ErrorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createErrorViewHolder(parent, viewType);
    }

    /**
     * @param icon icon被后ViewHolder持有
     * @param hint hint被后ViewHolder持有
     */
    public ErrorAdapter(Drawable icon, String hint) {
        this.icon = icon;
        this.hint = hint;
    }

    public ErrorViewHolder createErrorViewHolder(ViewGroup parent, int viewType) {
        // The root of view_load_error must be a DefaultExceptionView, or this cast throws
        // ClassCastException.
        DefaultExceptionView defaultExceptionView = (DefaultExceptionView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_load_error, parent, false);
        // The click goes through the adapter instead of straight to retryListener, so a listener
        // set after this view was created still receives it.
        defaultExceptionView.setOnClickListener(RetryClickListener.create(this));
        return new ErrorViewHolder(defaultExceptionView);
    }

    /**
     * 错误View的点击事件
     *
     * @param v 被点击的View
     */
    void dispatchRetryClick(View v) {
        // Taps made before any listener is set are ignored.
        if (retryListener != null) {
            retryListener.onRetry(v);
        }
    }

    public void bindErrorViewHolder(ErrorViewHolder holder, int position) {
        holder.errorView.setIvHint(icon);
        holder.errorView.setTvHint(hint);
    }

    @Override
    public int getItemCount() {
        // The adapter always has exactly one row.
        return 1;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    // ErrorViewHolder类
    class ErrorViewHolder extends RecyclerView.ViewHolder {
        DefaultExceptionView errorView;

        public ErrorViewHolder(DefaultExceptionView itemView) {
            super(itemView);
            this.errorView = itemView;
        }
    }

    // 重新加载/点击事件接口类
    public interface RetryListener {
        void onRetry(View errorView);
    }
}
