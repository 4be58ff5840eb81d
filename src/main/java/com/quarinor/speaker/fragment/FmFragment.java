/*
 * Shows one list of audio albums for a numeric category and opens an album's episode screen when
 * one is picked. newInstance stores the category as a string argument and onCreate reads it back.
 * initListeners hands the category, with the request, refresh and recycler views, to an
 * AudioSecondPresenter subclass. That subclass sends picks to FmEpisodeActivity and prompt text to
 * tvMessage.
 */
package com.quarinor.speaker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.yanry.function.FmEpisodeActivity;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.presenter.yanry.function.AudioSecondPresenter;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.audio.bean.AudioSecondList;

public class FmFragment extends BaseFragment {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Category id as text, e.g. newInstance(5) stores "5". It stays null when the fragment has no
     * arguments, and that null then goes to the presenter.
     */
    private String category;

    public static FmFragment newInstance(int fmCategory) {
        FmFragment fragment = new FmFragment();
        Bundle args = new Bundle();
        args.putString("category", "" + fmCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_function_fm, null);
    }

    @Override
    public void initListeners() {
        // The presenter is not kept in a field, and reload starts its first load right away.
        new AudioSecondPresenter((RequestLayout) contentView.findViewById(R.id.request), (RefreshLayout) contentView
                .findViewById(R.id.refresh), (RecyclerView) contentView.findViewById(R.id.recycler), category) {
            @Override
            protected void onItemSelected(AudioSecondList.ResultBean bean) {
                // All four extras are put as strings, and the numeric id is turned into text
                // first.
                startActivity(new Intent(getContext(), FmEpisodeActivity.class)
                        .putExtra("album_id", "" + bean.getId())
                        .putExtra("album_title", bean.getAlbum_title())
                        .putExtra("album_cover", bean.getCover_url_large())
                        .putExtra("album_info", bean.getAlbum_intro()));
            }

            @Override
            protected void showPrompt(String prompt) {
                tvMessage.setText(prompt);
            }
        }.reload();
    }
}
