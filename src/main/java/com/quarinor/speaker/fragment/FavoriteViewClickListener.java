/*
 * Passes the error adapter's retry callback, with the clicked view, to the owning
 * FavoriteListFragment's retryLoad.
 */
package com.quarinor.speaker.fragment;

import android.view.View;

import com.quarinor.speaker.adapter.ErrorAdapter;

final class FavoriteViewClickListener implements ErrorAdapter.RetryListener {
  private final FavoriteListFragment fragment;

  private FavoriteViewClickListener(FavoriteListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The only way to build one, since the constructor is private.
   */
  public static ErrorAdapter.RetryListener create(FavoriteListFragment fragment) {
    return new FavoriteViewClickListener(fragment);
  }

  @Override public void onRetry(View v) {
    fragment.retryLoad(v);
  }
}
