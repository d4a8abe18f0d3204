/*
 * Bound service that rings an alarm. It either repeats a vibration through its own handler or
 * loads a ringtone asset into a SoundPool, whose load listener is given this service. Clients
 * bind, get the instance through NotifyBinder and call play. onDestroy cancels the vibration and
 * its pending repost, stops the stream, releases the pool and clears the playing flag.
 */
package com.briroria.welverex.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;

import com.blankj.utilcode.util.VibrateUtils;

import listener.SoundLoadListener;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.RingTone;
import app.clock2.RingToneLoader;

public class AlarmNotifyService extends Service {
    /**
     * Starts at -1, meaning no stream; onDestroy passes whatever value it holds to SoundPool.stop.
     */
    public int streamId = -1;

    public class NotifyBinder extends Binder {
        public AlarmNotifyService getService() {
            return AlarmNotifyService.this;
        }
    }

    public NotifyBinder binder = new NotifyBinder();
    public boolean playing = false;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public SoundPool soundPool;

    @Override
    public void onCreate() {
        super.onCreate();
        // The pool allows up to five streams. The load listener is set here, before play can call
        // load, so no completion report arrives without a listener.
        soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(AlarmNotifyService.this));
    }

    @Override
    public void onDestroy() {
        VibrateUtils.cancel();
        // Removing the pending runnable ends the self-reposting loop; VibrateUtils.cancel alone
        // would only stop the current pulse.
        handler.removeCallbacks(vibrateRunnable);
        if (soundPool != null) {
            soundPool.stop(streamId);
            soundPool.release();
        }
        stopForeground(true);
        playing = false;
        super.onDestroy();
    }

    /**
     * Rings the alarm's tone: "a0" vibrates every second, "a00" is silent, any other name is
     * loaded from ring/ and played in a loop by SoundLoadListener.
     */
    public void play(String ringTong) {
        playing = true;
        if ("a0".equals(ringTong)) {
            handler.post(vibrateRunnable);
        } else if (!"a00".equals(ringTong)) {
            RingTone ringTone = RingToneLoader.findRingTone(ringTong);
            if (ringTone != null) {
                AssetFileDescriptor afd = BaseApplication.instance.openRingtoneFd(ringTone.getFileName());
                // SoundPool loads asynchronously and returns here at once; the completion is
                // reported later to the listener set in onCreate.
                soundPool.load(afd, 1);
                if (afd != null) {
                    try {
                        afd.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public final Handler handler = new Handler();
    /**
     * Each run vibrates for 500 ms and reposts itself 1000 ms later, so the device buzzes for half
     * of every second until onDestroy removes the callback.
     */
    public final Runnable vibrateRunnable = new Runnable() {
        @Override
        public void run() {
            VibrateUtils.vibrate(500);
            handler.postDelayed(vibrateRunnable, 1000);
        }
    };
}
