/*
 * Handles two stopwatch-screen clicks. Action 0 opens the white-noise picker, preloaded with the
 * activity's current noise, video flag and mode, and sends the result back through
 * StopWatchMusicCallback; any other action resumes the bound stopwatch service.
 */
package com.briroria.welverex.view;

import android.view.View;

import com.briroria.welverex.service.StopWatchService;

import app.dialog.MusicVideoDialog3;

public final class StopWatchClickListener implements View.OnClickListener {
    public final int action;
    public final StopWatchActivity activity;

    public StopWatchClickListener(StopWatchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                StopWatchActivity activity1 = activity;
                MusicVideoDialog3 dialog = MusicVideoDialog3.newInstance(activity1.whiteNoise, activity1.videoEnabled, activity1.mode);
                dialog.show(activity1.getSupportFragmentManager(), "HomePageSelectWhiteNoiseDialog");
                // The callback is set on the same dialog instance right after show is requested.
                dialog.callback = new StopWatchMusicCallback(activity1);
                break;
            }
            default: {
                // A null stopWatchService throws NullPointerException here.
                StopWatchService service = activity.stopWatchService;
                service.resumeService();
                break;
            }

        }
    }
}
