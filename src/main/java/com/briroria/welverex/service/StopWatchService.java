/*
 * Runs a stopwatch as a foreground service that either counts up ("timekeeping") or counts down
 * ("countdown"), refreshing a notification each second and pushing second and millisecond updates
 * to an optional StopWatchCallback. A bound client gets the instance through LocalBinder, sets a
 * callback and calls startWithParams or resumeService. Those methods store the settings in fields
 * and then start this same service with a "type" extra. onStartCommand clears any running timer
 * and dispatches on that type to startCountdown or startTimekeeping. When a countdown ends it
 * posts an ongoing bell notification and vibrates or loads a ringtone, until the bell broadcast
 * handled by BellClickReceiver stops the service.
 */
package com.briroria.welverex.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.RingTone;
import com.briroria.welverex.view.StopWatchActivity;
import com.qq.e.R;

import listener.SoundLoadListener;

import app.clock2.RingToneLoader;

import java.util.Locale;
import java.util.Objects;

public class StopWatchService extends Service {

    /**
     * "countdown" or "timekeeping" selects the timer in onStartCommand; for types 1 and 3 an empty
     * mode is replaced by "timekeeping".
     */
    public String mode;
    public String extraKey;

    /**
     * Starting value in seconds for a type 1 start: the count-up offset or the countdown length.
     */
    public int startSeconds;

    /**
     * Countdown length in seconds used by a type 3 start, which resumeService sends.
     */
    public int durationSeconds;

    /**
     * "a0" means a vibration every second, "a00" means no alert, and any other key is looked up
     * with RingToneLoader when a countdown ends.
     */
    public String ringtoneKey;

    /**
     * Set to 1 when a start is requested and to 0 when a countdown ends; setCallback pushes a
     * snapshot only for 1 or 3.
     */
    public int state = 0;

    public boolean isActive = true;
    /** 倒计时剩余秒数，用于更新通知 */
    public int remainingSeconds = 0;

    /**
     * Length the current countdown was started with; ticks never lower it, so a type 2 start
     * replays this full length, and it is zeroed on finish.
     */
    public long countdownMillis = 0;


    public StopWatchCallback callback;

    public CountDownTimer countDownTimer;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public NotificationManager notificationManager;

    public BellClickReceiver bellReceiver;

    public SoundPool soundPool;

    /**
     * Stream id passed to soundPool.stop; it starts at -1.
     */
    public int soundStreamId = -1;

    public final Handler vibrateHandler = new Handler(Looper.getMainLooper());
    /**
     * Once posted, repeats a 500 ms vibration every second until BellClickReceiver, stopTimer or
     * onStartCommand removes it.
     */
    public final Runnable vibrateRunnable = new Runnable() {
        @Override
        public void run() {
            VibrateUtils.vibrate(500);
            vibrateHandler.postDelayed(this, 1000); // 每秒震动一次
        }
    };

    /** 计时模式的基准已过时长（毫秒） */
    public long timekeepingBaseMillis = 0;
    /** 最近一次启动或恢复计时时的 elapsedRealtime */
    public long timekeepingStartRealtime = -1;
    /** 倒计时结束时刻的 elapsedRealtime，用于算出当前剩余时间 */
    public long countdownEndRealtime = -1;
    /** 计时刷新用的 handler */
    public Handler tickHandler;

    /**
     * Precondition: tickHandler must be non-null, which onStartCommand ensures before calling.
     * Elapsed time is derived from the realtime clock rather than counted ticks, so late handler
     * callbacks do not make the display drift.
     */
    public final void startTimekeeping(long timeMillis) {
        timekeepingBaseMillis = timeMillis;
        timekeepingStartRealtime = android.os.SystemClock.elapsedRealtime();

        // Runs at once and then every 1000 ms; for example an elapsed time of 65 230 ms shows
        // 01:05 and sends 65 s with 230 ms.
        Runnable secondTimer = new Runnable() {
            @Override
            public void run() {
                long elapsed = getTimekeepingElapsed();
                int currentSeconds = (int) (elapsed / 1000);
                Notification notification = buildNotification(formatTime(currentSeconds));
                notificationManager.notify(FOREGROUND_NOTIFICATION_ID, notification);
                if (callback != null) {
                    int milli = (int) (elapsed % 1000);
                    callback.onTimeUpdated(currentSeconds, milli);
                    callback.onBackgroundChanged(1);
                }
                tickHandler.postDelayed(this, 1000);
            }
        };
        secondTimer.run();

        // A second loop on the same handler sends only the millisecond part every 51 ms;
        // onStartCommand, stopTimer and onDestroy remove both loops with a single
        // removeCallbacksAndMessages(null).
        Runnable msTimer = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    long elapsed = getTimekeepingElapsed();
                    int milli = (int) (elapsed % 1000);
                    callback.onMillisecondUpdated(milli);
                }
                tickHandler.postDelayed(this, 51);
            }
        };
        msTimer.run();

        // The loops above have already posted under the same id, so this call turns that
        // notification into the foreground one.
        Notification notification = buildNotification(formatTime((int) (timekeepingBaseMillis / 1000)));
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
    }

    /** 当前计时模式下的已过时长（毫秒），公式为 base + (now - start) */
    public final long getTimekeepingElapsed() {
        // Before any start the start time is -1 and only the base counts. Example: base 10 000
        // with a start 3 500 ms ago gives 13 500.
        long run = timekeepingStartRealtime >= 0
                ? android.os.SystemClock.elapsedRealtime() - timekeepingStartRealtime
                : 0;
        return timekeepingBaseMillis + run;
    }

    public final void startCountdown(long timeMillis) {
        // The flag stays true while a countdown runs and is reset only in onFinish, not when the
        // timer is cancelled.
        SPUtils.getInstance("com.briroria.welverex").put("key_countdown_state", true);
        // Negative lengths clamp to zero; for example, 90 500 ms gives remainingSeconds 90.
        countdownMillis = Math.max(0, timeMillis);
        remainingSeconds = (int) (countdownMillis / 1000);
        // 记录本轮倒计时的结束时刻
        countdownEndRealtime = android.os.SystemClock.elapsedRealtime() + countdownMillis;
        // 使用 CountDownTimer 实现倒计时
        countDownTimer = new CountDownTimer(countdownMillis, 51) {
            // Because lastSeconds starts at remainingSeconds, ticks within the first second send
            // only milliseconds. With 90 500 ms the notification first changes when
            // millisUntilFinished drops below 90 000, showing 01:29.
            private int lastSeconds = remainingSeconds;

            @Override
            public void onTick(long millisUntilFinished) {
                int currentSeconds = (int) (millisUntilFinished / 1000);
                int milli = (int) (millisUntilFinished % 1000);
                remainingSeconds = currentSeconds;
                // 每秒更新一次通知
                if (currentSeconds != lastSeconds) {
                    lastSeconds = currentSeconds;
                    Notification notification = buildNotification(formatTime(currentSeconds));
                    notificationManager.notify(FOREGROUND_NOTIFICATION_ID, notification);
                    if (callback != null) {
                        callback.onTimeUpdated(currentSeconds, milli);
                    }
                } else if (callback != null) {
                    callback.onMillisecondUpdated(milli);
                }
            }

            @Override
            public void onFinish() {
                SPUtils.getInstance("com.briroria.welverex").put("key_countdown_state", false);
                onCountdownFinish();
            }

            // Clears the countdown fields so a later setCallback reports zero, then builds the
            // bell notification on its own channel.
            private void onCountdownFinish() {
                remainingSeconds = 0;
                countdownMillis = 0;
                countdownEndRealtime = -1;
                NotificationChannel channel;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager)
                            getSystemService(Context.NOTIFICATION_SERVICE);
                    channel = new NotificationChannel("channel_stopwatch_bell",
                            getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                }

                // Tapping and dismissing both send this broadcast, so either one stops the alert
                // through BellClickReceiver.
                PendingIntent bellPendingIntent = PendingIntent.getBroadcast(StopWatchService.this, 0,
                        new Intent("stop_watch_bell_click"), PendingIntent.FLAG_IMMUTABLE);

                String ticker = getString(R.string.message_notification_bell_icon);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(StopWatchService.this, "channel_stopwatch_bell");
                builder.setContentTitle(getString(R.string.sound_timekeeping_title))
                        .setContentText(getString(R.string.message_notification_bell_icon))
                        .setTicker(ticker)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.splash_image_view_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                R.drawable.logger))
                        .setContentIntent(bellPendingIntent)
                        .setDeleteIntent(bellPendingIntent)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX);
                Notification notification = builder.build();

                // Moves foreground status to the bell notification (id 2) and removes the
                // running-time one (id 1). If startForeground throws, the bell is posted as a
                // plain notification instead.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                    } else {
                        startForeground(NOTIFICATION_ID, notification);
                    }
                    notificationManager.cancel(FOREGROUND_NOTIFICATION_ID);
                } catch (RuntimeException e) {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }

                state = 0;
                if (callback != null) {
                    callback.onTimeUpdated(remainingSeconds, 0);
                    callback.onBackgroundChanged(state);
                    callback.onCountdownTimeFinished();
                }

                // Only "a0" starts the repeating vibration loop; a ringtone key vibrates once and
                // loads the sound, and a key that RingToneLoader does not find gives no alert.
                String rt = ringtoneKey;
                if ("a0".equals(rt)) {
                    VibrateUtils.vibrate(500);
                    vibrateHandler.postDelayed(vibrateRunnable, 1000);
                } else if (!"a00".equals(rt)) {
                    RingTone ringTone = RingToneLoader.findRingTone(rt);
                    if (ringTone != null) {
                        VibrateUtils.vibrate(500);
                        AssetFileDescriptor afd = BaseApplication.instance.openRingtoneFd(ringTone.getFileName());
                        // Loading goes through the SoundPool whose load-complete listener was set
                        // in onCreate.
                        soundPool.load(afd, 1);
                        if (afd != null) {
                            try {
                                afd.close();
                            } catch (java.io.IOException ignored) {
                            }
                        }
                    }
                }
            }
        };
        // Pushes the starting value before the first tick; for example 90 500 ms sends 90 s and
        // 500 ms, while a zero length sends nothing.
        if (callback != null) {
            long remaining = countdownMillis;
            if (remaining > 0) {
                callback.onTimeUpdated(remainingSeconds, (int) (remaining % 1000));
            }
        }
        countDownTimer.start();
        Notification notification = buildNotification(formatTime((int) (timeMillis / 1000)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        } else {
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Registered in onCreate for "stop_watch_bell_click", and not exported on API 33 and above. It
     * silences the alert and ends the service.
     */
    public class BellClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("stop_watch_bell_click".equals(intent.getAction())) {
                if (soundPool != null) {
                    soundPool.stop(soundStreamId);
                }
                if (vibrateHandler != null) {
                    vibrateHandler.removeCallbacks(vibrateRunnable);
                }
                stopForeground(true); // 停止前台服务，移除通知
                stopSelf(); // 停止服务
            }
        }
    }

    /**
     * Full teardown requested by a client: cancels both timer kinds, sound and vibration, then
     * removes the notification and stops the service.
     */
    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
        if (soundPool != null) {
            soundPool.stop(soundStreamId);
        }
        // 停止震动
        if (vibrateHandler != null) {
            vibrateHandler.removeCallbacks(vibrateRunnable);
        }
        stopForeground(true); // 停止前台服务，移除通知
        stopSelf(); // 停止服务
    }

    /**
     * 以 type 3 重新启动计时
     */
    public void resumeService() {
        // A type 3 start ignores the current position: a countdown restarts from durationSeconds
        // and a count-up from zero. If starting fails, state is left unchanged and the callback is
        // not told.
        try {
            Intent serviceIntent = new Intent(this, StopWatchService.class);
            serviceIntent.putExtra("type", 3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
            state = 1;
            if (callback != null) {
                callback.onBackgroundChanged(state);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passing null detaches the callback. For a running countdown the remaining time is recomputed
     * from the end time; for example, an end 4 700 ms from now sends 4 s and 700 ms.
     */
    public void setCallback(StopWatchCallback callback) {
        this.callback = callback;
        // 设置回调后推送一次当前倒计时状态
        if (callback == null) return;
        if ("countdown".equals(mode) && (state == 1 || state == 3)) {
            // 用当前实时剩余时间推送
            long currentRemaining = countdownEndRealtime >= 0
                    ? Math.max(0, countdownEndRealtime - android.os.SystemClock.elapsedRealtime())
                    : countdownMillis;
            int currentSeconds = (int) (currentRemaining / 1000);
            int milli = (int) (currentRemaining % 1000);
            callback.onTimeUpdated(currentSeconds, milli);
            callback.onBackgroundChanged(state);
        }
    }

    /**
     * An empty mode returns without changing anything, and null second counts become 0. The fields
     * are set before the start intent because onStartCommand reads them later.
     */
    public void startWithParams(String mode, Integer startSeconds, Integer durationSeconds, String ringtoneKey, String extraKey) {
        if (TextUtils.isEmpty(mode)) return;
        this.mode = mode;
        if (startSeconds == null) {
            this.startSeconds = 0;
        } else {
            this.startSeconds = startSeconds;
        }

        if (durationSeconds == null) {
            this.durationSeconds = 0;
        } else {
            this.durationSeconds = durationSeconds;
        }
        this.ringtoneKey = ringtoneKey;
        this.extraKey = extraKey;
        state = 1;
        try {
            Intent serviceIntent = new Intent(this, StopWatchService.class);
            serviceIntent.putExtra("type", 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
            if (callback != null) {
                callback.onBackgroundChanged(state);
            }
        } catch (Exception e) {
        }
    }

    /** 格式化时间为 mm:ss，超过一小时为 hh:mm:ss */
    public final String formatTime(int timeSeconds) {
        // Example: 3725 gives 1 hour with 125 left, then 2 minutes and 5 seconds, so "01:02:05";
        // 125 gives "02:05".
        int hours = timeSeconds / 3600;
        timeSeconds %= 3600;
        int minutes = timeSeconds / 60;
        int seconds = timeSeconds % 60;
        if (hours == 0) {
            return String.format(Locale.ENGLISH,"%02d:%02d", minutes, seconds);
        } else {
            return String.format(Locale.ENGLISH,"%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    /**
     * Needs mode to be set; the title follows the mode, and tapping opens StopWatchActivity.
     */
    public final Notification buildNotification(String formattedTime) {
        Intent notificationIntent = new Intent(this, StopWatchActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle(getString(mode.equals("timekeeping") ? R.string.sound_timekeeping_title
                        : R.string.sound_countdown_title))
                .setContentText(getString(R.string.msg_notification, formattedTime))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.splash_image_view_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.logger))
                .setContentIntent(pendingIntent);
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but each one returns this same service instance.
        return new LocalBinder();
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so the manager and the low-importance channel exist before any
        // onStartCommand posts under CHANNEL_ID.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.countdownjs), NotificationManager.IMPORTANCE_LOW));
        }
        bellReceiver = new BellClickReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bellReceiver, new IntentFilter("stop_watch_bell_click"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bellReceiver, new IntentFilter("stop_watch_bell_click"));
        }
        // Holds up to five streams; the load listener receives this service.
        soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Notifications are cancelled only when tickHandler exists, meaning onStartCommand has run
        // at least once.
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
            notificationManager.cancel(FOREGROUND_NOTIFICATION_ID);
            notificationManager.cancel(NOTIFICATION_ID);
        }
        unregisterReceiver(bellReceiver);
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start first clears timers, tick loops, sound and vibration, so a new command
        // replaces the running one rather than adding a second.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (tickHandler == null) {
            tickHandler = new Handler(Looper.getMainLooper());
        }
        tickHandler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.stop(soundStreamId);
        }
        vibrateHandler.removeCallbacks(vibrateRunnable);

        // A null intent restarts nothing and asks not to be recreated.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        int type = intent.getIntExtra("type", -1);

        switch (type) {
            case 1:
                if (TextUtils.isEmpty(mode)) {
                    mode = "timekeeping";
                }
                switch (mode) {
                    case "countdown":
                        startCountdown(startSeconds * 1000L);
                        break;
                    case "timekeeping":
                        startTimekeeping(startSeconds * 1000L);
                        break;
                }
                break;
            // Type 2 continues a count-up from its current elapsed time, and restarts a countdown
            // from countdownMillis.
            case 2:
                switch (mode) {
                    case "countdown":
                        startCountdown(countdownMillis);
                        break;
                    case "timekeeping":
                        startTimekeeping(getTimekeepingElapsed());
                        break;
                }
                break;
            case 3:
                if (TextUtils.isEmpty(mode)) {
                    mode = "timekeeping";
                }
                switch (mode) {
                    case "countdown":
                        startCountdown(durationSeconds * 1000L);
                        break;
                    case "timekeeping":
                        startTimekeeping(0);
                        break;
                }
                break;
            // A missing or unknown type stops the service.
            default:
                stopForeground(true); // 停止前台服务，移除通知
                stopSelf(); // 停止服务
                return START_NOT_STICKY;
        }

        // Removes a bell notification left by an earlier countdown; START_STICKY asks the system
        // to recreate the service if it is killed.
        notificationManager.cancel(NOTIFICATION_ID);
        return START_STICKY;
    }

    /**
     * onTimeUpdated gets whole seconds plus the millisecond remainder, onMillisecondUpdated only
     * the remainder between second changes, onBackgroundChanged the state value, and
     * onCountdownTimeFinished fires at the end of a countdown.
     */
    public interface StopWatchCallback {
        void onTimeUpdated(int seconds, int milliseconds);
        void onMillisecondUpdated(int milliseconds);
        void onBackgroundChanged(int state);
        void onCountdownTimeFinished();
    }

    public class LocalBinder extends Binder {
        public StopWatchService getService() {
            return StopWatchService.this;
        }
    }

    /**
     * Id 1 is the running-time notification on this channel, and id 2 is the bell notification on
     * "channel_stopwatch_bell".
     */
    private static final String CHANNEL_ID = "channel_stopwatch_countdown";
    private static final int NOTIFICATION_ID = 2;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;

}
