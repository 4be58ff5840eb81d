/*
 * Checks that NoneFavoriteAdapter built with 1 fills its empty-favourites row with the programme
 * wording. It hosts the adapter in a RecyclerView on a bare AppCompatActivity and lays the list
 * out by hand.
 */
package com.quarinor.speaker.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarinor.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoneFavoriteAdapterTest {

    @Test
    public void emptyFavouritesRowTellsMusicFromProgrammes() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);

        // The argument 1 selects the programme texts asserted below.
        list.setAdapter(new NoneFavoriteAdapter(1));
        // RecyclerView creates its rows only during a layout pass, so measure and layout must run
        // before findViewById can reach the row's text views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        TextView title = (TextView) list.findViewById(R.id.tv_none_collect_hint1);
        TextView hint = (TextView) list.findViewById(R.id.tv_none_collect_hint2);
        assertEquals(activity.getString(R.string.none_collected_program), title.getText().toString());
        assertEquals(activity.getString(R.string.collect_program_hint), hint.getText().toString());
    }
}
