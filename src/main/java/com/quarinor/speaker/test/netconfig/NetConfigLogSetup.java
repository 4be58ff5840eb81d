/*
 * Builds the log chain LogcatSink, then ChainedSink, then the console LogView, installs it in
 * LogRouter, and logs a ready line through it.
 */
package com.quarinor.speaker.test.netconfig;

import android.support.v7.app.AppCompatActivity;

import com.quarinor.speaker.R;
import com.quarinor.speaker.test.netconfig.log.ChainedSink;
import com.quarinor.speaker.test.netconfig.log.LogFragment;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.test.netconfig.log.LogView;
import com.quarinor.speaker.test.netconfig.log.LogcatSink;

public class NetConfigLogSetup {
    public static void setup(AppCompatActivity activity) {
        LogcatSink logSink = new LogcatSink();
        LogRouter.setLogSink(logSink);

        ChainedSink chainedSink = new ChainedSink();
        logSink.setNext(chainedSink);
        // The activity must host a LogFragment with id console whose view already exists, because
        // its LogView is only created in onCreateView.
        LogView logView = ((LogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.console)).getLogView();
        chainedSink.setNext(logView);

        LogRouter.info("setup log", "Ready");
    }
}
