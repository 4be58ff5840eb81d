/*
 * Runs DeviceInfoPresenter against StandInServer's home cloud with syncMode on, recording each
 * DeviceView callback as a string in heard. setUp creates an account, stores its token in
 * AccountManager and binds one speaker, device-1. Tests then compare heard with the nickname and
 * picture group the server ends up holding.
 */
package com.quarinor.speaker.presenter;

import static org.junit.Assert.assertEquals;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.net.resultbean.GroupPic;
import com.quarinor.speaker.presenter.view.DeviceView;
import com.quarinor.speaker.presenter.view.ProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Renaming a speaker and changing its picture, through those screens' presenter, against the home
 * cloud stand-in: the new nickname and picture group are stored; a speaker not bound to the
 * account is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoPresenterTest {
    private StandInServer server;
    private String token;
    private final List<String> heard = new ArrayList<>();
    private DeviceInfoPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        PhApplication.syncMode = true;
        // The returned token is stored as ACCESS_TOKEN for the presenter's requests and is also
        // used below to look the speaker up on the server side.
        token = server.account().addAccount("13800000007", "0");
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, token);
        server.home().addSpeaker(token, "device-1", "udid-1", "Kitchen");
        // Progress callbacks are ignored; only DeviceView outcomes go into heard.
        presenter = new DeviceInfoPresenter(new ProgressView() {
            @Override
            public void showProgress(int progress) {
            }

            @Override
            public void onFinished() {
            }
        }, new DeviceView() {
            @Override
            public void onNameChanged(String name) {
                heard.add("title:" + name);
            }

            @Override
            public void onDone() {
                heard.add("done");
            }

            @Override
            public void onRenameError(String errno, String error) {
                heard.add("error:" + errno);
            }

            @Override
            public void showGroupPics(List<GroupPic> list) {
                // Records the list size and the group id at index 1, so a list with fewer than two
                // groups would throw here.
                heard.add("groups:" + list.size() + ":" + list.get(1).getPic_group_id());
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        PhApplication.syncMode = false;
    }

    @Test
    public void renameAndPictureGroupAreStored() {
        presenter.changeDeviceName("device-1", "Study");
        presenter.loadDevicePicGroups();
        presenter.changeDevicePicGroup("device-1", "2");
        // Runs any callbacks posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();
        // The rename reports its new title, the group load reports three groups with id 2 second,
        // and the picture change reports done, all in call order.
        assertEquals(java.util.Arrays.asList("title:Study", "groups:3:2", "done"), heard);
        assertEquals("Study", server.home().speaker(token, "device-1").get("device_nickname").getAsString());
        assertEquals("2", server.home().speaker(token, "device-1").getAsJsonObject("device_pic_group")
                .get("pic_group_id").getAsString());
    }

    @Test
    public void renameOfASpeakerNotBoundIsRefused() {
        presenter.changeDeviceName("device-9", "Study");
        ShadowLooper.idleMainLooper();
        // device-9 was never added to the account, so the rename reports errno 404 and nothing
        // else.
        assertEquals(java.util.Collections.singletonList("error:404"), heard);
    }
}
