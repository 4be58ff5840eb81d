/*
 * Runs FactoryResetPresenter against SpeakerBroker, whose server holds one bound speaker and whose
 * broker has the app's MQTT client connected to it. Outcomes land in heard through the listener.
 * The success case waits on real broker traffic. The failure case moves the main looper's virtual
 * clock across the 30 s wait instead. Each test releases its presenter before tearDown stops the
 * broker.
 */
package com.quarinor.speaker.presenter.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarinor.speaker.bean.mqtt.RecoveryPublishBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * factory_reset with the owner's token makes the speaker forget its owner and announce
 * unbinded (unbind_by_other 0), which ends the reset; a reset the speaker does not carry out
 * (another token) waits 30 s, then check_bind_status still says bound and the reset fails.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryResetPresenterTest {
    private SpeakerBroker broker;
    /**
     * Listener outcomes in arrival order; each test expects exactly one entry.
     */
    private final List<String> heard = new ArrayList<>();
    private final FactoryResetPresenter.FactoryResetListener listener = new FactoryResetPresenter.FactoryResetListener() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onError(String errorCode, String errorDisc) {
            heard.add("error:" + errorCode);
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

    /**
     * Wraps the token as the single name/value pair that factoryReset sends with the reset.
     */
    private static List<RecoveryPublishBean> token(String value) {
        RecoveryPublishBean bean = new RecoveryPublishBean();
        bean.setName("token");
        bean.setValue(value);
        return Collections.singletonList(bean);
    }

    @Test
    public void resetWithTheOwnersTokenEndsOnUnbinded() throws Exception {
        FactoryResetPresenter presenter = new FactoryResetPresenter(broker.app, listener);
        presenter.factoryReset(SpeakerBroker.DEVICE_ID, token(broker.token));
        SpeakerBroker.waitFor(() -> heard.size() == 1);
        assertEquals("success", heard.get(0));
        // The home cloud no longer lists the speaker under the owner's token.
        assertNull(broker.server.home().speaker(broker.token, SpeakerBroker.DEVICE_ID));
        presenter.release();
    }

    @Test
    public void resetNotCarriedOutFailsOnTheBindStatusCheck() throws Exception {
        FactoryResetPresenter presenter = new FactoryResetPresenter(broker.app, listener);
        presenter.factoryReset(SpeakerBroker.DEVICE_ID, token("someone-else"));
        // Real time for the request to reach the broker and for any reply to come back, before
        // virtual time is advanced.
        Thread.sleep(1000);
        // At 29 s of virtual time the 30 s wait has not run out, so nothing is reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, heard.size());
        // Two more seconds pass the 30 s mark and trigger check_bind_status; its reply comes over
        // the broker, so waitFor polls for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SpeakerBroker.waitFor(() -> heard.size() == 1);
        // The failed reset reaches the listener with error code -1.
        assertEquals("error:-1", heard.get(0));
        // The speaker stays bound in the home cloud because the reset was not carried out.
        assertNotNull(broker.server.home().speaker(broker.token, SpeakerBroker.DEVICE_ID));
        presenter.release();
    }
}
