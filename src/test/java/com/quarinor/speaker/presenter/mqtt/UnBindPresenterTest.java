/*
 * Follows a pushed unbind from the server, through MqttManager's subscription, to the dialog shown
 * on the foreground activity and then to the start of MainActivity. SpeakerBroker supplies the
 * connected client. The MqttManager singleton is cleared after that so its presenters use this
 * client. tearDown undoes the subscription before the broker stops.
 */
package com.quarinor.speaker.presenter.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.MainActivity;
import com.quarinor.speaker.activity.SpeakerRebootActivity;
import com.quarinor.speaker.views.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The speaker (or another phone) unbinds it; the notice arrives over the broker, the
 * unbind dialog opens on the current screen and its button returns to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UnBindPresenterTest {
    private SpeakerBroker broker;

    @Before
    public void setUp() throws Exception {
        broker = new SpeakerBroker();
        // the manager's presenters listen on the app's client of this test
        java.lang.reflect.Field instance = MqttManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        MqttManager.getInstance().resetUnbind();
        broker.stop();
    }

    @Test
    public void pushedUnbindShowsTheDialogThenGoesHome() throws Exception {
        // A started activity hosts the dialog and records the next activity it starts.
        Activity current = Robolectric.buildActivity(SpeakerRebootActivity.class).setup().get();
        MqttManager.getInstance().subscribeUnbind(SpeakerBroker.DEVICE_ID);
        // Gives the subscription real time to reach the broker before the unbind is published.
        Thread.sleep(300);
        broker.server.home().unbindByOther(SpeakerBroker.DEVICE_ID);
        // The dialog appears through the main looper, which waitFor keeps idling.
        SpeakerBroker.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_right is the dialog's confirming button.
        dialog.findViewById(R.id.tv_right).performClick();
        // The start of MainActivity is recorded on the current activity's shadow; peek leaves it
        // there for the assertion to take.
        SpeakerBroker.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }
}
