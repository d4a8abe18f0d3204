package com.briroria.welverex.service;

import android.app.Service;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.blankj.utilcode.util.VibrateUtils;

import listener.SoundLoadListener;

/**
 * Holds a SoundPool and a repeating vibration loop. onDestroy is the only place that stops both.
 */
public class AlarmNotifyService extends Service {
    /**
     * -1 means no stream has been played yet.
     */
    public int streamId = -1;

    public class NotifyBinder extends Binder {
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
        soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(AlarmNotifyService.this));
    }

    @Override
    public void onDestroy() {
        VibrateUtils.cancel();
        handler.removeCallbacks(vibrateRunnable);
        if (soundPool != null) {
            soundPool.stop(streamId);
            soundPool.release();
        }
        stopForeground(true);
        playing = false;
        super.onDestroy();
    }

    public final Handler handler = new Handler();
    /**
     * Vibrates 500 ms and reposts every 1000 ms, so it runs until onDestroy removes the callback.
     */
    public final Runnable vibrateRunnable = new Runnable() {
        @Override
        public void run() {
            VibrateUtils.vibrate(500);
            handler.postDelayed(vibrateRunnable, 1000);
        }
    };
}
