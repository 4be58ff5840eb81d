/*
 * Exercises RebootPresenter with a BaseView and a RebootCallback that both append to one heard
 * list, so each assertion checks the order of loading, hiding and outcome together. The answered
 * case waits on broker traffic in real time. The restored case only moves the main looper's
 * virtual clock past the 90 s limit.
 */
package com.quarinor.speaker.presenter.mqtt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarinor.speaker.presenter.contract.BaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reboot request goes to the speaker the stand-in plays, which answers once back up;
 * a speaker that never answers fails after 90 s, and a restored screen does not ask again.
 */
@RunWith(RobolectricTestRunner.class)
public class RebootPresenterTest {
    private SpeakerBroker broker;
    private final List<String> heard = new ArrayList<>();
    private final BaseView view = new BaseView() {
        @Override
        public void showLoading(int resId) {
            heard.add("loading");
        }

        @Override
        public void hideLoading() {
            heard.add("hide");
        }
    };
    private final RebootPresenter.RebootCallback callback = new RebootPresenter.RebootCallback() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFailure(String error) {
            heard.add("failure:" + error);
        }
    };

    @Before
    public void setUp() throws Exception {
        broker = new SpeakerBroker();
    }

    @After
    public void tearDown() throws Exception {
        broker.stop();
    }

    @Test
    public void speakerRebootsAndAnswers() throws Exception {
        RebootPresenter presenter = new RebootPresenter(broker.app, view, callback);
        // false means a fresh screen: the reboot request is sent, and the speaker's answer
        // completes it.
        presenter.startReboot(SpeakerBroker.DEVICE_ID, false);
        // Three entries: loading shown, loading hidden, then success.
        SpeakerBroker.waitFor(() -> heard.size() == 3);
        assertEquals(Arrays.asList("loading", "hide", "success"), heard);
        presenter.release();
    }

    @Test
    public void restoredScreenOnlyWaitsAndTimesOut() throws Exception {
        RebootPresenter presenter = new RebootPresenter(broker.app, view, callback);
        // true means a restored screen: loading shows and the timeout is armed, but no request is
        // sent.
        presenter.startReboot(SpeakerBroker.DEVICE_ID, true);
        // a request would be answered within this second; none went out
        Thread.sleep(1000);
        // 89 s of virtual time is still below the 90 s limit, so only the loading entry is
        // present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertEquals(Arrays.asList("loading"), heard);
        // Crossing 90 s hides loading and reports failure with the text timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("loading", "hide", "failure:timeout"), heard);
        presenter.release();
    }
}
