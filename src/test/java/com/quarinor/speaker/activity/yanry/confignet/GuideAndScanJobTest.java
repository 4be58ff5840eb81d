/*
 * Tests the Bluetooth set-up path with Robolectric. BluetoothSpeaker's two shadows are active, so
 * the app's GATT traffic reaches a BluetoothSpeaker. Before each test, every ConfigNetBeen and
 * NetConfigPresenter instance is removed from InstanceRegistry, so no session state carries over.
 * Screens are opened through SetupScreens and closed after each test, and next reads the intent an
 * activity started.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.constants.yanry.BleConstants;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.NetConfigPresenter;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The guide screens lead to the Bluetooth scan, the scan finds the speaker by its
 * Quarinor_R1_xxxx name (the speaker played through the host's Bluetooth) or gives up after 30 s;
 * the speaker's Wi-Fi page, framed in chunks, reaches the network screen whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothSpeaker.HostGatt.class, BluetoothSpeaker.HostGattServer.class})
public class GuideAndScanJobTest {

    @Before
    public void freshSession() {
        // The predicates match every instance, clearing all of each type.
        InstanceRegistry.removeInstance(ConfigNetBeen.class, b -> true);
        InstanceRegistry.removeInstance(NetConfigPresenter.class, p -> true);
    }

    private final SetupScreens screens = new SetupScreens();

    @After
    public void close() {
        screens.close();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void guideNextAsksToEnableBluetoothThenScans() {
        // Bluetooth starts disabled, so the guide has to ask for it to be enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PowerGuideActivity power = screens.open(PowerGuideActivity.class, null);
        power.findViewById(R.id.tv_power_guide_next).performClick();
        assertEquals(BindGuideActivity.class.getName(), next(power).getComponent().getClassName());

        BindGuideActivity guide = screens.open(BindGuideActivity.class, null);
        guide.findViewById(R.id.tv_bind_guide_next).performClick();
        ShadowActivity.IntentForResult request = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // The enable request must use request code 66.
        assertEquals(66, request.requestCode);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth is switched on before the result arrives, so the guide goes on to the scan
        // screen.
        shadowOf(guide).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(ScanSpeakerActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void scanFindsSpeakerByNameAndGetsItsWifiPageElseNoSpeakerScreen() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScanSpeakerActivity idle = screens.open(ScanSpeakerActivity.class, null);
        // Advancing 30.5 s with nothing advertising passes the 30 s scan limit, so the no-speaker
        // screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500));
        assertEquals(NoSpeakerFindActivity.class.getName(), next(idle).getComponent().getClassName());

        ScanSpeakerActivity scan = screens.open(ScanSpeakerActivity.class, null);
        // Constructing the speaker starts its server and puts it in range. Its name has the form
        // the scan looks for.
        BluetoothSpeaker speaker = new BluetoothSpeaker("00:11:22:33:44:55", "Quarinor_R1_AB12");
        // a page of 30 networks, over 1,200 bytes, which the speaker sends 19 bytes a chunk
        JSONArray networks = new JSONArray();
        for (int i = 0; i < 30; i++) {
            networks.put(new JSONArray().put("Network " + i).put("00:00:00:00:00:" + (10 + i)).put(3)
                    .put("[WPA2-PSK-CCMP][ESS]"));
        }
        // The answer wraps the array as data with a total of 30.
        speaker.answer(BleConstants.WIFI_LIST_UUID, "{\"data\":" + networks + ",\"total\":30}");
        // advertise lets the scan find and connect to the speaker, after which the scan screen
        // starts ConfigNetActivity.
        speaker.advertise();
        Intent config = next(scan);
        assertEquals(ConfigNetActivity.class.getName(), config.getComponent().getClassName());

        TextView network = screens.open(ConfigNetActivity.class, config).findViewById(R.id.tv_config_net_wifi_name);
        // Idling lets the network screen send its page request and assemble the chunked answer.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen asked for page 1 with a page size of 30. resolveValue recorded this as the
        // joined request.
        assertEquals("{\"page_size\":30,\"page_number\":1}", speaker.heard(BleConstants.WIFI_LIST_UUID));
        // The first network of the page is shown, so the reassembled JSON parsed whole.
        assertEquals("Network 0", network.getText().toString());
    }
}
