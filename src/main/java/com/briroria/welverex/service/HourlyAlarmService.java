/*
 * Foreground service that announces the hour. Each start command reads a speakHour extra, shows a
 * notification and applies two settings checks. It then skips a repeat of the same hour on the
 * same day, and otherwise plays a per-hour asset through the MediaPlayer kept in
 * AlarmSounds.player. The completion listener gets a StopCallback tied to this instance, and
 * onDestroy releases the shared player and clears it.
 */
package com.briroria.welverex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.blankj.utilcode.util.DeviceUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.view.ClockActivity;
import com.qq.e.R;

import app.clock2.AlarmPreparedListener;
import app.clock2.ServiceStopListener;
import app.clock2.NoOpErrorListener;
import app.clock2.ServiceRef;
import app.clock2.AlarmSounds;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import androidx.core.app.NotificationCompat;

import setting.AppSetting;

public class HourlyAlarmService extends Service {
    /**
     * Holds year, day of year and hour for the last chime this instance started; for hour 9 on day
     * 45 the key ends in "-45-9". It is lost when the service is destroyed.
     */
    public String lastAlarmKey = null;

    /**
     * Handed to ServiceStopListener, which stops this service when the chime has played.
     */
    public class StopCallback implements ServiceRef {
        public final HourlyAlarmService service = HourlyAlarmService.this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; it offers no binding.
        return null;
    }

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26 及以上需要创建通知渠道
            NotificationManager manager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("channel_alarm", getString(com.qq.e.R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same SDK check as onStartCommand, the only path in this service that creates
        // the player.
        if (DeviceUtils.getSDKVersionCode() > 19) {
            if (AlarmSounds.player != null) {
                AlarmSounds.player.release();
                // a released player cannot be reused by the next start
                AlarmSounds.player = null;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // speakHour is 0 only for a null intent, which exits below, and -1 when the extra is
        // missing.
        int speakHour = 0;
        if (intent != null) {
            speakHour = intent.getIntExtra("speakHour", -1);
        }
        String content = String.valueOf(speakHour);

        Intent notificationIntent = new Intent(this, ClockActivity.class);
        // Tapping the notification opens the clock screen. PendingIntents must declare mutability
        // on API 31 and later.
        PendingIntent piClick = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_alarm");
        builder.setContentTitle(getString(2131820602));
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(2131623939);
        builder.setContentIntent(piClick);
        Notification notification = builder.build();
        // Foreground entry comes before any early return, so a startForegroundService launch is
        // honoured on every path.
        startForeground(3, notification);
        // A null intent, as in a system restart, carries no hour, so the notification is removed
        // and the service stops.
        if (intent == null) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        AppSetting setting = AppSetting.getInstance();
        boolean enableQuiet = setting.getBoolean(2131820867,
                true);
        boolean enableVoice = setting.getBoolean(2131820849,
                true);
        if (!enableQuiet) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Example: with the second flag on, hours 23 and 7 stop here while 9 continues; a missing
        // extra (-1) also matches <= 8. With the flag off, every hour continues.
        if (enableVoice && (speakHour >= 22 || speakHour <= 8)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        
        Calendar calendar = Calendar.getInstance();
        // The key ties a chime to one calendar day, so the same hour on the next day plays again.
        String alarmKey = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR) 
                + "-" + speakHour;
        if (alarmKey.equals(lastAlarmKey)) {
            // A duplicate skips playback without calling stopSelf, so the service keeps running
            // with its notification.
            return START_NOT_STICKY;
        }
        lastAlarmKey = alarmKey;
        if (DeviceUtils.getSDKVersionCode() > 19) {
            // An empty anonymous subclass; it still carries this service through the field
            // inherited from StopCallback.
            StopCallback callback = new StopCallback() {
            };
            MediaPlayer player = AlarmSounds.player;
            // Hours outside 0 to 23 stop the service without touching the player.
            if(speakHour >= 0 && speakHour <= 23){
                try {
                    boolean is24Format = AppSetting.getInstance().is24HourFormat();
                    String filePath;
                    if (is24Format) {
                        // The hour is the list index, so hour 14 selects the fifteenth asset path.
                        filePath = AlarmSounds.get24HourFiles().get(speakHour);
                    } else {
                        List<String> list = AlarmSounds.get12HourFiles();
                        list.toString();
                        filePath = list.get(speakHour);
                    }

                    // The shared player is created lazily and then kept across start commands
                    // until onDestroy releases it.
                    if (AlarmSounds.player == null) {
                        AlarmSounds.player = new MediaPlayer();
                    }
                    MediaPlayer mp = AlarmSounds.player;
                    // Stopping a chime still in progress and then resetting returns the shared
                    // player to the idle state that setDataSource requires.
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                    mp.reset();
                    // The chime is routed as media on the music stream, so the media volume
                    // controls it.
                    AudioAttributes aa = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
                    mp.setAudioAttributes(aa);
                    AssetManager am = BaseApplication.instance.getAssets();
                    AssetFileDescriptor afd = am.openFd(filePath);
                    try {
                        // Offset and length pick out this asset inside the packaged file. The
                        // descriptor is closed in finally once setDataSource returns, on success
                        // or failure.
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                                afd.getLength());
                    } finally {
                        afd.close();
                    }
                    // Preparation runs in the background. AlarmPreparedListener is told when it
                    // finishes, the completion listener gets the callback tied to this service,
                    // and errors go to NoOpErrorListener.
                    mp.prepareAsync();
                    mp.setOnPreparedListener(new AlarmPreparedListener());
                    mp.setOnCompletionListener(new ServiceStopListener(callback));
                    mp.setOnErrorListener(new NoOpErrorListener());
                } catch (IllegalStateException e) {
                    e.toString();
                    stopSelf();
                } catch (IOException e) {
                    e.toString();
                    stopSelf();
                }
            } else {
                stopSelf();
            }
        }
        // The default result is START_STICKY, which can bring the service back with the null
        // intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }
}
