/*
 * Starts WikiActivity with Robolectric and checks two things: the title is the wiki label, and two
 * example messages are their format strings filled with one fixed wake-word argument.
 */
package com.quarinor.speaker.activity.yanry.function;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quarinor.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wiki shows its example phrases, each with the wake word filled in. */
@RunWith(RobolectricTestRunner.class)
public class WikiActivityTest {

    @Test
    public void examplePhrasesCarryTheWakeWord() {
        WikiActivity screen = Robolectric.buildActivity(WikiActivity.class).setup().get();
        assertEquals(screen.getString(R.string.label_wiki), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The expected text is built from the same format resource, so the check holds whatever
        // the wording is, as long as the screen passes the same argument.
        assertEquals(screen.getString(R.string.wiki_msg_weather, "小讯小讯"),
                ((TextView) screen.findViewById(R.id.tv_msg_weather)).getText().toString());
        assertEquals(screen.getString(R.string.wiki_msg_proper_noun, "小讯小讯"),
                ((TextView) screen.findViewById(R.id.tv_msg_proper_noun)).getText().toString());
    }
}
