package com.quarinor.speaker.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarinor.speaker.PhApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.AccountCloud;
import standin.StandInServer;

/**
 * The stand-in server (its account cloud answering the account screens), with the app's calls
 * running on the calling thread; screens opened here are destroyed by close().
 */
final class AccountStandIn {
    private final StandInServer server = StandInServer.start();
    final AccountCloud cloud = server.account();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    AccountStandIn() throws IOException {
        PhApplication.syncMode = true;
    }

    StandInServer server() {
        return server;
    }

    /** Starts a screen with the given intent; close() destroys it. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    void close() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        PhApplication.syncMode = false;
        server.stop();
    }
}
