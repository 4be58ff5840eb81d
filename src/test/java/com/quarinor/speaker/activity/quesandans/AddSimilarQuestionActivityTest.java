/*
 * Drives the similar-question editor with Robolectric. setUp registers one sensitive word in
 * QaStandIn's cloud, then opens the screen with inputType 1. Each test then calls save, which
 * types the text, taps the menu button and drains the main looper. Each test checks the latest
 * toast and whether the activity is finishing. For accepted text it also checks the returned
 * result. tearDown closes QaStandIn after every test.
 */
package com.quarinor.speaker.activity.quesandans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.quarinor.speaker.QaStandIn;
import com.quarinor.speaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The question editor's checks: only Chinese characters and digits pass locally; the cloud's
 * sensitive-word check keeps the screen open with the words coloured; a clean text is returned.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSimilarQuestionActivityTest {
    private QaStandIn standIn;
    private AddSimilarQuestionActivity screen;
    private EditText input;

    @Before
    public void setUp() throws Exception {
        standIn = new QaStandIn();
        // The word is registered before the screen opens. In the second test's text it sits at
        // indices 2 and 3.
        standIn.cloud.addSensitiveWord("坏话", "abuse");
        // The inputType extra of 1 comes back as the result code, which the third test checks.
        screen = standIn.open(AddSimilarQuestionActivity.class, new Intent().putExtra("inputType", 1));
        input = screen.findViewById(R.id.editText);
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    private void save(String text) {
        input.setText(text);
        screen.findViewById(R.id.tv_menu).performClick();
        // Draining the main looper lets work posted by the save, such as the cloud check's reply,
        // run before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void latinTextIsRejectedBeforeTheCloud() {
        save("hello");
        assertEquals(screen.getString(R.string.question_only_support_chinese_number), ShadowToast.getTextOfLatestToast());
        // A rejected text leaves the editor open, so the user can correct it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void sensitiveWordsKeepTheScreenOpenAndAreColoured() {
        save("不说坏话");
        assertEquals(screen.getString(R.string.question_cannot_contains_sensitiveWords), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Exactly one span is expected, starting at index 2. In 不说坏话 the registered word begins
        // after the first two characters.
        ForegroundColorSpan[] spans = ((Spanned) input.getText()).getSpans(0, input.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, ((Spanned) input.getText()).getSpanStart(spans[0]));
    }

    @Test
    public void cleanTextIsReturnedUnderItsInputType() {
        save("今天好");
        assertTrue(screen.isFinishing());
        // The result code is the inputType extra (1), not RESULT_OK.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("今天好", shadowOf(screen).getResultIntent().getStringExtra("content"));
    }
}
