/*
 * Forwards each item click from the favorites list adapter, with its view and position, unchanged
 * to the owning FavoriteListFragment's onFavoriteItemClick.
 */
package com.quarinor.speaker.fragment;

import android.view.View;

import com.quarinor.speaker.adapter.FavoriteListAdapter;

final class FavoriteItemClickListener implements FavoriteListAdapter.ItemClickListener {
  private final FavoriteListFragment fragment;

  private FavoriteItemClickListener(FavoriteListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this factory is the only way to build one, and it returns the
   * adapter's listener type rather than this class.
   */
  public static FavoriteListAdapter.ItemClickListener create(FavoriteListFragment fragment) {
    return new FavoriteItemClickListener(fragment);
  }

  @Override public void onItemClick(View v, int pos) {
    fragment.onFavoriteItemClick(v, pos);
  }
}
