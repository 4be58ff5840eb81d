package com.quarinor.speaker.activity.quesandans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarinor.speaker.QaStandIn;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.CustumBean;
import com.quarinor.speaker.bean.CustumDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job 1, a curated entry's page: it shows the entry the curated list passes in and adds it to the
 * user's own list once; against the stand-in.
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
    public void addsTheCuratedEntryToMineOnce() {
        long id = standIn.cloud.addChoiceness(Arrays.asList("你好吗", "最近好吗"), Arrays.asList("很好"));
        CustumDetailBean bean = new CustumDetailBean();
        bean.setCus_sel_id(id);
        bean.setQuestion_list(Arrays.asList(new CustumBean(1, "你好吗"), new CustumBean(2, "最近好吗")));
        bean.setAnswer_list(Arrays.asList(new CustumBean(1, "很好")));
        ChoicenessQuesAnsActivity screen = standIn.open(ChoicenessQuesAnsActivity.class,
                new Intent().putExtra("custumDetailBean", bean));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView_question)).getAdapter().getItemCount());

        TextView add = screen.findViewById(R.id.tv_add);
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, standIn.cloud.mine().size());
        assertEquals(id, standIn.cloud.mine().get(0).unionId);
        assertEquals(screen.getString(R.string.has_added), add.getText().toString());

        // The label is the state: a second tap sends nothing.
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, standIn.cloud.mine().size());
    }
}
