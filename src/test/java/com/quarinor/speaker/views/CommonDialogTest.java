/*
 * Compares how the two dialog types handle their buttons. CommonDialog, built through its Builder,
 * closes on either button and runs the positive listener only for the right button. ConfirmDialog
 * hands a right-button click to its listener and stays open, while its left button closes it.
 * One-element arrays count listener calls from inside the lambdas.
 */
package com.quarinor.speaker.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarinor.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /**
     * The field initializer runs once per test, so each test gets a fresh, resumed Activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void commonDialogClosesOnEitherButtonAndRunsOnlyThatButtonsListener() {
        // An array is used because a lambda can only capture effectively final locals, yet the
        // count must change.
        int[] confirmed = {0};
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setMessage(R.string.request_failed)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.delete)
                .setPositiveClickListener(v -> confirmed[0]++)
                .create();

        dialog.show();
        // tv_left is the negative button: it closes the dialog and the positive listener's count
        // stays 0.
        dialog.findViewById(R.id.tv_left).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed[0]);

        // The same dialog is shown again after being dismissed.
        dialog.show();
        dialog.findViewById(R.id.tv_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void confirmDialogLeavesClosingToTheButtonsListener() {
        int[] clicks = {0};
        // The left button's listener is null here, yet a left click still closes the dialog.
        ConfirmDialog dialog = new ConfirmDialog(activity, R.string.request_failed, R.string.cancel, null,
                R.string.confirm, (d, v) -> clicks[0]++);

        dialog.show();
        dialog.findViewById(R.id.tv_right).performClick();
        // The listener only counts and does not dismiss, so the dialog stays up; closing is left
        // to the listener.
        assertTrue(dialog.isShowing());
        assertEquals(1, clicks[0]);

        dialog.findViewById(R.id.tv_left).performClick();
        assertFalse(dialog.isShowing());
    }
}
