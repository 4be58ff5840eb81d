/*
 * Shows a single placeholder row in a RecyclerView saying nothing has been collected yet, with the
 * title and hint text picked by the type given at construction.
 */
package com.quarinor.speaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.speaker.R;

public class NoneFavoriteAdapter extends RecyclerView.Adapter<NoneFavoriteAdapter.NoneFavoriteHolder> {

    /**
     * Picks the texts bound in onBindViewHolder: 0 gives the music strings, 1 gives the program
     * strings, and any other value leaves whatever text the inflated layout already holds.
     */
    private int type;

    public NoneFavoriteAdapter(int type) {
        this.type = type;
    }

    @Override
    public NoneFavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_none_favorite, parent, false);
        return new NoneFavoriteHolder(view);
    }

    @Override
    public void onBindViewHolder(NoneFavoriteHolder holder, int position) {
        switch (type) {
            case 0:
                holder.titleView.setText(R.string.none_collected_music);
                holder.hintView.setText(R.string.collect_music_hint);
                break;
            case 1:
                holder.titleView.setText(R.string.none_collected_program);
                holder.hintView.setText(R.string.collect_program_hint);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, so the placeholder appears exactly once whatever the type is.
        return 1;
    }

    class NoneFavoriteHolder extends RecyclerView.ViewHolder {

        TextView titleView, hintView;

        public NoneFavoriteHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_none_collect_hint1);
            hintView = itemView.findViewById(R.id.tv_none_collect_hint2);
        }
    }
}
