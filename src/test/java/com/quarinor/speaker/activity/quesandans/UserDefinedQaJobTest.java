/*
 * Exercises the custom Q&A screens against QaStandIn's cloud. UserDefinedQaActivity holds a
 * curated page as fragment 0 and the user's page as fragment 1. CreateUserDefinedQuesAnsActivity
 * creates, edits or deletes one entry, depending on its activityType extra.
 * AddSimilarQuestionActivity is never really run: addItem captures the request the editor starts
 * and hands back a result, as that screen would. The list helper is package-visible and is reused
 * by ChoicenessQuesAnsActivityTest.
 */
package com.quarinor.speaker.activity.quesandans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarinor.speaker.QaStandIn;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.CustumBean;
import com.quarinor.speaker.bean.CustumDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.QaCloud;

/**
 * Custom Q&A: the curated page adds an entry to the user's own page; the editor creates an
 * entry (up to three questions), edits it and deletes it; against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDefinedQaJobTest {
    private QaStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new QaStandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns a page's RecyclerView after forcing a 1080×1920 measure and layout. Without a layout
     * pass, findViewHolderForAdapterPosition finds no holders. The page index relies on the order
     * of the fragment manager's fragment list.
     */
    static RecyclerView list(UserDefinedQaActivity screen, int page) {
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(page);
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void curatedEntryAddedShowsOnMyPage() {
        standIn.cloud.addChoiceness(Arrays.asList("你好吗"), Arrays.asList("很好"));
        // Only the second entry's id is kept. This shows that the add targets the tapped row
        // rather than the first one.
        long second = standIn.cloud.addChoiceness(Arrays.asList("几点了"), Arrays.asList("三点"));
        UserDefinedQaActivity screen = standIn.open(UserDefinedQaActivity.class, new Intent());
        idle();
        RecyclerView curated = list(screen, 0);
        assertEquals(2, ((BaseQuickAdapter) curated.getAdapter()).getData().size());

        // The add button inside row 1 is tapped, not the row itself.
        curated.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_add).performClick();
        idle();
        assertEquals(second, standIn.cloud.mine().get(0).unionId);
        // The curated row's own bean is marked as added in place.
        assertTrue(((CustumDetailBean) ((BaseQuickAdapter) curated.getAdapter()).getData().get(1)).isIs_add());
        // Page 1 is fetched after the add and now holds one entry.
        assertEquals(1, ((BaseQuickAdapter) list(screen, 1).getAdapter()).getData().size());
    }

    /** Adds one item through AddSimilarQuestionActivity as its result would come back. */
    private static void addItem(Activity screen, int buttonId, String content) {
        screen.findViewById(buttonId).performClick();
        idle();
        // The request's inputType extra is sent back as the result code. This matches
        // AddSimilarQuestionActivityTest, where inputType 1 returns result code 1.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, request.getIntExtra("inputType", 0),
                new Intent().putExtra("content", content));
    }

    @Test
    public void editorCreatesEditsAndDeletes() {
        CreateUserDefinedQuesAnsActivity create = standIn.open(CreateUserDefinedQuesAnsActivity.class,
                new Intent().putExtra("activityType", 0));
        for (String q : new String[]{"一", "二", "三"}) {
            addItem(create, R.id.tv_add_similar_question, q);
        }
        // Three questions are the limit: the add button goes away.
        assertEquals(View.GONE, create.findViewById(R.id.tv_add_similar_question).getVisibility());
        // The answer goes through the same helper, using the answer button.
        addItem(create, R.id.tv_add_similar_answer, "好");
        create.findViewById(R.id.tv_menu).performClick();
        idle();
        assertTrue(create.isFinishing());
        QaCloud.Entry saved = standIn.cloud.mine().get(0);
        assertEquals(Arrays.asList("一", "二", "三"), saved.questions);

        // The edit screen gets a CustumDetailBean rebuilt from the saved entry. cus_sel_id carries
        // the cloud id of the entry to change.
        CustumDetailBean bean = new CustumDetailBean();
        bean.setCus_sel_id(saved.id);
        List<CustumBean> questions = new ArrayList<>();
        for (String q : saved.questions) {
            questions.add(new CustumBean(0, q));
        }
        bean.setQuestion_list(questions);
        bean.setAnswer_list(new ArrayList<>(Arrays.asList(new CustumBean(0, "好"))));
        CreateUserDefinedQuesAnsActivity edit = standIn.open(CreateUserDefinedQuesAnsActivity.class,
                new Intent().putExtra("activityType", 1).putExtra("custumDetailBean", bean));
        // An edit result with empty content removes that question (request code 2).
        edit.onActivityResult(2, 2, new Intent().putExtra("content", "").putExtra("editPosition", 0));
        edit.findViewById(R.id.tv_menu).performClick();
        idle();
        // Position 0 (一) is removed, and the other two questions keep their order.
        assertEquals(Arrays.asList("二", "三"), standIn.cloud.mine().get(0).questions);

        CreateUserDefinedQuesAnsActivity delete = standIn.open(CreateUserDefinedQuesAnsActivity.class,
                new Intent().putExtra("activityType", 1).putExtra("custumDetailBean", bean));
        delete.findViewById(R.id.tv_delete).performClick();
        // Delete asks for confirmation in a dialog, and tv_right is the confirming button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idle();
        assertTrue(standIn.cloud.mine().isEmpty());
        assertTrue(delete.isFinishing());
    }
}
