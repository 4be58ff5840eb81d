package com.quarinor.speaker;

import android.app.Activity;
import android.content.Intent;

import com.quarinor.speaker.manager.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.QaCloud;
import standin.StandInServer;

/**
 * The stand-in server with its custom Q&A and voice command cloud, a signed-in user, and the app's
 * calls running on the calling thread; screens opened here are destroyed by close().
 */
public final class QaStandIn {
    private final StandInServer server = StandInServer.start();
    public final QaCloud cloud = server.qa();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public QaStandIn() throws IOException {
        // syncMode is static, so it stays on for any later test until close() resets it.
        PhApplication.syncMode = true;
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "tok-qa");
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    public void close() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        PhApplication.syncMode = false;
        server.stop();
    }
}
