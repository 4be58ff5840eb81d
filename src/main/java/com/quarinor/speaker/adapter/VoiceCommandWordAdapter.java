/*
 * Lists one command's example words through a BaseAdapter. getCount reports the number of words,
 * and getView inflates item_voice_command_word only when there is no view to reuse. getView then
 * writes the quoted word from getItem into tv_word.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinor.speaker.R;

import java.util.List;

/**
 * The example words of one voice command, one row each, in quotes. A null list shows no rows.
 */
public class VoiceCommandWordAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> words;

    public VoiceCommandWordAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view has no positions to ask for.
        return words == null ? 0 : words.size();
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids stay stable only while the list does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView already has the row layout, so only the text is rewritten
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voice_command_word, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_word)).setText("“" + getItem(position) + "”");
        return convertView;
    }
}
