/*
 * Checks the curated-entry detail page end to end. It seeds one entry in QaStandIn's cloud, opens
 * it from the first page of UserDefinedQaActivity and adds it. It then checks the added state on
 * both the detail page and the list row. The list activity stays open throughout, so the test can
 * see that an addition made on another screen reaches the row.
 */
package com.quarinor.speaker.activity.quesandans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarinor.speaker.QaStandIn;
import com.quarinor.speaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A curated entry's page: it shows the entry opened from the curated list and adds it to the
 * user's own list once, which the list then shows; against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoicenessQuesAnsActivityTest {
    private QaStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new QaStandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    @Test
    public void addsTheCuratedEntryToMineOnceAndTheListShowsIt() {
        // Two questions and one answer are seeded. The returned id is later matched against the
        // added entry's unionId.
        long id = standIn.cloud.addChoiceness(Arrays.asList("你好吗", "最近好吗"), Arrays.asList("很好"));
        UserDefinedQaActivity list = standIn.open(UserDefinedQaActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // UserDefinedQaJobTest.list lays out page 0's RecyclerView so its view holders exist.
        // Tapping row 0 then starts the detail screen.
        UserDefinedQaJobTest.list(list, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        ChoicenessQuesAnsActivity screen = standIn.open(ChoicenessQuesAnsActivity.class,
                shadowOf(list).getNextStartedActivity());
        // Two rows are expected, one per seeded question.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView_question)).getAdapter().getItemCount());

        TextView add = screen.findViewById(R.id.tv_add);
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, standIn.cloud.mine().size());
        // The user's copy keeps the curated id as unionId, linking it to its source entry.
        assertEquals(id, standIn.cloud.mine().get(0).unionId);
        assertEquals(screen.getString(R.string.has_added), add.getText().toString());
        // The row is fetched again after the add. It shows the has-added label too, so the change
        // reached the list without reopening it.
        TextView row = UserDefinedQaJobTest.list(list, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add);
        assertEquals(screen.getString(R.string.has_added), row.getText().toString());

        // The label is the state: a second tap sends nothing.
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, standIn.cloud.mine().size());
    }
}
