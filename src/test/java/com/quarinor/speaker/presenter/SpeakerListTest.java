package com.quarinor.speaker.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.presenter.view.DeviceView;
import com.quarinor.speaker.presenter.view.ProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Through the presenter MySpeakerActivity and SpeakerSettingActivity use: the bound
 * speakers are listed (home cloud merged with the SDK's bindings), one is made active; unbinding
 * the active one deletes it in the home cloud, unbinds it in the SDK and makes the next one active.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerListTest {
    private SpeakerWorld world;
    private final AtomicReference<List<PhiDeviceInfo>> devices = new AtomicReference<>();
    private final AtomicReference<String> done = new AtomicReference<>();
    private DeviceInfoPresenter presenter;

    @Before
    public void setUp() throws Exception {
        world = new SpeakerWorld().bind("udid-1", "device-1").bind("udid-2", "device-2");
        presenter = new DeviceInfoPresenter(new ProgressView() {
            @Override
            public void showProgress(int progress) {
            }

            @Override
            public void onFinished() {
            }
        }, new DeviceView() {
            @Override
            public void showDevices(List<PhiDeviceInfo> list) {
                devices.set(list);
            }

            @Override
            public void onActivated() {
                done.set("active");
            }

            @Override
            public void onDone() {
                done.set("unbound");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void listSwitchThenUnbindMakesTheNextActive() throws Exception {
        presenter.loadDeviceList();
        List<PhiDeviceInfo> list = SpeakerWorld.await(devices);
        assertEquals(2, list.size());
        PhiDeviceInfo first = list.get(0).getUdid().equals("udid-1") ? list.get(0) : list.get(1);

        presenter.changeBindDevice(first);
        assertEquals("active", SpeakerWorld.await(done));
        assertEquals("udid-1", AltemexManager.getInstance().getAppDeviceState().getDeviceStatus().getUdid());

        done.set(null);
        presenter.unbindDevice("device-1", "udid-1");
        assertEquals("unbound", SpeakerWorld.await(done));
        assertNull(world.server.home().speaker(world.token, "device-1"));
        assertEquals("udid-2", AltemexManager.getInstance().getAppDeviceState().getDeviceStatus().getUdid());
    }

    /** A speaker only the home cloud knows: the SDK refuses its unbind, so no other one is made active. */
    @Test
    public void anUnbindTheSdkRefusesLeavesTheActiveSpeaker() throws Exception {
        world.server.home().addSpeaker(world.token, "device-3", "udid-3", null);
        presenter.unbindDevice("device-3", "udid-3");
        assertEquals("unbound", SpeakerWorld.await(done));
        assertEquals("udid-2", AltemexManager.getInstance().getAppDeviceState().getDeviceStatus().getUdid());
    }
}
