package com.quarinor.speaker.activity.yanry.confignet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.constants.yanry.BleConstants;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.NetConfigPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;

/**
 * Jobs 1 and 2: the guide screens lead to the Bluetooth scan, the scan finds the speaker by its
 * Quarinor_R1_xxxx name (the speaker played through the host's Bluetooth) or gives up after 30 s.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAndScanJobTest {

    @Before
    public void freshSession() {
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
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PowerGuideActivity power = screens.open(PowerGuideActivity.class, null);
        power.findViewById(R.id.tv_power_guide_next).performClick();
        assertEquals(BindGuideActivity.class.getName(), next(power).getComponent().getClassName());

        BindGuideActivity guide = screens.open(BindGuideActivity.class, null);
        guide.findViewById(R.id.tv_bind_guide_next).performClick();
        ShadowActivity.IntentForResult request = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(66, request.requestCode);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(guide).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(ScanSpeakerActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void scanFindsSpeakerByNameElseNoSpeakerScreen() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScanSpeakerActivity idle = screens.open(ScanSpeakerActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500));
        assertEquals(NoSpeakerFindActivity.class.getName(), next(idle).getComponent().getClassName());

        ScanSpeakerActivity scan = screens.open(ScanSpeakerActivity.class, null);
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(speaker).setName("Quarinor_R1_AB12");
        for (ScanCallback callback
                : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(speaker, null, -50, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothGatt gatt = shadowOf(speaker).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(
                new BluetoothGattService(BleConstants.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED);
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConfigNetActivity.class.getName(), next(scan).getComponent().getClassName());
    }
}
